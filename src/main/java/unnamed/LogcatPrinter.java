/*
 * Writes each message to Android logcat at the matching level, and silently drops it when the
 * call's flag is false.
 */
package unnamed;

import android.util.Log;

public class LogcatPrinter implements LogPrinter {
    @Override
    public void d(String tag, String msg, boolean canDebug) {
        if (canDebug) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg, boolean canInfo) {
        if (canInfo) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg, boolean canWarn) {
        if (canWarn) {
            Log.w(tag, msg);
        }
    }
}
