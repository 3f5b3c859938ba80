package unnamed;

/**
 * Debug log of the upgrade library, written only when AppUtils.isDebug().
 */
public class UpgradeDebug {
    private static final String TAG = "upgrade_debug";

    public static void debugMsg(String msg) {
        // isDebug() is read on every call, so the log can be switched on or off at run time.
        Logger.d(TAG, msg, AppUtils.isDebug());
    }
}
