// Stand-in for the ad service SDK: network settings (the app's http and https engines).
package com.opos.cmn.an.net;

public final class e {
    final b http;
    final c https;

    private e(a builder) {
        http = builder.http;
        https = builder.https;
    }

    public static final class a {
        private b http;
        private c https;

        public a a(b http) {
            this.http = http;
            return this;
        }

        public a a(c https) {
            this.https = https;
            return this;
        }

        public e a() {
            return new e(this);
        }
    }
}
