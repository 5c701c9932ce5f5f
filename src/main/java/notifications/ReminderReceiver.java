/*
 * Builds a notification that dismisses itself when tapped, using text from string resources and
 * the channel that NotificationHelper creates. It posts the notification under a fixed id.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import program.app.R;

/** Posts the reminder notification when a reminder's alarm goes off. */
public class ReminderReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      // The constructor that takes a channel exists only from Android 8; older versions use the
      // constructor without a channel.
      Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, NotificationHelper.CHANNEL_ID) : new Notification.Builder(context);
      Notification notification = builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.reminder_title))
            .setContentText(context.getString(R.string.reminder_text))
            .setAutoCancel(true)
            .build();
      // The id is always 1, so a reminder that fires while an earlier one is still shown replaces
      // it instead of adding another.
      context.getSystemService(NotificationManager.class).notify(1, notification);
   }
}
