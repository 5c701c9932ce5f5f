package com.google.android.ump;

/**
 * Stand-in for the ads consent platform (an ad service, not served here): the parameters of an
 * information update, which the stand-in does not consult.
 */
public class ConsentRequestParameters {
   public static class Builder {
      /** The under-age tag. */
      public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
         // The flag is dropped here, unlike the real builder, which keeps it.
         return this;
      }

      public ConsentRequestParameters build() {
         return new ConsentRequestParameters();
      }
   }
}
