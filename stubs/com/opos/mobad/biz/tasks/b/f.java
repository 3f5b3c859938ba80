/*
 * Stand-in for the ad service's request description (what an ad request carries). Each
 * value is a public field read through the getter of the same name.
 */
package com.opos.mobad.biz.tasks.b;

public class f {

    /** Client request id. */
    public String a;

    /** Self type code: 1, 2. */
    public int b;

    /** Api version. */
    public int c;

    /** App id. */
    public String e;

    /** App package name. */
    public String f;

    /** App version name. */
    public String g;

    /** SDK version code. */
    public int h;

    /** SDK version name. */
    public String j;

    /** Placement id. */
    public String k;

    /** Placement type code: 1 banner, 2 pop window, 3 splash, 4 raw, 5 reward video. */
    public int l;

    /** Placement height. */
    public int m;

    /** Placement width. */
    public int n;

    /** Device model. */
    public String o;

    /** IMEI. */
    public String p;

    /** Android id. */
    public String q;

    /** MAC address. */
    public String r;

    /** OS version. */
    public String s;

    /** ROM version. */
    public String t;

    /** Android version. */
    public String u;

    /** Connection type code: 2 2G, 3 3G, 4 4G, 5 Wi-Fi. */
    public int v;

    /** Operator code: 1 mobile, 2 telecom, 3 unicom. */
    public int w;

    /** Orientation. */
    public int x;

    /** Location timestamp. */
    public long y;

    /** Screen height. */
    public int z;

    /** Screen width. */
    public int A;

    /** Screen density. */
    public float B;

    /** Extra data. */
    public String C;

    /** Market version name. */
    public String D;

    /** Market version code. */
    public int E;

    /** Instant platform installed. */
    public boolean F;

    /** Instant platform version. */
    public String G;

    /** Instant SDK version. */
    public String H;

    /** Link speed. */
    public int I;

    /** User agent. */
    public String J;

    /** Brand. */
    public String K;

    /** Encrypted longitude. */
    public String L;

    /** Encrypted latitude. */
    public String M;

    /** OUID. */
    public String N;

    /** DUID. */
    public String O;

    /** GUID. */
    public String P;

    /** Game platform installed. */
    public boolean Q;

    /** Game platform version. */
    public String R;

    /** OUID open status. */
    public boolean S;

    public String a() {
        return a;
    }

    public int b() {
        return b;
    }

    public int c() {
        return c;
    }

    public String e() {
        return e;
    }

    public String f() {
        return f;
    }

    public String g() {
        return g;
    }

    public int h() {
        return h;
    }

    public String j() {
        return j;
    }

    public String k() {
        return k;
    }

    public int l() {
        return l;
    }

    public int m() {
        return m;
    }

    public int n() {
        return n;
    }

    public String o() {
        return o;
    }

    public String p() {
        return p;
    }

    public String q() {
        return q;
    }

    public String r() {
        return r;
    }

    public String s() {
        return s;
    }

    public String t() {
        return t;
    }

    public String u() {
        return u;
    }

    public int v() {
        return v;
    }

    public int w() {
        return w;
    }

    public int x() {
        return x;
    }

    public long y() {
        return y;
    }

    public int z() {
        return z;
    }

    public int A() {
        return A;
    }

    public float B() {
        return B;
    }

    public String C() {
        return C;
    }

    public String D() {
        return D;
    }

    public int E() {
        return E;
    }

    public boolean F() {
        return F;
    }

    public String G() {
        return G;
    }

    public String H() {
        return H;
    }

    public int I() {
        return I;
    }

    public String J() {
        return J;
    }

    public String K() {
        return K;
    }

    public String L() {
        return L;
    }

    public String M() {
        return M;
    }

    public String N() {
        return N;
    }

    public String O() {
        return O;
    }

    public String P() {
        return P;
    }

    public boolean Q() {
        return Q;
    }

    public String R() {
        return R;
    }

    public boolean S() {
        return S;
    }
}
