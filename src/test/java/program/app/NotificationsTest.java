/*
 * Checks the notifications channel against Robolectric's shadows of NotificationManager and
 * AlarmManager. It covers permission status and the permission request, creating and deleting
 * channels, and daily reminders that fire and are cancelled one at a time. Each test starts a
 * fresh MainActivity and keeps its NotificationManager to inspect channels and posted
 * notifications.
 */
package program.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.app.Example.send;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import plugins.NotificationPlugin;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
   private Activity activity;
   private NotificationManager notifications;

   @Before
   public void start() {
      this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      this.notifications = this.activity.getSystemService(NotificationManager.class);
   }

   @Test
   public void permission() {
      // The status is "authorized" while the shadow reports notifications enabled, as it does at
      // start. Disabling them below turns the status into "denied".
      assertEquals("authorized", send("notifications", "permissionStatus"));
      shadowOf(this.notifications).setNotificationsEnabled(false);
      assertEquals("denied", send("notifications", "permissionStatus"));
      // POST_NOTIFICATIONS is a runtime permission from Android 13, so the plugin reports that it
      // is required.
      assertEquals(true, send("notifications", "requiresAndroidRuntimePermission"));
      assertEquals(true, send("notifications", "requestPermission"));
      // The shadow records the last permission request, which must use the plugin's request code
      // and ask for POST_NOTIFICATIONS only.
      ShadowActivity.PermissionsRequest request = shadowOf(this.activity).getLastRequestedPermission();
      assertEquals(NotificationPlugin.permissionRequestCode, request.requestCode);
      assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
      assertEquals(true, send("notifications", "hasNotificationChannels"));
   }

   @Test
   public void initCreatesTheReminderChannelAndDeleteChannelsRemovesIt() {
      assertEquals(true, send("notifications", "init"));
      // "reminders" equals NotificationHelper.CHANNEL_ID, the only channel that init creates.
      assertNotNull(this.notifications.getNotificationChannel("reminders"));
      assertEquals(true, send("notifications", "deleteChannels"));
      // deleteChannels removes every channel, so none is left.
      assertTrue(this.notifications.getNotificationChannels().isEmpty());
   }

   @Test
   public void remindersGoOffDailyAndAreCancelledOneByOne() {
      ShadowAlarmManager alarms = shadowOf(this.activity.getSystemService(AlarmManager.class));
      send("notifications", "init");
      // Two times give two alarms, with request codes 510 and 1200, so neither replaces the other.
      assertEquals(true, send("notifications", "reminderSchedule", "hour", 8, "minute", 30));
      assertEquals(true, send("notifications", "reminderSchedule", "hour", 20, "minute", 0));
      // A call that lacks minute is rejected with false. The cancel below is rejected the same
      // way, so the count stays at 2.
      assertEquals(false, send("notifications", "reminderSchedule", "hour", 9));
      assertEquals(false, send("notifications", "reminderCancel", "hour", 8));
      List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
      assertEquals(2, scheduled.size());

      // The order of scheduled alarms is not relied on: the checks below hold for either the 8:30
      // alarm or the 20:00 alarm.
      ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
      Calendar now = Calendar.getInstance();
      Calendar at = Calendar.getInstance();
      at.setTimeInMillis(alarm.getTriggerAtMs());
      // The next occurrence lies strictly after now and at most one day ahead. For example, at
      // 21:00 the 20:00 alarm falls on tomorrow, 23 hours away.
      assertTrue(at.after(now) && alarm.getTriggerAtMs() - now.getTimeInMillis() <= AlarmManager.INTERVAL_DAY);
      assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
      int hour = at.get(Calendar.HOUR_OF_DAY);
      assertEquals(hour == 8 ? 30 : 0, at.get(Calendar.MINUTE));

      // Firing the alarm delivers its broadcast. Idling the looper runs ReminderReceiver, which
      // must post exactly one notification.
      alarms.fireAlarm(alarm);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, shadowOf(this.notifications).getAllNotifications().size());

      // Cancelling 8:30 rebuilds only that request code, so the 20:00 alarm stays scheduled.
      assertEquals(true, send("notifications", "reminderCancel", "hour", 8, "minute", 30));
      scheduled = alarms.getScheduledAlarms();
      assertEquals(1, scheduled.size());
      at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
      assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
   }
}
