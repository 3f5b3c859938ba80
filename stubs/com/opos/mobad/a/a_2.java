// Stand-in for the ad service SDK: answer of the SDK's support check.
package com.opos.mobad.a;

public interface a_2 {
    /** Supported. */
    void a();

    void a(String reason);
}
