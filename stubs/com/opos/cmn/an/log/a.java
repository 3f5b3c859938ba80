// Stand-in for the ad service SDK: the log sink an app may hand to the SDK's log setup.
package com.opos.cmn.an.log;

public interface a {
    void a(String tag, String msg);

    void a(String tag, String msg, Throwable th);

    void b(String tag, String msg);

    void b(String tag, String msg, Throwable th);

    void c(String tag, String msg);

    void c(String tag, String msg, Throwable th);

    void d(String tag, String msg);
}
