/*
 * When the activity is created, it registers handlers on the consent, notifications and
 * preferences method channels. Each handler passes the activity, the reply and the call to its
 * plugin. The consent handler looks up the shared ConsentManager on every call, while the other
 * two plugins are made once in each onCreate.
 */
package program.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.MethodChannel;

import plugins.ConsentManager;
import plugins.NotificationPlugin;
import plugins.PreferencesPlugin;

public class MainActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Activity requires super.onCreate to be called; it runs first, before the handlers that
      // receive this activity are registered.
      super.onCreate(savedInstanceState);
      new MethodChannel("consent").setMethodCallHandler((call, result) -> ConsentManager.getInstance().handleMethodCall(this, result, call));
      NotificationPlugin notifications = new NotificationPlugin();
      new MethodChannel("notifications").setMethodCallHandler((call, result) -> notifications.handleMethodCall(this, result, call));
      PreferencesPlugin preferences = new PreferencesPlugin();
      new MethodChannel("preferences").setMethodCallHandler((call, result) -> preferences.handleMethodCall(this, result, call));
   }
}
