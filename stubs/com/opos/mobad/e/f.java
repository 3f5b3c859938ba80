// Stand-in for the ad service SDK: its build settings.
package com.opos.mobad.e;

import android.util.Log;

public final class f {

    /** Whether the app allows the SDK's other models; this SDK has none, so it is only logged. */
    public static void a(boolean use) {
        com.opos.cmn.an.log.e.b("MobAdManager", "use other models: " + use);
    }

    /** SDK version name given to the stats. */
    public static String g() {
        return com.opos.mobad.a.b_2.b();
    }

    /** Lowest log level written. */
    public static int h() {
        return Log.DEBUG;
    }
}
