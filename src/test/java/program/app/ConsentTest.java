/*
 * Drives the consent channel through MainActivity, as the Flutter side would, and checks the
 * transitions of the consent platform: load makes consent required with a form, show obtains it,
 * and reset forgets it.
 */
package program.app;

import static org.junit.Assert.assertEquals;
import static program.app.Example.send;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import plugins.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
   @Before
   public void start() throws Exception {
      // Each test stands for a new app process, in which the manager is not made yet.
      Field instance = ConsentManager.class.getDeclaredField("instance");
      // setAccessible lets the test write the field whatever its access modifier. Setting a static
      // field takes null as the target object.
      instance.setAccessible(true);
      instance.set(null, null);
      // Robolectric makes a new application for each test, so the consent platform's
      // getConsentInformation, which is keyed by the application context, also starts from a
      // fresh, unknown status.
      Robolectric.buildActivity(MainActivity.class).setup();
   }

   @Test
   public void loadLoadsTheForm() {
      // After load, the status is REQUIRED with a form available, so ads cannot be requested yet.
      assertEquals(true, send("consent", "load"));
      assertEquals(true, send("consent", "hasConsentForm"));
      assertEquals(true, send("consent", "isRequired"));
      assertEquals(false, send("consent", "canRequestAds"));
   }

   @Test
   public void showNeedsALoadedFormAndObtainsConsent() {
      // Before load there is no form, so show reports false.
      assertEquals(false, send("consent", "show"));
      send("consent", "load");
      assertEquals(true, send("consent", "show"));
      // Showing the form turns REQUIRED into OBTAINED, so consent is no longer required and ads
      // can be requested.
      assertEquals(false, send("consent", "isRequired"));
      assertEquals(true, send("consent", "canRequestAds"));
   }

   @Test
   public void loadAndShowObtainsConsent() {
      assertEquals(true, send("consent", "loadAndShow"));
      assertEquals(true, send("consent", "canRequestAds"));
   }

   @Test
   public void resetForgetsConsent() {
      send("consent", "load");
      send("consent", "show");
      send("consent", "reset");
      // reset returns the status to UNKNOWN, which counts as neither required nor allowing ads.
      // The next load updates UNKNOWN to REQUIRED again.
      assertEquals(false, send("consent", "isRequired"));
      assertEquals(false, send("consent", "canRequestAds"));
      assertEquals(true, send("consent", "load"));
      assertEquals(true, send("consent", "isRequired"));
   }
}
