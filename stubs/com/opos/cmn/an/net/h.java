// Stand-in for the ad service SDK: its network access. Requests go to the engine the app gave
// for the url's scheme, else to HttpURLConnection.
package com.opos.cmn.an.net;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class h {

    private static volatile e settings;

    public static void a(e netSettings) {
        settings = netSettings;
    }

    public static g a(Context context, f params) throws Exception {
        e cfg = settings;
        boolean https = params.a_4.startsWith("https:");
        if (cfg != null && https && cfg.https != null) {
            return cfg.https.a(context, params.b, params);
        }
        if (cfg != null && !https && cfg.http != null) {
            return cfg.http.a(context, params.b, params);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(params.a_4).openConnection();
        if (conn instanceof HttpsURLConnection && params.i != null) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(params.i);
        }
        conn.setConnectTimeout(params.b);
        conn.setReadTimeout(params.e);
        conn.setRequestMethod(params.c);
        conn.setInstanceFollowRedirects(params.h);
        if (params.g != null) {
            for (Map.Entry<String, String> header : params.g.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (params.f_3 != null) {
            conn.setRequestProperty("Content-Type", params.f_3);
        }
        if (params.d != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(params.d);
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        int code = conn.getResponseCode();
        return new g.a().a(code).a(conn.getResponseMessage()).a(headers)
                .a(code < 400 ? conn.getInputStream() : conn.getErrorStream())
                .a(conn.getContentLengthLong()).a();
    }
}
