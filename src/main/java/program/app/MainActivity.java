package program.app;

import android.app.Activity;
import android.os.Bundle;

import ja.k_2;

import plugins.ConsentManager;
import plugins.NotificationPlugin;
import plugins.PreferencesPlugin;

public class MainActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      new k_2("consent").setMethodCallHandler((call, result) -> ConsentManager.getInstance().handleMethodCall(this, result, call));
      NotificationPlugin notifications = new NotificationPlugin();
      new k_2("notifications").setMethodCallHandler((call, result) -> notifications.handleMethodCall(this, result, call));
      PreferencesPlugin preferences = new PreferencesPlugin();
      new k_2("preferences").setMethodCallHandler((call, result) -> preferences.handleMethodCall(this, result, call));
   }
}
