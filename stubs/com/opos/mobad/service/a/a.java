// Stand-in for the ad service SDK: keeps the app facts the SDK asks its host for.
package com.opos.mobad.service.a;

public final class a {

    private static final a INSTANCE = new a();

    private volatile a_2 info;
    private volatile b adSwitch;

    public static a a() {
        return INSTANCE;
    }

    public void a(a_2 info, b adSwitch) {
        this.info = info;
        this.adSwitch = adSwitch;
    }

    /** App facts: app version, instant SDK version, debuggable. */
    public interface a_2 {
        String a();

        String b();

        boolean c();
    }

    /** The ad switch. */
    public interface b {
        boolean a();
    }
}
