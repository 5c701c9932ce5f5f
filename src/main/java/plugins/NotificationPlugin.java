package plugins;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import ja.j_2;
import ja.k_2;

import notifications.NotificationHelper;

public class NotificationPlugin {
   /**
    * The activity's permission callback needs this code to match this request; it must stay
    * distinct from other request codes.
    */
   public static int permissionRequestCode = 9000;

   public k_2.d_2 handleMethodCall(Activity activity, k_2.d_2 result, j_2 call) {
      Object res;
      if (call.a.equals("permissionStatus")) {
         res = NotificationManagerCompat.from(activity).areNotificationsEnabled() ? "authorized" : "denied";
      } else if (call.a.equals("requiresAndroidRuntimePermission")) {
         // Runtime notification permission exists only from API 33.
         res = Build.VERSION.SDK_INT >= 33;
      } else {
         int hour;
         int minute;
         NotificationHelper helper;
         if (call.a.equals("requestPermission")) {
            if (Build.VERSION.SDK_INT >= 33) {
               String[] PERMISSIONS = new String[]{"android.permission.POST_NOTIFICATIONS"};
               // The request is asynchronous, so true below means the request was made, not
               // granted; below API 33 nothing is requested.
               activity.requestPermissions(PERMISSIONS, permissionRequestCode);
            }

            res = true;
         } else if (call.a.equals("init")) {
            helper = new NotificationHelper(activity);
            helper.init();
            res = true;
         } else if (call.a.equals("deleteChannels")) {
            helper = new NotificationHelper(activity);
            helper.deleteChannels();
            res = true;
         } else if (call.a.equals("reminderCancel")) {
            // Both hour and minute are required; if either is missing false is passed and no
            // reminder changes.
            if (!call.c("hour") || !call.c("minute")) {
               result.a(false);
               return result;
            }

            // The values must arrive as Integer, or the cast throws.
            hour = (Integer)call.a("hour");
            minute = (Integer)call.a("minute");
            helper = new NotificationHelper(activity);
            helper.cancelReminder(hour, minute);
            res = true;
         } else if (call.a.equals("reminderSchedule")) {
            if (!call.c("hour") || !call.c("minute")) {
               result.a(false);
               return result;
            }

            hour = (Integer)call.a("hour");
            minute = (Integer)call.a("minute");
            helper = new NotificationHelper(activity);
            helper.scheduleReminder(hour, minute);
            res = true;
         } else if (call.a.equals("hasNotificationChannels")) {
            // Notification channels exist only from API 26.
            res = Build.VERSION.SDK_INT >= 26;
         } else {
            // Unknown methods return without sending any value.
            return result;
         }
      }

      result.a(res);
      return result;
   }
}
