/*
 * Creates one shared instance on the first getInstance call and reuses it after that; log writes
 * each message at debug level under the tag Logger.
 */
package logging;

import android.util.Log;

public class Logger {
    private static Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }

        return instance;
    }

    public void log(String message) {
        Log.d("Logger", message);
    }
}
