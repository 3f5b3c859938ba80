/*
 * Keeps the details of an available app upgrade and the state of its download in one private
 * SharedPreferences file, with each key built from the package name that AppUtils.getPackageName
 * returns plus a fixed suffix. Each public getter, setter or remover builds its key and hands it
 * to a small private helper, and every helper goes through the one cached preferences object.
 * Every write commits synchronously in its own editor. The exception is removeOldUpgradeInfo,
 * which batches nine removals into one commit. saveUpgradeInfo and getUpgradeInfo move the ten
 * UpgradeInfo fields in and out one key at a time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.heytap.instant.upgrade.model.UpgradeInfo;

public class UpgradePreferences
{
  private static final String PREF_FILE_NAME = "upgrade_pref";
  private static final String KEY_NEW_UPGRADE_FLAG = ".new.upgrade.flag";
  private static final String KEY_NEW_VERSION_CODE = ".new.version.code";
  private static final String KEY_NEW_VERSION_NAME = ".new.version.name";
  private static final String KEY_NEW_DOWNLOAD_URL = ".new.download.url";
  private static final String KEY_NEW_UPGRADE_COMMENT = ".new.upgrade.comment";
  private static final String KEY_NEW_FILE_MD5 = ".new.upgrade.filemd5";
  private static final String KEY_NEW_PATCH_FILE_MD5 = ".new.upgrade.patch.filemd5";
  private static final String KEY_NEW_PATCH_FILE_URL = ".new.upgrade.patch.file.url";
  private static final String KEY_NEW_PATCH_FILE_SIZE = ".new.upgrade.patch.file.size";
  private static final String KEY_NEW_APK_FILE_SIZE = ".new.upgrade.apk.file.size";
  private static final String KEY_REMIND_TIME = ".upgrade.remind.time";
  private static final String KEY_LAST_NOTICE_TIME = ".upgrade.last.noitce.time";
  private static final String KEY_DOWNLOAD_STATUS = ".upgrade.download.status";
  private static final String KEY_DOWNLOAD_SIZE = ".upgrade.download.size";
  private static final String KEY_DOWNLOAD_FILE_SIZE = ".upgrade.download.file.size";
  private static final String KEY_DOWNLOAD_PROGRESS = ".upgrade.download.progress";
  private static final String KEY_APP_DIR = ".upgrade.app.dir";
  /**
   * Cached across all calls for the life of the process; if no usable context has arrived yet it
   * stays null, and then every helper throws NullPointerException when it dereferences the result.
   */
  private static SharedPreferences preferences;
  
  // Lazily opens the preference file from the application context and caches it.
  private static SharedPreferences getPreferences(Context context)
  {
    // Only the first call with a usable context opens the file; later contexts are ignored once
    // the cache is set.
    if (preferences == null && context != null) {
      Context applicationContext = context.getApplicationContext();
      if (applicationContext != null) {
        preferences = applicationContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
      }
    }
    return preferences;
  }
  
  /**
   * The write helpers discard the boolean that commit returns, so callers cannot tell whether a
   * write reached disk.
   */
  private static void removeValue(Context context, String key)
  {
    getPreferences(context).edit().remove(key).commit();
  }
  
  private static void putInt(Context context, String key, int value)
  {
    getPreferences(context).edit().putInt(key, value).commit();
  }
  
  private static void putLong(Context context, String key, long value)
  {
    getPreferences(context).edit().putLong(key, value).commit();
  }
  
  // Null values are not stored.
  private static void putString(Context context, String key, String value)
  {
    // Passing null leaves any earlier value under the key untouched, so the remove methods are the
    // only way to drop a string entry.
    if (value != null) {
      SharedPreferences.Editor editor = getPreferences(context).edit();
      editor.putString(key, value);
      editor.commit();
    }
  }
  
  /**
   * The read helpers return the default only when the key is absent; SharedPreferences throws
   * ClassCastException if the key holds a value of another type.
   */
  private static int getInt(Context context, String key, int defaultValue)
  {
    return getPreferences(context).getInt(key, defaultValue);
  }
  
  private static long getLong(Context context, String key, long defaultValue)
  {
    return getPreferences(context).getLong(key, defaultValue);
  }
  
  private static String getString(Context context, String key, String defaultValue)
  {
    return getPreferences(context).getString(key, defaultValue);
  }
  
  /**
   * Wipes every key in the file, including keys under other package-name prefixes, unlike the
   * per-key removers.
   */
  public static void clear(Context context)
  {
    getPreferences(context).edit().clear().commit();
  }
  
  public static String getAppDir(Context context)
  {
    // A package name of "a.b" gives the key "a.b.upgrade.app.dir"; returns null when no directory
    // was ever stored.
    return getString(context, AppUtils.getPackageName(context) + KEY_APP_DIR, null);
  }
  
  public static String getDownloadFileSize(Context context)
  {
    // Download sizes and progress are kept as text, so an absent entry reads as the string "0"
    // rather than a number.
    String defaultValue = "0";
    return getString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_FILE_SIZE, defaultValue);
  }
  
  public static String getDownloadProgress(Context context)
  {
    String defaultValue = "0";
    return getString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_PROGRESS, defaultValue);
  }
  
  public static String getDownloadSize(Context context)
  {
    String defaultValue = "0";
    return getString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_SIZE, defaultValue);
  }
  
  public static String getDownloadStatus(Context context)
  {
    // The absent status reads as "-1", which sets it apart from the "0" defaults of the size and
    // progress getters.
    String defaultValue = "-1";
    return getString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_STATUS, defaultValue);
  }
  
  public static String getFileMD5(Context context)
  {
    // An absent MD5 reads as an empty string, whereas the download URL getter returns null when
    // unset.
    String defaultValue = "";
    return getString(context, AppUtils.getPackageName(context) + KEY_NEW_FILE_MD5, defaultValue);
  }
  
  public static String getLastNoticeTime(Context context)
  {
    // Returns null when no notice time was ever stored.
    return getString(context, AppUtils.getPackageName(context) + KEY_LAST_NOTICE_TIME, null);
  }
  
  public static long getNewApkFileSize(Context context)
  {
    long defaultValue = 0L;
    return getLong(context, AppUtils.getPackageName(context) + KEY_NEW_APK_FILE_SIZE, defaultValue);
  }
  
  public static String getNewDownloadUrl(Context context)
  {
    return getString(context, AppUtils.getPackageName(context) + KEY_NEW_DOWNLOAD_URL, null);
  }
  
  // Falls back to the installed version code when no new version code is stored.
  public static int getNewVersionCode(Context context)
  {
    // The default becomes the installed app's version code, so with 57 installed and nothing
    // stored the result is 57; with 60 stored it is 60.
    int defaultValue = 0;
    try {
      PackageManager pm = context.getPackageManager();
      if (pm != null) {
        defaultValue = pm.getPackageInfo(AppUtils.getPackageName(context), 0).versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the default stays 0 and a stored value, if present, is still
      // returned.
      e.printStackTrace();
    }
    
    // Because of this fallback, removing the stored code makes this report the installed version,
    // not 0.
    return getInt(context, AppUtils.getPackageName(context) + KEY_NEW_VERSION_CODE, defaultValue);
  }
  
  public static String getNewVersionName(Context context)
  {
    String defaultValue = "";
    return getString(context, AppUtils.getPackageName(context) + KEY_NEW_VERSION_NAME, defaultValue);
  }
  
  public static String getPatchFileMD5(Context context)
  {
    String defaultValue = "";
    return getString(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_MD5, defaultValue);
  }
  
  public static long getPatchFileSize(Context context)
  {
    long defaultValue = 0L;
    return getLong(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_SIZE, defaultValue);
  }
  
  public static String getPatchFileUrl(Context context)
  {
    String defaultValue = "";
    return getString(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_URL, defaultValue);
  }
  
  public static String getRemindTime(Context context)
  {
    String defaultValue = "0";
    return getString(context, AppUtils.getPackageName(context) + KEY_REMIND_TIME, defaultValue);
  }
  
  public static String getUpgradeComment(Context context)
  {
    String defaultValue = "";
    return getString(context, AppUtils.getPackageName(context) + KEY_NEW_UPGRADE_COMMENT, defaultValue);
  }
  
  public static int getUpgradeFlag(Context context)
  {
    int defaultValue = 0;
    return getInt(context, AppUtils.getPackageName(context) + KEY_NEW_UPGRADE_FLAG, defaultValue);
  }
  
  /**
   * Reads the ten fields that saveUpgradeInfo writes, each with its getter's default: upgradeFlag
   * 0, versionCode the installed version, apkUrl null and the MD5, URL and name strings empty.
   * Download status, progress, app dir and reminder times are not part of the result.
   */
  public static UpgradeInfo getUpgradeInfo(Context context)
  {
    UpgradeInfo upgradeInfo = new UpgradeInfo();
    upgradeInfo.upgradeFlag = getUpgradeFlag(context);
    upgradeInfo.versionCode = getNewVersionCode(context);
    upgradeInfo.versionName = getNewVersionName(context);
    upgradeInfo.apkUrl = getNewDownloadUrl(context);
    upgradeInfo.upgradeComment = getUpgradeComment(context);
    upgradeInfo.apkFileMD5 = getFileMD5(context);
    upgradeInfo.patchSize = getPatchFileSize(context);
    upgradeInfo.apkFileSize = getNewApkFileSize(context);
    upgradeInfo.patchUrl = getPatchFileUrl(context);
    upgradeInfo.patchMD5 = getPatchFileMD5(context);
    return upgradeInfo;
  }
  
  public static void removeDownloadFileSize(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_FILE_SIZE);
  }
  
  public static void removeDownloadProgress(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_PROGRESS);
  }
  
  public static void removeDownloadStatus(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_STATUS);
  }
  
  public static void removeFileMD5(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_NEW_FILE_MD5);
  }
  
  public static void removeNewApkFileSize(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_NEW_APK_FILE_SIZE);
  }
  
  public static void removeNewVersionCode(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_NEW_VERSION_CODE);
  }
  
  /**
   * The literal keys repeat the suffixes of the KEY_ constants and must be changed along with
   * them. Upgrade flag, version name, download URL, comment, download size, remind time, last
   * notice time and app dir survive the call.
   */
  public static void removeOldUpgradeInfo(Context context)
  {
    SharedPreferences.Editor edit = getPreferences(context).edit();
    edit.remove(AppUtils.getPackageName(context) + ".upgrade.download.file.size");
    edit.remove(AppUtils.getPackageName(context) + ".upgrade.download.progress");
    edit.remove(AppUtils.getPackageName(context) + ".upgrade.download.status");
    edit.remove(AppUtils.getPackageName(context) + ".new.upgrade.filemd5");
    edit.remove(AppUtils.getPackageName(context) + ".new.upgrade.apk.file.size");
    edit.remove(AppUtils.getPackageName(context) + ".new.upgrade.patch.file.url");
    edit.remove(AppUtils.getPackageName(context) + ".new.upgrade.patch.file.size");
    edit.remove(AppUtils.getPackageName(context) + ".new.upgrade.patch.filemd5");
    edit.remove(AppUtils.getPackageName(context) + ".new.version.code");
    // One commit applies all nine removals together.
    edit.commit();
  }
  
  public static void removePatchFileMD5(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_MD5);
  }
  
  public static void removePatchFileSize(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_SIZE);
  }
  
  public static void removePatchFileUrl(Context context)
  {
    removeValue(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_URL);
  }
  
  /**
   * A null argument writes nothing. The ten setters commit one by one, so a reader on another
   * thread can see a mix of old and new fields. Empty or null strings are skipped by most setters,
   * so saving info with an empty apkUrl after one with a URL leaves the old URL in place.
   */
  public static void saveUpgradeInfo(Context context, UpgradeInfo upgradeInfo)
  {
    if (upgradeInfo != null) {
      setUpgradeFlag(context, upgradeInfo.upgradeFlag);
      setNewVersionCode(context, upgradeInfo.versionCode);
      setNewVersionName(context, upgradeInfo.versionName);
      setNewDownloadUrl(context, upgradeInfo.apkUrl);
      setUpgradeComment(context, upgradeInfo.upgradeComment);
      setFileMD5(context, upgradeInfo.apkFileMD5);
      setPatchFileSize(context, upgradeInfo.patchSize);
      setNewApkFileSize(context, upgradeInfo.apkFileSize);
      setPatchFileUrl(context, upgradeInfo.patchUrl);
      setPatchFileMD5(context, upgradeInfo.patchMD5);
    }
  }
  
  public static void setAppDir(Context context, String appDir)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_APP_DIR, appDir);
  }
  
  /**
   * Null is ignored by putString, so removeDownloadFileSize is needed to reset the entry.
   */
  public static void setDownloadFileSize(Context context, String param)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_FILE_SIZE, param);
  }
  
  public static void setDownloadProgress(Context context, String param)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_PROGRESS, param);
  }
  
  public static void setDownloadSize(Context context, String param)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_SIZE, param);
  }
  
  public static void setDownloadStatus(Context context, String param)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_DOWNLOAD_STATUS, param);
  }
  
  public static void setFileMD5(Context context, String md5)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_NEW_FILE_MD5, md5);
  }
  
  public static void setLastNoticeTime(Context context, String time)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_LAST_NOTICE_TIME, time);
  }
  
  /**
   * Stored as a long and read back through getLong, so getNewApkFileSize sees 0 only when the key
   * is absent.
   */
  public static void setNewApkFileSize(Context context, long size)
  {
    putLong(context, AppUtils.getPackageName(context) + KEY_NEW_APK_FILE_SIZE, size);
  }
  
  public static void setNewDownloadUrl(Context context, String url)
  {
    // Null or empty URLs are skipped, keeping any previously stored URL.
    if (!TextUtils.isEmpty(url)) {
      putString(context, AppUtils.getPackageName(context) + KEY_NEW_DOWNLOAD_URL, url);
    }
  }
  
  public static void setNewVersionCode(Context context, int versionCode)
  {
    putInt(context, AppUtils.getPackageName(context) + KEY_NEW_VERSION_CODE, versionCode);
  }
  
  public static void setNewVersionName(Context context, String versionName)
  {
    // Null or empty names are skipped, so getNewVersionName keeps returning the last non-empty
    // name.
    if (!TextUtils.isEmpty(versionName)) {
      putString(context, AppUtils.getPackageName(context) + KEY_NEW_VERSION_NAME, versionName);
    }
  }
  
  public static void setPatchFileMD5(Context context, String md5)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_MD5, md5);
  }
  
  /**
   * A long key; storing this key as a string elsewhere would make getPatchFileSize throw
   * ClassCastException.
   */
  public static void setPatchFileSize(Context context, long size)
  {
    putLong(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_SIZE, size);
  }
  
  /**
   * A null URL leaves the previous patch URL stored; removePatchFileUrl clears it.
   */
  public static void setPatchFileUrl(Context context, String url)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_NEW_PATCH_FILE_URL, url);
  }
  
  public static void setRemindTime(Context context, String time)
  {
    putString(context, AppUtils.getPackageName(context) + KEY_REMIND_TIME, time);
  }
  
  public static void setUpgradeComment(Context context, String comment)
  {
    // Unlike the URL and version name, an empty or null comment is turned into "" and stored, so
    // it overwrites an earlier comment.
    if (TextUtils.isEmpty(comment))
    {
      comment = "";
    }
    putString(context, AppUtils.getPackageName(context) + KEY_NEW_UPGRADE_COMMENT, comment);
  }
  
  /**
   * Read back by getUpgradeFlag with 0 as the default when never set.
   */
  public static void setUpgradeFlag(Context context, int flag)
  {
    putInt(context, AppUtils.getPackageName(context) + KEY_NEW_UPGRADE_FLAG, flag);
  }
}
