// Stand-in for the ad service SDK: one network response.
package com.opos.cmn.an.net;

import java.io.InputStream;
import java.util.Map;

public final class g {
    /** status code */
    public final int a;
    /** status message */
    public final String b;
    /** headers */
    public final Map<String, String> c;
    /** body */
    public final InputStream d;
    /** content length */
    public final long e;

    private g(a builder) {
        a = builder.code;
        b = builder.message;
        c = builder.headers;
        d = builder.body;
        e = builder.length;
    }

    public static final class a {
        private int code;
        private String message;
        private Map<String, String> headers;
        private InputStream body;
        private long length;

        public a a(int code) {
            this.code = code;
            return this;
        }

        public a a(String message) {
            this.message = message;
            return this;
        }

        public a a(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public a a(InputStream body) {
            this.body = body;
            return this;
        }

        public a a(long length) {
            this.length = length;
            return this;
        }

        public g a() {
            return new g(this);
        }
    }
}
