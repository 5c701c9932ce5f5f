/*
 * Handles Flutter notification calls by name, replying once through result and returning that same
 * Result. Permission and platform queries are answered directly. init, channel deletion, and
 * reminder scheduling or cancelling each build a fresh NotificationHelper for the activity and
 * reply true after the helper call returns. Unrecognised method names return without replying.
 */
package plugins;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import notifications.NotificationHelper;

public class NotificationPlugin {
   /**
    * Passed as the request code to requestPermissions, so the activity's permission callback can
    * recognise this request.
    */
   public static int permissionRequestCode = 9000;

   public MethodChannel.Result handleMethodCall(Activity activity, MethodChannel.Result result, MethodCall call) {
      Object res;
      if (call.method.equals("permissionStatus")) {
         res = NotificationManagerCompat.from(activity).areNotificationsEnabled() ? "authorized" : "denied";
      } else if (call.method.equals("requiresAndroidRuntimePermission")) {
         // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) onward.
         res = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
      } else {
         int hour;
         int minute;
         NotificationHelper helper;
         if (call.method.equals("requestPermission")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, permissionRequestCode);
            }

            // Replies true as soon as the dialog is requested, before the user answers, and also
            // on older versions where nothing is requested.
            res = true;
         } else if (call.method.equals("init")) {
            helper = new NotificationHelper(activity);
            helper.init();
            res = true;
         } else if (call.method.equals("deleteChannels")) {
            helper = new NotificationHelper(activity);
            helper.deleteChannels();
            res = true;
         } else if (call.method.equals("reminderCancel")) {
            // Missing hour or minute replies false; hasArgument checks only the key, so a present
            // null value would still fail when unboxed to int.
            if (!call.hasArgument("hour") || !call.hasArgument("minute")) {
               result.success(false);
               return result;
            }

            hour = (Integer)call.argument("hour");
            minute = (Integer)call.argument("minute");
            helper = new NotificationHelper(activity);
            helper.cancelReminder(hour, minute);
            res = true;
         } else if (call.method.equals("reminderSchedule")) {
            if (!call.hasArgument("hour") || !call.hasArgument("minute")) {
               result.success(false);
               return result;
            }

            hour = (Integer)call.argument("hour");
            minute = (Integer)call.argument("minute");
            helper = new NotificationHelper(activity);
            helper.scheduleReminder(hour, minute);
            res = true;
         } else if (call.method.equals("hasNotificationChannels")) {
            // Notification channels exist from API 26 (O).
            res = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
         } else {
            return result;
         }
      }

      result.success(res);
      return result;
   }
}
