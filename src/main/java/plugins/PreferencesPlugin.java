/*
 * Exposes the app's default SharedPreferences to Flutter calls: get methods read a key with a
 * caller-supplied default, and set methods write a key and reply true. Each branch looks up the
 * preferences anew, and doubles are kept as floats. Unrecognised method names return without
 * replying.
 */
package plugins;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PreferencesPlugin {
   public MethodChannel.Result handleMethodCall(Context context, MethodChannel.Result result, MethodCall call) {
      Object res;
      SharedPreferences.Editor editor;
      if (call.method.equals("getBool")) {
         // Defaults for getBool, getInt and getLong are unboxed, so they must be supplied;
         // getString accepts a null default.
         res = PreferenceManager.getDefaultSharedPreferences(context).getBoolean((String)call.argument("key"), (Boolean)call.argument("default"));
      } else if (call.method.equals("getString")) {
         res = PreferenceManager.getDefaultSharedPreferences(context).getString((String)call.argument("key"), (String)call.argument("default"));
      } else if (call.method.equals("getInt")) {
         // A key stored under another type makes the typed getter throw ClassCastException.
         res = PreferenceManager.getDefaultSharedPreferences(context).getInt((String)call.argument("key"), (Integer)call.argument("default"));
      } else if (call.method.equals("getLong")) {
         res = PreferenceManager.getDefaultSharedPreferences(context).getLong((String)call.argument("key"), (Integer)call.argument("default"));
      } else if (call.method.equals("getDouble")) {
         // Routing the float through its string keeps its short decimal form: 0.1f read back this
         // way gives 0.1, while direct widening would give 0.10000000149011612.
         String value = String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getFloat((String)call.argument("key"), ((Double)call.argument("default")).floatValue()));
         res = Double.valueOf(value);
      } else {
         if (call.method.equals("setBool")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean((String)call.argument("key"), (Boolean)call.argument("value"));
            // apply updates memory at once and writes to disk in the background, so true is
            // replied before the write is persisted.
            editor.apply();
            res = true;
         } else if (call.method.equals("setInt")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt((String)call.argument("key"), (Integer)call.argument("value"));
            editor.apply();
            res = true;
         } else if (call.method.equals("setString")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString((String)call.argument("key"), (String)call.argument("value"));
            editor.apply();
            res = true;
         } else if (call.method.equals("setLong")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putLong((String)call.argument("key"), (Long)call.argument("value"));
            editor.apply();
            res = true;
         } else if (call.method.equals("setDouble")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            String key = (String)call.argument("key");
            double val = (Double)call.argument("value");
            // Narrowing to float loses precision: 3.141592653589793 is stored as 3.1415927 and is
            // later read back as that value.
            editor.putFloat(key, (float)val);
            editor.apply();
            res = true;
         } else {
            return result;
         }
      }

      result.success(res);
      return result;
   }
}
