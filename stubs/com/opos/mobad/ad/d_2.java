// Stand-in for the ad service SDK: a channel SDK's ad creator. The stand-in channel serves the
// entry of the channel posId with the same ads the built-in channel uses.
package com.opos.mobad.ad;

import android.app.Activity;
import android.content.Context;

import com.opos.mobad.service.Inventory;

import unnamed.AdImageLoader;
import unnamed.VideoActivityLauncher;

public abstract class d_2 {

    /** Result of a channel check. */
    public static class a {
        public final boolean a;
        public final String b;

        public a(boolean ok, String msg) {
            this.a = ok;
            this.b = msg;
        }
    }

    /** The channel can serve when the service's inventory is there. */
    public a a(Context context) {
        String path = System.getProperty(Inventory.PROPERTY);
        boolean ok = path != null && new java.io.File(path).isFile();
        return new a(ok, ok ? "" : getClass().getName() + ": ad inventory not found");
    }

    /** Banner. */
    public com.opos.mobad.ad.a.a a(Activity activity, String posId, String channelPosId, com.opos.mobad.ad.a.b listener) {
        com.opos.mobad.ad.a.a ad = new com.opos.mobad.a.a.e(activity, channelPosId, null, new AdImageLoader(), null);
        ad.a(listener);
        return ad;
    }

    /** Native template. */
    public com.opos.mobad.ad.d.l a(Context context, com.opos.mobad.ad.d.s size, String posId, String channelPosId, com.opos.mobad.ad.d.m listener) {
        return new com.opos.mobad.a.a.r(context, channelPosId, size, null, null, null, listener);
    }

    /** Interstitial video. */
    public com.opos.mobad.ad.c.c a(Activity activity, String posId, String channelPosId, boolean modeB, com.opos.mobad.ad.c.d listener) {
        return new com.opos.mobad.a.a.n(activity, channelPosId, null, new AdImageLoader(), null, new VideoActivityLauncher(), listener);
    }

    /** Interstitial. */
    public com.opos.mobad.ad.c.a a(Activity activity, String posId, String channelPosId, com.opos.mobad.ad.c.b listener) {
        return new com.opos.mobad.a.a.m(activity, channelPosId, null, new AdImageLoader(), null, listener);
    }

    /** Native advance. */
    public com.opos.mobad.ad.d.f a(Context context, String posId, String channelPosId, int style, String option, com.opos.mobad.ad.d.i listener) {
        return new com.opos.mobad.a.a.q(context, channelPosId, null, null, null, listener);
    }

    /** Reward video. */
    public com.opos.mobad.ad.e.a a(Context context, String posId, String channelPosId, boolean modeB, com.opos.mobad.ad.e.b listener) {
        return new com.opos.mobad.a.a.s(context, channelPosId, null, null, new VideoActivityLauncher(), null, listener);
    }

    /** Splash. */
    public com.opos.mobad.ad.f.a a(Activity activity, String posId, String channelPosId, boolean portrait, com.opos.mobad.ad.f.c params, com.opos.mobad.ad.f.b listener) {
        return new com.opos.mobad.a.a.t(activity, channelPosId, null, new AdImageLoader(), null, listener, params);
    }
}
