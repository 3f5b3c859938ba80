// Stand-in for the ad service SDK: its downloads. They go to the engine the app gave, else
// through the SDK's network access into the target file.
package com.opos.cmn.module.download;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class c {

    private static volatile d engine;

    public static void a(d downloadEngine) {
        engine = downloadEngine;
    }

    public static b a(Context context, a_2 params) {
        d custom = engine;
        if (custom != null) {
            return custom.a(context, params);
        }
        long total = 0;
        try {
            com.opos.cmn.an.net.g response = com.opos.cmn.an.net.h.a(context, params.a_4);
            try (InputStream in = response.d; OutputStream out = new FileOutputStream(params.b)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; total += n) {
                    out.write(buf, 0, n);
                }
            }
            return new b.a().a(response.a < 400).a(total).a();
        } catch (Exception e) {
            com.opos.cmn.an.log.e.a("download", "fail", e);
            return new b.a().a(false).a(total).a();
        }
    }
}
