package o6;

/**
 * Stand-in for the ads consent platform (an ad service, not served here): the parameters of an
 * information update, which the stand-in does not consult.
 */
public class d_2 {
   public static class a_2 {
      /** The under-age tag. */
      public a_2 c(boolean tagForUnderAgeOfConsent) {
         return this;
      }

      public d_2 a() {
         return new d_2();
      }
   }
}
