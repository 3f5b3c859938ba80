// Stand-in for the ad service SDK: an app-supplied download engine.
package com.opos.cmn.module.download;

import android.content.Context;

public interface d {
    b a(Context context, a_2 params);
}
