package o6;

import android.app.Activity;

/** Stand-in for the ads consent platform (an ad service, not served here): a consent form. */
public class b_2 {
   public interface a_2 {
      void a(e_2 error);
   }

   public void show(Activity activity, a_2 dismissed) {
      f_2.b(activity, dismissed);
   }
}
