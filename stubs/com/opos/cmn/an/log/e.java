// Stand-in for the ad service SDK: its log facade. A configured sink takes every line; otherwise
// lines go to android.util.Log (before setup, or when debug is on).
package com.opos.cmn.an.log;

import android.util.Log;

public final class e {

    private static volatile c config;

    public static void a(c settings) {
        config = settings;
    }

    /** Warning with a throwable. */
    public static void a(String tag, String msg, Throwable th) {
        c cfg = config;
        if (cfg != null && cfg.sink != null) {
            cfg.sink.a(tag, msg, th);
        } else if (on(cfg, Log.WARN)) {
            Log.w(tag(cfg, tag), msg, th);
        }
    }

    /** Debug line. */
    public static void b(String tag, String msg) {
        c cfg = config;
        if (cfg != null && cfg.sink != null) {
            cfg.sink.b(tag, msg);
        } else if (on(cfg, Log.DEBUG)) {
            Log.d(tag(cfg, tag), String.valueOf(msg));
        }
    }

    /** Info line. */
    public static void c(String tag, String msg) {
        c cfg = config;
        if (cfg != null && cfg.sink != null) {
            cfg.sink.c(tag, msg);
        } else if (on(cfg, Log.INFO)) {
            Log.i(tag(cfg, tag), String.valueOf(msg));
        }
    }

    /** Error line. */
    public static void d(String tag, String msg) {
        c cfg = config;
        if (cfg != null && cfg.sink != null) {
            cfg.sink.d(tag, msg);
        } else if (on(cfg, Log.ERROR)) {
            Log.e(tag(cfg, tag), String.valueOf(msg));
        }
    }

    private static boolean on(c cfg, int level) {
        return cfg == null || (cfg.debug && level >= cfg.level);
    }

    private static String tag(c cfg, String tag) {
        return cfg == null || cfg.prefix.isEmpty() ? tag : cfg.prefix + "-" + tag;
    }
}
