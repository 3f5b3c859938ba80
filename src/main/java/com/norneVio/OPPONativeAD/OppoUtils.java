/*
 * Helper that initialises the ad SDK once per process, picking the app id from the argument or
 * from a saved copy in SharedPreferences. It also asks once for missing runtime permissions and
 * converts sp or dp to pixels and reads screen size from the system display metrics. getInstance
 * creates the single shared object on first use.
 */
package com.norneVio.OPPONativeAD;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.libVigame.VigameLog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import unnamed.InitOptions;
import unnamed.MobAdManager;

/**
 * Process-wide helper for the ad SDK, reached through getInstance.
 */
public class OppoUtils {
    /**
     * Collects only the permissions not yet granted. It is filled during one
     * checkAndRequestPermissions pass and never cleared.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS_CODE = 100;//请求权限的唯一标识码
    private static final String SP_NAME = "Config";                        // SharedPreferences配置文件名
    /**
     * Makes the permission check run at most once per instance, even if the user denied the
     * request.
     */
    private boolean checkedPermission = false;


    /**
     * Static, so it spans instances. It is cleared only after MobAdManager.init has actually been
     * called.
     */
    private static boolean needsInit = true;

    /**
     * Returns an empty string when no id has been saved yet.
     */
    private String getOPPOADAppId(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).getString("appId", "");
    }

    /**
     * Saves under the same "Config" file and "appId" key that getOPPOADAppId reads. apply writes
     * in the background.
     */
    private void saveOPPOADAppId(String appId, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();       // 取得编辑器
        editor.putString("appId", appId);                  // 增加key-value
        editor.apply();                                       // 提交修改
    }

    /**
     * Null key and trust managers mean the platform defaults are used, and the result becomes the
     * default socket factory for every HttpsURLConnection in the process. Any exception is
     * swallowed, leaving the previous factory in place.
     */
    private void handleSSLHandshake() {
        try {
            // 使用系统默认的证书校验
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    //处理权限
    public void checkAndRequestPermissions(Activity activity) {
        if (checkedPermission) {
            return;
        }
        checkedPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 如果 SDK 版本 >= 23

            // Phone state is requested only below API 29.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
            }

            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.GET_TASKS) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.GET_TASKS);
            }

            // Nothing is requested when every permission is already granted. Otherwise a single
            // dialog asks for all of them with code 100.
            if (mNeedRequestPMSList.size() > 0) {
                String[] permissions = new String[mNeedRequestPMSList.size()];
                mNeedRequestPMSList.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS_CODE);
            }
        }
    }

    /**
     * Adds 0.5 before truncating to round: 10 sp at scaledDensity 2.75 gives 27.5+0.5 = 28 px. It
     * uses system metrics, not the activity's.
     */
    public int sp2px(float sp) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * Same rounding as sp2px but with density, so 10 dp at density 2.75 gives 28 px.
     */
    public int dip2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * Math.round matches dip2px for positive input but not always for negative: -0.6 dp at density
     * 2 gives -1 here and 0 there.
     */
    int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(density * dp);
    }

    /**
     * Reads the default display through the window manager each call. Nothing is cached.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Work happens only while needsInit is true, so once the SDK is initialised, later calls just
     * log.
     */
    public void init(String appId, Context context) {
        VigameLog.d("OppoUtils", "init oppo ad sdk");
        if (needsInit) {
            handleSSLHandshake();
            // An empty id falls back to the last saved one, and a non-empty id is saved for later
            // calls. If both are empty it returns without clearing needsInit, so a later call can still
            // initialise.
            if (appId == null || appId.equals("")) {
                appId = getOPPOADAppId(context);
                VigameLog.d("OppoUtils", "appid is null,get from SharedPreferences, get appid:" + appId);
            } else {
                saveOPPOADAppId(appId, context);
                VigameLog.d("OppoUtils", "appid is not null, save appid:" + appId);
            }
            // Both ids are empty here, so it returns without initialising.
            if (TextUtils.isEmpty(appId))
                return;

            InitOptions initOptions = new InitOptions.Builder().
                    setDebug(true).
                    build();

            // needsInit is cleared only after this call returns. If init throws, the flag stays
            // set and a later call tries again.
            MobAdManager.getInstance().init(context, appId, initOptions);
            needsInit = false;


        }
    }

    private static OppoUtils oppoUtils;

    /**
     * Created lazily on the first call, and every later call returns the same object.
     */
    public static OppoUtils getInstance() {
        if (oppoUtils == null) {
            oppoUtils = new OppoUtils();
        }
        return oppoUtils;
    }


}
