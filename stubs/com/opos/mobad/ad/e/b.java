// Stand-in for the ad service SDK: listener of a reward video ad.
package com.opos.mobad.ad.e;

public interface b {
    /** Ready. */
    void a();

    void a(int code, String msg);

    /** Clicked, at this play position (ms). */
    void a(long position);

    /** Video error. */
    void a(String msg);

    /** Reward earned. */
    void a(Object... info);

    /** Landing page opened. */
    void b();

    /** Closed, after this much play (ms). */
    void b(long played);

    /** Landing page closed. */
    void c();

    /** Video started. */
    void d();

    /** Video completed. */
    void e();

    /** Shown. */
    void f();
}
