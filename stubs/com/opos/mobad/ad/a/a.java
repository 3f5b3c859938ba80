// Stand-in for the ad service SDK: a banner ad.
package com.opos.mobad.ad.a;

import android.view.View;

public interface a {
    void a(b listener);

    /** Loads; the banner shows in its view once loaded. */
    void a();

    /** Destroys. */
    void b();

    /** The banner's view, there before loading. */
    View c();
}
