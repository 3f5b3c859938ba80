// Stand-in for the ad service SDK: its stats (ad creation failures, dispatch results), logged per
// app session.
package com.opos.mobad.service.e;

import android.content.Context;

public final class a {

    private static final a INSTANCE = new a();

    private volatile String appId;

    public static a a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, String sdkVersion) {
        this.appId = appId;
        add("session start, sdk " + sdkVersion);
    }

    /** The ad for posId could not be created. */
    public void a(String posId) {
        add("create fail " + posId);
    }

    /** A dispatch for posId delivered the ads of channel slot. */
    public void a(String posId, String reqId, int slot) {
        add("dispatch " + posId + " " + reqId + " " + slot);
    }

    /** A dispatch for posId failed. */
    public void a(String posId, String reqId) {
        add("dispatch fail " + posId + " " + reqId);
    }

    /** Ends the session. */
    public void b() {
        add("session end");
        appId = null;
    }

    private void add(String event) {
        com.opos.cmn.an.log.e.b("Stat", appId + ": " + event);
    }
}
