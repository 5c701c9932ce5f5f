package plugins;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import o6.b_2;
import o6.c_2;
import o6.d_2;
import o6.e_2;
import o6.f_2;

/**
 * Lazily created singleton; the form and info are kept between calls.
 */
public class ConsentManager {
   private static ConsentManager instance;
   private c_2 consentInfo;
   private b_2 consentForm;
   /**
    * Replaced on every handleMethodCall, so async callbacks report to whichever result was stored
    * last.
    */
   MethodChannel.Result result;

   public static ConsentManager getInstance() {
      if (instance == null) {
         instance = new ConsentManager();
      }

      return instance;
   }

   /**
    * True only after both the info update and a form load have succeeded.
    */
   private boolean isFormAvailable() {
      return this.consentInfo != null && this.consentForm != null && this.consentInfo.isConsentFormAvailable();
   }

   private boolean isConsentRequired() {
      return this.consentInfo != null && this.consentForm != null && this.consentInfo.isConsentFormAvailable() && this.consentInfo.getConsentStatus() == 2;
   }

   private void onFormDismissed(e_2 formError) {
      if (formError != null) {
         this.result.success(false);
         return;
      }

      this.result.success(true);
   }

   private void showPrivacyOptions(final Activity activity) {
      f_2.b(activity, formError -> this.onFormDismissed(formError));
   }

   private void onConsentError(e_2 formError) {
      this.result.success(false);
   }

   /**
    * When no form is available, passes true without loading one; a failed update passes false.
    */
   private void requestConsentInfo(final Activity activity) {
      d_2 params = new d_2.a_2().c(false).a();
      this.consentInfo = f_2.a(activity);
      this.consentInfo.requestConsentInfoUpdate(activity, params, new c_2.b_2() {
         @Override
         public void onConsentInfoUpdateSuccess() {
            if (ConsentManager.this.consentInfo.isConsentFormAvailable()) {
               ConsentManager.this.loadConsentForm(activity);
            } else {
               ConsentManager.this.result.success(true);
            }

         }
      }, new c_2.a_2() {
         @Override
         public void onConsentInfoUpdateFailure(e_2 formError) {
            ConsentManager.this.result.success(false);
         }
      });
   }

   private void loadConsentForm(final Activity activity) {
      f_2.c(activity, new f_2.b_2() {
         @Override
         public void onConsentFormLoadSuccess(b_2 form) {
            // The form is kept for later showConsentForm calls.
            ConsentManager.this.consentForm = form;
            ConsentManager.this.result.success(true);
         }
      }, new f_2.a_2() {
         @Override
         public void onConsentFormLoadFailure(e_2 formError) {
            ConsentManager.this.result.success(false);
         }
      });
   }

   private void showConsentForm(final Activity activity) {
      // Without a previously loaded form, false is passed immediately.
      if (this.consentForm != null) {
         this.consentForm.show(activity, new b_2.a_2() {
            @Override
            public void a(e_2 formError) {
               ConsentManager.this.consentInfo.getConsentStatus();
               // Answered once, when the info update has finished, with the status read then.
               final MethodChannel.Result showResult = ConsentManager.this.result;
               ConsentManager.this.result = updated -> {
                  boolean consented = ConsentManager.this.consentInfo.getConsentStatus() == 3;
                  showResult.success(consented);
               };
               ConsentManager.this.requestConsentInfo(activity);
            }
         });
      } else {
         this.result.success(false);
      }

   }

   public boolean canRequestAds() {
      return this.consentInfo != null ? this.consentInfo.canRequestAds() : false;
   }

   public void loadAndShowConsentForm(final Activity activity) {
      d_2 params = new d_2.a_2().c(false).a();
      this.consentInfo = f_2.a(activity);
      // On success this goes to showPrivacyOptions, not showConsentForm; errors pass false.
      this.consentInfo.requestConsentInfoUpdate(activity, params, () -> {
         this.showPrivacyOptions(activity);
      }, (formError) -> {
         this.onConsentError(formError);
      });
   }

   public void handleMethodCall(Activity activity, MethodChannel.Result result, MethodCall call) {
      this.result = result;
      // An unrecognised method name sends nothing to result.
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
         result.success(null);
      }

   }

   public void reset() {
      // Resets only when the status is not 0.
      if (this.consentInfo != null && this.consentInfo.getConsentStatus() != 0) {
         this.consentInfo.reset();
      }

   }
}
