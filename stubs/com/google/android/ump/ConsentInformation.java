package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the ads consent platform (an ad service, not served here): the app's consent
 * information. Status: 0 unknown, 1 not required, 2 required, 3 obtained.
 */
public class ConsentInformation {
   int status;
   boolean formAvailable;

   public interface OnConsentInfoUpdateSuccessListener {
      void onConsentInfoUpdateSuccess();
   }

   public interface OnConsentInfoUpdateFailureListener {
      void onConsentInfoUpdateFailure(FormError error);
   }

   /** An update while the status is unknown makes consent required with a form available. */
   public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
      UserMessagingPlatform.post(() -> {
         if (this.status == 0) {
            this.status = 2;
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
      return this.status == 1 || this.status == 3;
   }

   public void reset() {
      this.status = 0;
      this.formAvailable = false;
   }
}
