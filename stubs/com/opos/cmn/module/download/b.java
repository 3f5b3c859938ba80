// Stand-in for the ad service SDK: the result of one download.
package com.opos.cmn.module.download;

public final class b {
    /** success */
    public final boolean a;
    /** bytes saved */
    public final long b;

    private b(a builder) {
        this.a = builder.success;
        this.b = builder.length;
    }

    public static final class a {
        private boolean success;
        private long length;

        public a a(boolean success) {
            this.success = success;
            return this;
        }

        public a a(long length) {
            this.length = length;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
