// Stand-in for the ad service SDK: its debug switch.
package com.opos.cmn.a;

public final class a {

    private static volatile boolean debug;

    public static void a(boolean on) {
        debug = on;
    }

    public static boolean a() {
        return debug;
    }
}
