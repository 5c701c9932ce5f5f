package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads consent platform (an ad service, not served here): its entry points.
 * Callbacks are asynchronous, posted to the main thread.
 */
public class UserMessagingPlatform {
   private static Context application;
   private static ConsentInformation information;

   public interface OnConsentFormLoadSuccessListener {
      void onConsentFormLoadSuccess(ConsentForm form);
   }

   public interface OnConsentFormLoadFailureListener {
      void onConsentFormLoadFailure(FormError error);
   }

   /** One consent information per app process, which the application object stands for. */
   public static synchronized ConsentInformation getConsentInformation(Context context) {
      if (application != context.getApplicationContext()) {
         application = context.getApplicationContext();
         information = new ConsentInformation();
      }
      return information;
   }

   public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener loaded, OnConsentFormLoadFailureListener failed) {
      ConsentInformation info = getConsentInformation(context);
      // Loads nothing from the network: success depends only on formAvailable.
      post(() -> {
         if (info.isConsentFormAvailable()) {
            loaded.onConsentFormLoadSuccess(new ConsentForm());
         } else {
            failed.onConsentFormLoadFailure(new FormError());
         }
      });
   }

   /** Shows the form where consent is still required, which obtains it, then reports the dismissal. */
   public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener dismissed) {
      ConsentInformation info = getConsentInformation(activity);
      // No form appears, unlike the real SDK: REQUIRED turns to OBTAINED immediately, and the
      // dismissal reports no error.
      post(() -> {
         if (info.status == ConsentInformation.ConsentStatus.REQUIRED) {
            info.status = ConsentInformation.ConsentStatus.OBTAINED;
         }
         dismissed.onConsentFormDismissed(null);
      });
   }

   static void post(Runnable callback) {
      new Handler(Looper.getMainLooper()).post(callback);
   }
}
