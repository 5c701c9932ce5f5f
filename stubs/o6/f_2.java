package o6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads consent platform (an ad service, not served here): its entry points.
 * Callbacks are asynchronous, posted to the main thread.
 */
public class f_2 {
   private static Context application;
   private static c_2 information;

   public interface b_2 {
      void onConsentFormLoadSuccess(o6.b_2 form);
   }

   public interface a_2 {
      void onConsentFormLoadFailure(e_2 error);
   }

   /** One consent information per app process, which the application object stands for. */
   public static synchronized c_2 a(Context context) {
      if (application != context.getApplicationContext()) {
         application = context.getApplicationContext();
         information = new c_2();
      }
      return information;
   }

   public static void c(Context context, b_2 loaded, a_2 failed) {
      c_2 info = a(context);
      post(() -> {
         if (info.isConsentFormAvailable()) {
            loaded.onConsentFormLoadSuccess(new o6.b_2());
         } else {
            failed.onConsentFormLoadFailure(new e_2());
         }
      });
   }

   /** Shows the form where consent is still required, which obtains it, then reports the dismissal. */
   public static void b(Activity activity, o6.b_2.a_2 dismissed) {
      c_2 info = a(activity);
      post(() -> {
         if (info.status == 2) {
            info.status = 3;
         }
         dismissed.a(null);
      });
   }

   static void post(Runnable callback) {
      new Handler(Looper.getMainLooper()).post(callback);
   }
}
