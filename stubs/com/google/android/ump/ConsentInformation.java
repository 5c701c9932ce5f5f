package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the ads consent platform (an ad service, not served here): the app's consent
 * information.
 */
public class ConsentInformation {
   int status;
   boolean formAvailable;

   public @interface ConsentStatus {
      int UNKNOWN = 0;
      int NOT_REQUIRED = 1;
      int REQUIRED = 2;
      int OBTAINED = 3;
   }

   public interface OnConsentInfoUpdateSuccessListener {
      void onConsentInfoUpdateSuccess();
   }

   public interface OnConsentInfoUpdateFailureListener {
      void onConsentInfoUpdateFailure(FormError error);
   }

   /** An update while the status is unknown makes consent required with a form available. */
   public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
      // Ignores params and never calls failure, unlike the real SDK, which queries a server and
      // can fail.
      UserMessagingPlatform.post(() -> {
         if (this.status == ConsentStatus.UNKNOWN) {
            this.status = ConsentStatus.REQUIRED;
            this.formAvailable = true;
         }
         success.onConsentInfoUpdateSuccess();
      });
   }

   public int getConsentStatus() {
      return this.status;
   }

   public boolean isConsentFormAvailable() {
      return this.formAvailable;
   }

   public boolean canRequestAds() {
      return this.status == ConsentStatus.NOT_REQUIRED || this.status == ConsentStatus.OBTAINED;
   }

   public void reset() {
      this.status = ConsentStatus.UNKNOWN;
      this.formAvailable = false;
   }
}
