package com.google.android.ump;

import android.app.Activity;

/** Stand-in for the ads consent platform (an ad service, not served here): a consent form. */
public class ConsentForm {
   public interface OnConsentFormDismissedListener {
      void onConsentFormDismissed(FormError error);
   }

   /**
    * This stub shows no form, unlike the real SDK, which displays one.
    */
   public void show(Activity activity, OnConsentFormDismissedListener dismissed) {
      UserMessagingPlatform.showPrivacyOptionsForm(activity, dismissed);
   }
}
