// Stand-in for the ad service SDK: thread pool settings (the app's executors, any may be null).
package com.opos.cmn.an.threadpool;

import java.util.concurrent.ExecutorService;

public final class d {
    final ExecutorService biz;
    final ExecutorService io;
    final ExecutorService net;

    private d(a builder) {
        biz = builder.biz;
        io = builder.io;
        net = builder.net;
    }

    public static final class a {
        private ExecutorService biz;
        private ExecutorService io;
        private ExecutorService net;

        public a c(ExecutorService biz) {
            this.biz = biz;
            return this;
        }

        public a b(ExecutorService io) {
            this.io = io;
            return this;
        }

        public a a(ExecutorService net) {
            this.net = net;
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}
