// Stand-in for the ad service SDK: its version and the check that this device can show its ads.
package com.opos.mobad.a;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class b_2 {

    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0";

    /** Checks support for the app and answers on the main thread. */
    public void a(Context context, final String appId, final a_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (c()) {
                    listener.a();
                } else {
                    listener.a("unsupported android version " + Build.VERSION.SDK_INT);
                }
            }
        });
    }

    /** The ads need API 21 or later. */
    public boolean c() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** Leaves the SDK: drops the stats it kept for the app. */
    public static void a(Context context) {
        com.opos.mobad.service.e.a.a().b();
        com.opos.cmn.an.log.e.b("MobAdManager", "exit");
    }

    public static int a() {
        return VERSION_CODE;
    }

    public static String b() {
        return VERSION_NAME;
    }
}
