/*
 * Bridges Flutter method calls to Google's User Messaging Platform consent flow through one shared
 * instance. handleMethodCall stores the caller's Result in the result field and dispatches. The
 * asynchronous callbacks reply through whatever Result that field holds when they fire, so a new
 * call made before a callback fires takes over that reply. A load requests a consent info update
 * and, when a form is available, loads it into consentForm. A show needs that form and, after
 * dismissal, refreshes the info and replies whether consent was obtained.
 */
package plugins;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ConsentManager {
   private static ConsentManager instance;
   private ConsentInformation consentInfo;
   private ConsentForm consentForm;
   MethodChannel.Result result;

   public static ConsentManager getInstance() {
      if (instance == null) {
         instance = new ConsentManager();
      }

      return instance;
   }

   private boolean isFormAvailable() {
      return this.consentInfo != null && this.consentForm != null && this.consentInfo.isConsentFormAvailable();
   }

   private boolean isConsentRequired() {
      // Unlike canRequestAds, this also needs a loaded form, so it is false until a load has
      // fetched one, even when the status is REQUIRED.
      return this.consentInfo != null && this.consentForm != null && this.consentInfo.isConsentFormAvailable() && this.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
   }

   private void onFormDismissed(FormError formError) {
      if (formError != null) {
         // A dismissal with an error replies false; without one it replies true, whatever choice
         // was made in the form.
         this.result.success(false);
         return;
      }

      this.result.success(true);
   }

   private void showPrivacyOptions(final Activity activity) {
      UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> this.onFormDismissed(formError));
   }

   private void onConsentError(FormError formError) {
      // The error's details are dropped; the caller only sees false.
      this.result.success(false);
   }

   private void requestConsentInfo(final Activity activity) {
      ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
      this.consentInfo = UserMessagingPlatform.getConsentInformation(activity);
      this.consentInfo.requestConsentInfoUpdate(activity, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
         @Override
         public void onConsentInfoUpdateSuccess() {
            // There are three possible replies: true when there is no form to load, otherwise the
            // outcome from loadConsentForm, and false if the update fails.
            if (ConsentManager.this.consentInfo.isConsentFormAvailable()) {
               ConsentManager.this.loadConsentForm(activity);
            } else {
               ConsentManager.this.result.success(true);
            }

         }
      }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
         @Override
         public void onConsentInfoUpdateFailure(FormError formError) {
            ConsentManager.this.result.success(false);
         }
      });
   }

   private void loadConsentForm(final Activity activity) {
      UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
         @Override
         public void onConsentFormLoadSuccess(ConsentForm form) {
            // Replaces any earlier form so that show uses the newest one.
            ConsentManager.this.consentForm = form;
            ConsentManager.this.result.success(true);
         }
      }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
         @Override
         public void onConsentFormLoadFailure(FormError formError) {
            ConsentManager.this.result.success(false);
         }
      });
   }

   private void showConsentForm(final Activity activity) {
      if (this.consentForm != null) {
         this.consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
               // Answered once, when the info update has finished, with the status read then.
               final MethodChannel.Result showResult = ConsentManager.this.result;
               // Trace: the refresh goes through requestConsentInfo, whose success(true) or
               // success(false) lands here with its value ignored. Either way the caller gets the
               // status check, so OBTAINED gives true even if the refresh failed.
               ConsentManager.this.result = updated -> {
                  boolean consented = ConsentManager.this.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED;
                  showResult.success(consented);
               };
               ConsentManager.this.requestConsentInfo(activity);
            }
         });
      } else {
         // Without a prior successful load there is no form, so show replies false.
         this.result.success(false);
      }

   }

   public boolean canRequestAds() {
      // False before any load or loadAndShow has fetched consent info.
      return this.consentInfo != null && this.consentInfo.canRequestAds();
   }

   public void loadAndShowConsentForm(final Activity activity) {
      ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
      this.consentInfo = UserMessagingPlatform.getConsentInformation(activity);
      this.consentInfo.requestConsentInfoUpdate(activity, params, () -> {
         // Unlike load, this path shows the privacy options form directly after the update,
         // without loading consentForm; its dismissal decides the reply.
         this.showPrivacyOptions(activity);
      }, (formError) -> {
         this.onConsentError(formError);
      });
   }

   public void handleMethodCall(Activity activity, MethodChannel.Result result, MethodCall call) {
      this.result = result;
      if (call.method.equals("load")) {
         this.requestConsentInfo(activity);
      } else if (call.method.equals("show")) {
         this.showConsentForm(activity);
      } else if (call.method.equals("isRequired")) {
         result.success(this.isConsentRequired());
      } else if (call.method.equals("hasConsentForm")) {
         result.success(this.isFormAvailable());
      } else if (call.method.equals("canRequestAds")) {
         result.success(this.canRequestAds());
      } else if (call.method.equals("loadAndShow")) {
         this.loadAndShowConsentForm(activity);
      } else if (call.method.equals("reset")) {
         this.reset();
         // reset answers null at once; method names not listed here get no reply.
         result.success(null);
      }

   }

   public void reset() {
      // Resets only when the status is known.
      if (this.consentInfo != null && this.consentInfo.getConsentStatus() != ConsentInformation.ConsentStatus.UNKNOWN) {
         // The cached consentInfo and consentForm fields are kept, so isRequired and
         // hasConsentForm can still use the old form until the next load.
         this.consentInfo.reset();
      }

   }
}
