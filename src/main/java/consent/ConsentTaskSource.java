/*
 * Abstracts two asynchronous consent operations, each returning a Play services Task.
 */
package consent;

import com.google.android.gms.tasks.Task;

public interface ConsentTaskSource {
    Task loadConsentInfo();

    Task requestConsent(boolean value);
}
