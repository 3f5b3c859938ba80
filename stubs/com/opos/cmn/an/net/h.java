// Stand-in for the ad service SDK: its network access. Requests go to the engine the app gave
// for the url's scheme.
package com.opos.cmn.an.net;

import android.content.Context;

import java.io.IOException;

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
        throw new IOException("no net engine for " + params.a_4);
    }
}
