// Stand-in for the ad service SDK: an app-supplied engine for https requests.
package com.opos.cmn.an.net;

import android.content.Context;

public interface c {
    g a(Context context, long timeout, f params) throws Exception;

    /** Shuts the engine down, waiting up to timeout ms. */
    void a(long timeout) throws Exception;
}
