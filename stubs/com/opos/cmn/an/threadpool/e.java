// Stand-in for the ad service SDK: its thread pools. The app's executors are used where given,
// else a shared pool of daemon threads.
package com.opos.cmn.an.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class e {

    private static final ExecutorService SHARED = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mobad-pool");
        t.setDaemon(true);
        return t;
    });
    private static volatile d settings;

    public static void a(d poolSettings) {
        settings = poolSettings;
    }

    /** Runs business work, which may block (dispatchers wait on their channels here). */
    public static void d(Runnable task) {
        d cfg = settings;
        (cfg != null && cfg.biz != null ? cfg.biz : SHARED).execute(task);
    }

    /** Runs file and database work. */
    public static void b(Runnable task) {
        d cfg = settings;
        (cfg != null && cfg.io != null ? cfg.io : SHARED).execute(task);
    }
}
