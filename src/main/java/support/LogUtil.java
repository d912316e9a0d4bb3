package support;

import android.util.Log;

/** Logs with a tag. */
public final class LogUtil {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
