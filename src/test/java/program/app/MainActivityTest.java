/*
 * Checks that MainActivity answers on all three channels, and that preferences read back each
 * stored type and return the given default for keys never set.
 */
package program.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static program.app.Example.send;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   @Before
   public void start() {
      Robolectric.buildActivity(MainActivity.class).setup();
   }

   @Test
   public void answersOnItsThreeChannels() {
      // "unset" is never stored, so the default "x" comes back.
      assertEquals("x", send("preferences", "getString", "key", "unset", "default", "x"));
      assertEquals(true, send("notifications", "hasNotificationChannels"));
      // Only non-null is checked here, because the consent state depends on what earlier calls
      // did.
      assertNotNull(send("consent", "canRequestAds"));
   }

   @Test
   public void preferencesReadBackWhatWasSetAndDefaultsOtherwise() {
      assertEquals(true, send("preferences", "setBool", "key", "b", "value", true));
      assertEquals(true, send("preferences", "setInt", "key", "i", "value", 7));
      // 1L << 40 is 1099511627776, beyond int range, so it is sent as a Long.
      assertEquals(true, send("preferences", "setLong", "key", "l", "value", 1L << 40));
      assertEquals(true, send("preferences", "setString", "key", "s", "value", "text"));
      assertEquals(true, send("preferences", "setDouble", "key", "d", "value", 0.1));
      assertEquals(true, send("preferences", "getBool", "key", "b", "default", false));
      assertEquals(7, send("preferences", "getInt", "key", "i", "default", 0));
      // The Integer default 0 is unused here; the stored long must come back unchanged as a Long.
      assertEquals(1L << 40, send("preferences", "getLong", "key", "l", "default", 0));
      assertEquals("text", send("preferences", "getString", "key", "s", "default", ""));
      // 0.1 must come back exactly equal, so the stored value keeps full double precision.
      assertEquals(0.1, send("preferences", "getDouble", "key", "d", "default", 0.0));
      // For a key that is absent, the Integer default 3 must come back widened to the Long 3L, or
      // assertEquals fails on the type.
      assertEquals(3L, send("preferences", "getLong", "key", "never", "default", 3));
      assertEquals(2.5, send("preferences", "getDouble", "key", "never", "default", 2.5));
   }
}
