/*
 * Asks an upgrade server, off the main thread, whether a newer APK exists for this app, and
 * reports the answer through UpgradeCheckCallback. onPreExecute calls onCheckStart, then
 * doInBackground runs requestUpgradeInfo. That method builds a query string from the installed
 * package and UpgradeParams, sends it with httpGet, parses the JSON reply into upgradeInfo and
 * sets response.code. A failed attempt goes to the UpgradeExceptionHandler and is repeated, until
 * success or until an UpgradeException escapes the handler and becomes the task result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.instant.upgrade.exception.PackageInfoNotFoundException;
import com.heytap.instant.upgrade.exception.ResponseCodeException;
import com.heytap.instant.upgrade.exception.UpgradeException;
import com.heytap.instant.upgrade.model.UpgradeInfo;

import java.io.File;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class UpgradeCheckTask extends AsyncTask<Boolean, Integer, UpgradeException> {
    private static final int MAX_RETRY_COUNT = 3;

    private Context context = null;
    /**
     * Filled in place by each successful parse and handed to onCheckUpgradeComplete.
     */
    private UpgradeInfo upgradeInfo = new UpgradeInfo();
    /**
     * Read in onPostExecute; its code field, not statusCode, carries the upgrade decision.
     */
    private HttpResult response;
    private UpgradeParams params;
    private UpgradeCheckCallback callback;
    /**
     * This default handler is kept when the constructor receives a null handler.
     */
    private UpgradeExceptionHandler handler = new DefaultUpgradeExceptionHandler();
    private OpenIdProvider openIdProvider;

    public UpgradeCheckTask(Context context, UpgradeParams params, UpgradeCheckCallback callback, UpgradeExceptionHandler handler) {
        // Without a provider, openId stays whatever params already holds.
        this(context, params, callback, handler, null);
    }


    /**
     * Instantiates a new Upgrade check task with openId
     *
     * @param context      the context
     * @param params       the params
     * @param callback     the callback
     * @param handler      the handler
     * @param openIdProvider the openId provider
     */
    public UpgradeCheckTask(Context context, UpgradeParams params, UpgradeCheckCallback callback, UpgradeExceptionHandler handler, OpenIdProvider openIdProvider) {
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.openIdProvider = openIdProvider;
        if (handler != null)
            this.handler = handler;
    }

    private void requestUpgradeInfo() throws UpgradeException {
        // needRetry is never cleared, so the loop leaves only through the return after a parsed
        // reply or through an exception escaping handler.handle.
        boolean needRetry = true;

        // 请求失败时交给 handler 处理，然后重新请求
        while (needRetry) {
            try {
                // This local StringBuilder shadows the params field, so the UpgradeParams object
                // is reached only as this.params below.
                StringBuilder params = new StringBuilder();
                PackageInfo packageInfo = null;
                boolean installed = false;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if(packageManager != null){
                        packageInfo = packageManager.getPackageInfo(AppUtils.getPackageName(context), 0);
                    }
                    // installed is true even when packageManager is null; packageInfo stays null then,
                    // and the next block throws PackageInfoNotFoundException.
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // 查询不到包信息时按未安装处理
                }

                String md5 = "";

                if (installed) {
                    if (packageInfo == null)
                        throw new PackageInfoNotFoundException(AppUtils.getPackageName(context));

                    if (TextUtils.isEmpty(this.params.version_code)) {
                        // Writes version_code on the shared UpgradeParams object, so a value set
                        // here persists into later attempts.
                        this.params.version_code = String.valueOf(packageInfo.versionCode);
                    }
                    // MD5 of the installed APK file at sourceDir; it is sent only when non-empty.
                    md5 = AppUtils.getMD5(new File(packageInfo.applicationInfo.sourceDir));
                } else {
                    // 找不到本地的application info，以版本号0查询
                    this.params.version_code = "0";
                    // For a missing package, the version is forced to "0" and "&type=1" is
                    // appended before the code is inserted at the front.
                    params.append("&type=1");
                }

                // Inserted at index 0 so code always leads: a missing package with product_code
                // "A1" yields "code=A1&type=1&brand=...".
                params.insert(0, "code=" + this.params.product_code);
                params.append("&brand=" + this.params.brand);
                params.append("&mobile=" + this.params.mobile_name);
                params.append("&os=" + Build.VERSION.SDK_INT);
                params.append("&versionCode=" + this.params.version_code);

                if (!TextUtils.isEmpty(md5))
                    params.append("&md5=" + md5);

                params.append("&region=" + AppUtils.getRegion(context));
                params.append("&lang=" + AppUtils.getSystemLanguage());

                // For this one package name, "&u=1" is added when its sharedUserId ends in
                // "uid.gc".
                if ("com.nearme.gamecenter".equals(AppUtils.getPackageName(context))) {
                    if (packageInfo.sharedUserId != null && packageInfo.sharedUserId.endsWith("uid.gc")) {
                        params.append("&u=1");
                    }
                }
                String url = AppConfig.getServerUrl(context);
                // The openId is fetched synchronously only while it is empty and is stored on
                // params, so retries reuse it.
                if (TextUtils.isEmpty(this.params.openId) && openIdProvider != null){
                    this.params.openId = openIdProvider.getOpenIdSync();
                }
                response = HttpUtils.httpGet(url, params.toString(), this.params.imei, this.params.openId);
                // A null reply or any status other than 200 is thrown here and caught below. It
                // goes to the handler, and the request is then sent again.
                if (response == null) {
                    throw new UpgradeException("response is null");
                }

                if (response.statusCode != HttpURLConnection.HTTP_OK) {
                    throw new ResponseCodeException(response.statusCode);
                }

                JSONObject result = new JSONObject(response.content);
                // Missing keys fall back to 0 for optInt and optLong and to "" for optString.
                upgradeInfo.versionCode = result.optInt("versionCode");
                upgradeInfo.versionName = result.optString("versionName");
                upgradeInfo.apkUrl = result.optString("apkUrl");
                upgradeInfo.upgradeComment = result.optString("updateComment");
                upgradeInfo.upgradeFlag = result.optInt("upgradeFlag");
                upgradeInfo.apkFileSize = result.optLong("apkSize");
                upgradeInfo.patchSize = result.optLong("patchSize");

                // isNull is checked first because optString on a JSON null returns the text
                // "null", which would otherwise be stored as a URL or hash.
                String patchUrl = result.isNull("patchUrl") ? "" : result.optString("patchUrl");
                upgradeInfo.patchUrl = TextUtils.isEmpty(patchUrl) ? "" : patchUrl;
                String patchMd5 = result.isNull("patchMd5") ? "" : result.optString("patchMd5");
                upgradeInfo.patchMD5 = TextUtils.isEmpty(patchMd5) ? "" : patchMd5;
                String md5Str = result.isNull("md5") ? "" : result.optString("md5");
                upgradeInfo.apkFileMD5 = TextUtils.isEmpty(md5Str) ? "" : md5Str;

                // response.code 0 means an upgrade is offered and 304 means none. For example,
                // versionName "2.1" with upgradeFlag 0 gives 0 and isNeedUpgrade true. upgradeFlag
                // 1 or an empty versionName gives 304 and false.
                if (TextUtils.isEmpty(upgradeInfo.versionName) || upgradeInfo.upgradeFlag == 1) {
                    response.code = 304;
                } else {
                    this.response.code = 0;
                }
                return;
            } catch (Exception ex) {
                ex.printStackTrace();

                // Other exceptions, such as JSONException or a runtime error, are wrapped so that
                // the handler always receives an UpgradeException.
                if (ex instanceof UpgradeException) {
                    handler.handle((UpgradeException) ex);
                } else {
                    handler.handle(new UpgradeException(ex));
                }
            }
        }
    }

    @Override
    public UpgradeException doInBackground(Boolean... params) {
        try {
            requestUpgradeInfo();
        } catch (UpgradeException ex) {
            return ex;
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPostExecute(UpgradeException ex) {
        super.onPostExecute(ex);
        // A cancelled task reports nothing to the callback, not even an error.
        if (isCancelled())
            return;

        if (ex != null || response == null) {
            if (callback != null)
                callback.onCheckError(ex);
            return;
        }

        // isNeedUpgrade is true only when requestUpgradeInfo set response.code to 0.
        if (callback != null)
            callback.onCheckUpgradeComplete(response.code == 0, upgradeInfo);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.onCheckStart();
    }

    /**
     * The interface Upgrade check callback.
     */
    public interface UpgradeCheckCallback {
        /**
         * On check start.
         */
        void onCheckStart();

        /**
         * On check error.
         *
         * @param ex the ex
         */
        void onCheckError(UpgradeException ex);

        /**
         * On check upgrade complete.
         *
         * @param isNeedUpgrade the is need upgrade
         * @param upgradeInfo   the upgrade info
         */
        void onCheckUpgradeComplete(boolean isNeedUpgrade, UpgradeInfo upgradeInfo);
    }
}
