/*
 * Manages the reminder notification channel and daily repeating alarms that broadcast to
 * ReminderReceiver, with one alarm for each time of day. On Android 8 and later, init must create
 * the channel, because the receiver posts its notifications on the CHANNEL_ID it shares with this
 * class. Each alarm's PendingIntent is keyed by its minute of the day, so scheduleReminder and
 * cancelReminder called with the same hour and minute address the same alarm. deleteChannels
 * removes every channel the app owns, not only the reminder channel.
 */
package notifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import program.app.R;

public class NotificationHelper {
   /**
    * Package-private so that ReminderReceiver can build its notifications on this same id; the two
    * must stay equal.
    */
   static final String CHANNEL_ID = "reminders";
   private final Context context;

   public NotificationHelper(Context context) {
      this.context = context;
   }

   private NotificationManager notificationManager() {
      return this.context.getSystemService(NotificationManager.class);
   }

   private AlarmManager alarmManager() {
      return this.context.getSystemService(AlarmManager.class);
   }

   public void init() {
      // Notification channels exist only from Android 8 (O), so on older versions init does
      // nothing.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         String name = this.context.getString(R.string.reminder_channel);
         // Creating a channel whose id already exists updates that channel rather than adding a
         // second one, so calling init again does no harm.
         this.notificationManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
      }
   }

   public void deleteChannels() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationManager manager = this.notificationManager();
         // Deletes every channel the app has, including any that init did not create.
         for (NotificationChannel channel : manager.getNotificationChannels()) {
            manager.deleteNotificationChannel(channel.getId());
         }
      }
   }

   /** Each time of day has its own alarm, so reminders at other times stay. */
   private PendingIntent reminder(int hour, int minute) {
      Intent intent = new Intent(this.context, ReminderReceiver.class);
      // The intent is the same for every time, so only the request code tells the alarms apart:
      // 8:30 gives 510 and 20:00 gives 1200. Hours 0 to 23 with minutes 0 to 59 never collide.
      // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, and FLAG_IMMUTABLE gives the explicit
      // mutability that Android 12 targets require.
      return PendingIntent.getBroadcast(this.context, hour * 60 + minute, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
   }

   /** Repeats daily from the next hour:minute to come. */
   public void scheduleReminder(int hour, int minute) {
      Calendar now = Calendar.getInstance();
      // Cloning keeps both calendars on the same instant, so the comparison below uses one reading
      // of the clock.
      Calendar time = (Calendar)now.clone();
      time.set(Calendar.HOUR_OF_DAY, hour);
      time.set(Calendar.MINUTE, minute);
      time.set(Calendar.SECOND, 0);
      time.set(Calendar.MILLISECOND, 0);
      // Both a time already past today and a time exactly equal to now move to tomorrow. At 9:00,
      // asking for 8:30 gives tomorrow's 8:30, and asking for 9:00 also gives tomorrow's. Adding
      // to DAY_OF_MONTH rolls over into the next month or year as needed.
      if (!time.after(now)) {
         time.add(Calendar.DAY_OF_MONTH, 1);
      }

      // RTC_WAKEUP wakes the device at wall-clock time. If an alarm already uses an equal
      // PendingIntent, the new one replaces it, so scheduling the same time twice still leaves one
      // alarm.
      this.alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, this.reminder(hour, minute));
   }

   public void cancelReminder(int hour, int minute) {
      // Rebuilds an equal PendingIntent (same request code and intent), which matches only the
      // alarm scheduled for that exact hour and minute.
      this.alarmManager().cancel(this.reminder(hour, minute));
   }
}
