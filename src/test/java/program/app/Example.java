/*
 * send builds an argument map from alternating keys and values and passes the call through
 * MethodChannel to the handler that MainActivity registered. It then drains the main looper so
 * that replies posted there arrive before it returns. The other tests import send statically, and
 * run prints one sample exchange on each channel.
 */
package program.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts MainActivity under Robolectric and, as the Flutter side
 * would, sends calls on its three channels and prints each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
   /** Sends a call on a channel, lets the main thread run its callbacks and returns the first reply. */
   public static Object send(String channel, String method, Object... keysAndValues) {
      Map<String, Object> arguments = new HashMap<>();
      // Reads the arguments in pairs: ("key", "name", "value", "Ada") gives {key=name, value=Ada}.
      // An odd count throws ArrayIndexOutOfBoundsException, and a key that is not a String throws
      // ClassCastException.
      for (int i = 0; i < keysAndValues.length; i += 2) {
         arguments.put((String)keysAndValues[i], keysAndValues[i + 1]);
      }
      List<Object> replies = new ArrayList<>();
      // A handler that replies a second time makes MethodChannel throw IllegalStateException.
      MethodChannel.send(channel, new MethodCall(method, arguments), replies::add);
      // Runs every task posted to the main looper, such as the consent platform's callbacks.
      // Without this, calls that reply later would return null.
      shadowOf(Looper.getMainLooper()).idle();
      // Returns null when the handler sent no reply, even after the looper was idled.
      return replies.isEmpty() ? null : replies.get(0);
   }

   private static void print(String channel, String method, Object... keysAndValues) {
      Object reply = send(channel, method, keysAndValues);
      System.out.println(channel + " " + method + " -> " + reply);
   }

   @Test
   public void run() {
      // The handlers are registered in onCreate, so send needs the activity set up first.
      // Otherwise the handler lookup gives null and sending throws NullPointerException.
      Robolectric.buildActivity(MainActivity.class).setup();
      print("preferences", "setString", "key", "name", "value", "Ada");
      print("preferences", "getString", "key", "name", "default", "");
      print("preferences", "getInt", "key", "count", "default", 3);
      print("notifications", "permissionStatus");
      print("notifications", "init");
      print("notifications", "reminderSchedule", "hour", 8, "minute", 30);
      print("consent", "load");
      print("consent", "isRequired");
      print("consent", "show");
      print("consent", "canRequestAds");
   }
}
