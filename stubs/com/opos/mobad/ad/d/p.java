// Stand-in for the ad service SDK: an error (code, message).
package com.opos.mobad.ad.d;

public class p {
    public final int a;
    public final String b;

    public p(int code, String msg) {
        a = code;
        b = msg;
    }
}
