package plugins;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ja.j_2;
import ja.k_2;

public class PreferencesPlugin {
   public k_2.d_2 handleMethodCall(Context context, k_2.d_2 result, j_2 call) {
      Object res;
      SharedPreferences.Editor editor;
      if (call.a.equals("getBool")) {
         // Reading a key stored with another type throws ClassCastException.
         res = PreferenceManager.getDefaultSharedPreferences(context).getBoolean((String)call.a("key"), (Boolean)call.a("default"));
      } else if (call.a.equals("getString")) {
         res = PreferenceManager.getDefaultSharedPreferences(context).getString((String)call.a("key"), (String)call.a("default"));
      } else if (call.a.equals("getInt")) {
         res = PreferenceManager.getDefaultSharedPreferences(context).getInt((String)call.a("key"), (Integer)call.a("default"));
      } else if (call.a.equals("getLong")) {
         // The default must arrive as Integer and is widened to long; a Long default throws
         // ClassCastException.
         res = PreferenceManager.getDefaultSharedPreferences(context).getLong((String)call.a("key"), Long.valueOf(((Integer)call.a("default")).intValue()));
      } else if (call.a.equals("getDouble")) {
         // Doubles are stored as floats. Going through String avoids widening noise: 0.1f widened
         // gives 0.10000000149011612, but via "0.1" gives 0.1.
         String value = String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getFloat((String)call.a("key"), (float)((Double)call.a("default")).doubleValue()));
         res = Double.valueOf(value);
      } else {
         Object valI;
         if (call.a.equals("setBool")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            valI = (Boolean)call.a("value");
            editor.putBoolean((String)call.a("key"), (Boolean)valI);
            // apply updates memory at once and writes to disk asynchronously.
            editor.apply();
            res = true;
         } else if (call.a.equals("setInt")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            valI = (Integer)call.a("value");
            editor.putInt((String)call.a("key"), (Integer)valI);
            editor.apply();
            res = true;
         } else if (call.a.equals("setString")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            valI = (String)call.a("value");
            editor.putString((String)call.a("key"), (String)valI);
            editor.apply();
            res = true;
         } else if (call.a.equals("setLong")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // The value must arrive as Long; an Integer throws ClassCastException.
            valI = (Long)call.a("value");
            editor.putLong((String)call.a("key"), (Long)valI);
            editor.apply();
            res = true;
         } else if (call.a.equals("setDouble")) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            String key = (String)call.a("key");
            valI = (Double)call.a("value");
            double val = (Double)valI;
            // Narrowing to float keeps about 7 significant digits: 1.23456789 is stored as
            // 1.2345679, and values beyond float range become infinity.
            Float floatVal = new Float(val);
            editor.putFloat(key, floatVal);
            editor.apply();
            res = true;
         } else {
            // Unknown methods return without sending any value.
            return result;
         }
      }

      result.a(res);
      return result;
   }
}
