/*
 * Performs a blocking GET with HttpURLConnection and returns the status and full body as an
 * HttpResult.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HttpURLConnection requests for the upgrade library.
 */
public class HttpUtils {
    /**
     * In milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    /**
     * GETs url?query, adding imei and openId when given; the body is read as UTF-8.
     */
    public static HttpResult httpGet(String url, String query, String imei, String openId) throws IOException {
        // Only spaces in query are escaped, to %20; other characters go in as given. query must
        // not be null, or replace throws.
        StringBuilder full = new StringBuilder(url).append('?').append(query.replace(" ", "%20"));
        if (!TextUtils.isEmpty(imei)) {
            full.append("&imei=").append(URLEncoder.encode(imei, "UTF-8"));
        }
        if (!TextUtils.isEmpty(openId)) {
            full.append("&openId=").append(URLEncoder.encode(openId, "UTF-8"));
        }
        HttpURLConnection conn = createUrlConnection(full.toString());
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            HttpResult result = new HttpResult();
            result.statusCode = conn.getResponseCode();
            // Status 400 and above read the error stream, which can be null. The null check then
            // yields an empty body instead of a crash.
            InputStream in = result.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                in.close();
            }
            // The code field is left at 0 here; only statusCode and content are set.
            result.content = body.toString("UTF-8");
            return result;
        } finally {
            conn.disconnect();
        }
    }

    public static HttpURLConnection createUrlConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
