package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for androidx.core's notification manager helper, which is not served here: asks
 * Android's NotificationManager.
 */
public class l_2 {
   private final NotificationManager manager;

   private l_2(Context context) {
      this.manager = context.getSystemService(NotificationManager.class);
   }

   public static l_2 e(Context context) {
      return new l_2(context);
   }

   /** Whether the app's notifications are enabled. */
   public boolean a() {
      return this.manager.areNotificationsEnabled();
   }
}
