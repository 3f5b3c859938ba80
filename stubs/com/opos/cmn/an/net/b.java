// Stand-in for the ad service SDK: an app-supplied engine for http requests.
package com.opos.cmn.an.net;

import android.content.Context;

public interface b {
    g a(Context context, long timeout, f params) throws Exception;

    /** Shuts the engine down, waiting up to timeout ms. */
    void a(long timeout) throws Exception;
}
