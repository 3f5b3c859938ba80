/*
 * Reads the installed state and version code of a market app through PackageManager. Two package
 * names are candidates: the one from AppInfo.getMarketPackageName() and the fixed
 * MARKET_PACKAGE_NAME. A version code of 0 stands for "not found", and the isVersionAtLeast checks
 * rely on that.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MarketPackageUtil {
    public static final int MARKET_VERSION_HIGH = 5100;
    public static final int MARKET_VERSION_MID = 4600;
    public static final int MARKET_VERSION_LOW = 4550;
    public static final int MARKET_VERSION_MINOR = 390;
    public static final String MARKET_PACKAGE_NAME = "com.heytap.market";
    /**
     * Each list extends the one before by a single path: PATHS has five, PATHS_WITH_PREDOWN adds
     * /predown and PATHS_WITH_WEB then adds /web.
     */
    public static final String[] PATHS = {"/dt", "/dtd", "/search", "/searchd", "/home"};
    public static final String[] PATHS_WITH_PREDOWN = {"/dt", "/dtd", "/search", "/searchd", "/home", "/predown"};
    public static final String[] PATHS_WITH_WEB = {"/dt", "/dtd", "/search", "/searchd", "/home", "/predown", "/web"};

    /**
     * The package from AppInfo is tried first. Only a NameNotFoundException leads to the second
     * lookup; any other exception returns 0.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(AppInfo.getMarketPackageName(), 0);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
            // fall back to the heytap market package when the primary one is not installed
            if (e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageInfo oldInfo = context.getPackageManager().getPackageInfo(MARKET_PACKAGE_NAME, 0);
                    if (oldInfo != null) {
                        versionCode = oldInfo.versionCode;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return versionCode;
    }

    /**
     * Only NameNotFoundException is caught here, so other exceptions reach the caller, unlike in
     * the one-argument form.
     */
    public static int getVersionCode(Context context, String packageName) {
        int result = 0;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                result = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return result;
    }

    /**
     * A result of 0 means absent, so the check is false even for a version of 0. For example, an
     * installed code of 4600 passes MARKET_VERSION_MID but fails MARKET_VERSION_HIGH (5100).
     */
    public static boolean isVersionAtLeast(Context context, int version) {
        int versionCode = getVersionCode(context);
        if (versionCode == 0) {
            return false;
        } else {
            return versionCode >= version;
        }
    }

    public static boolean isPackageVersionAtLeast(Context context, String packageName, int version) {
        int versionCode = getVersionCode(context, packageName);
        if (versionCode == 0) {
            return false;
        } else {
            return versionCode >= version;
        }
    }

    /**
     * MARKET_PACKAGE_NAME is checked first, the reverse of getVersionCode's order. The result is
     * null when neither package is found.
     */
    public static String getInstalledMarketPackage(Context context) {
        if (isPackageInstalled(context, MARKET_PACKAGE_NAME)) {
            return MARKET_PACKAGE_NAME;
        } else {
            return isPackageInstalled(context, AppInfo.getMarketPackageName()) ? AppInfo.getMarketPackageName() : null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;

        // Any exception yields false. GET_UNINSTALLED_PACKAGES lets the lookup also match packages
        // that were uninstalled but kept their data.
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        } catch (Exception ignored) {
        }

        return installed;
    }
}
