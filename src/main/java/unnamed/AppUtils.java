package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Package facts, file MD5s and the download paths of the upgrade library.
 */
public class AppUtils {
    /** System property that turns on the upgrade library's debug log and stat log. */
    public static final String DEBUG_PROPERTY = "upgrade.debug";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Lower-case hex MD5 of a file, or null when it cannot be read.
     */
    public static String getMD5(File file) {
        // Null, missing files and directories return null without logging.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lower-case digits per byte, e.g. 0x0a gives "0a"; 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.w("upgrade_utils", "md5 failed : " + e);
            return null;
        }
    }

    public static String getRegion(Context context) {
        // The country of the configuration locale; it may be "".
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The dir set by UpgradePreferences.setAppDir, else "upgrade" under the app's files dir.
     */
    public static String getDownloadDir(Context context) {
        String dir = UpgradePreferences.getAppDir(context);
        // A null or empty saved dir falls back to files/upgrade.
        return TextUtils.isEmpty(dir) ? new File(context.getFilesDir(), "upgrade").getPath() : dir;
    }

    /**
     * A patch is downloaded when the saved upgrade info has a patch URL and its MD5.
     */
    public static boolean isDownloadPatchFile(Context context) {
        // Both are needed; a URL without its MD5 means the full APK is downloaded.
        return !TextUtils.isEmpty(UpgradePreferences.getPatchFileUrl(context))
                && !TextUtils.isEmpty(UpgradePreferences.getPatchFileMD5(context));
    }

    /** Where the patch is downloaded. */
    public static String getPatchFileDownloadPath(Context context) {
        // The three files share one dir and are named by package. For com.example:
        // com.example.patch, com.example.apk and com.example.new.apk.
        return new File(getDownloadDir(context), getPackageName(context) + ".patch").getPath();
    }

    /** Where the full APK is downloaded. */
    public static String getDownloadPath(Context context) {
        return new File(getDownloadDir(context), getPackageName(context) + ".apk").getPath();
    }

    /** Where the APK built from the installed one and the patch is written. */
    public static String getNewApkFilePath(Context context) {
        return new File(getDownloadDir(context), getPackageName(context) + ".new.apk").getPath();
    }

    /**
     * The installed version code as text, the version the upgrade server compares.
     */
    public static String getVersionCode(Context context) {
        return String.valueOf(MarketPackageUtil.getVersionCode(context, getPackageName(context)));
    }

    public static boolean isDebug() {
        // True only when the property is "true", ignoring case; unset means false.
        return Boolean.getBoolean(DEBUG_PROPERTY);
    }
}
