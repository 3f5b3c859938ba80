// Stand-in for the ad service SDK: listener of a native template ad request.
package com.opos.mobad.ad.d;

import java.util.List;

public interface m {
    void a(List<n> ads);

    void a(p error);

    /** Render failed. */
    void a(p error, n ad);

    /** Shown. */
    void a(n ad);

    /** Clicked. */
    void b(n ad);

    /** Closed. */
    void c(n ad);

    /** Rendered. */
    void d(n ad);
}
