// Stand-in for the ad service SDK: its downloads. They go to the engine the app gave.
package com.opos.cmn.module.download;

import android.content.Context;

public final class c {

    private static volatile d engine;

    public static void a(d downloadEngine) {
        engine = downloadEngine;
    }

    public static b a(Context context, a_2 params) {
        d custom = engine;
        if (custom == null) {
            com.opos.cmn.an.log.e.b("download", "no download engine");
            return new b.a().a(false).a(0L).a();
        }
        return custom.a(context, params);
    }
}
