// Stand-in for the ad service SDK: a content ad request.
package com.opos.mobad.ad.b;

import java.util.List;

public interface b {
    /** Loads. */
    void a();

    interface a {
        void a(int code, String msg);

        /** Loaded: image items (c) and video items (e). */
        void a(List<d> ads);
    }
}
