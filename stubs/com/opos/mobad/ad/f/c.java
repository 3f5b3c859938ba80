// Stand-in for the ad service SDK: options of a splash ad.
package com.opos.mobad.ad.f;

import android.view.View;

public final class c {
    /** view shown under the ad, or null */
    public final View a;
    /** description */
    public final String b;
    /** longest wait for the ad, ms */
    public final long c;
    /** show a page while loading */
    public final boolean d;
    /** play video on a SurfaceView */
    public final boolean e;
    /** title */
    public final String f;

    private c(a builder) {
        this.a = builder.bottomArea;
        this.b = builder.desc;
        this.c = builder.fetchTimeout;
        this.d = builder.showPreLoadPage;
        this.e = builder.useSurfaceView;
        this.f = builder.title;
    }

    public static final class a {
        private View bottomArea;
        private String desc;
        private long fetchTimeout = 3000;
        private boolean showPreLoadPage;
        private boolean useSurfaceView;
        private String title;

        public a a(View bottomArea) {
            this.bottomArea = bottomArea;
            return this;
        }

        public a b(String desc) {
            this.desc = desc;
            return this;
        }

        public a a(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public a a(boolean showPreLoadPage) {
            this.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public a b(boolean useSurfaceView) {
            this.useSurfaceView = useSurfaceView;
            return this;
        }

        public a a(String title) {
            this.title = title;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
