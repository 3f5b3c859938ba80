// Stand-in for the ad service SDK: its built-in landscape splash (shown like the other splash).
package com.opos.mobad.a.a;

import android.app.Activity;

public class o extends t {

    public o(Activity activity, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.f.b listener, com.opos.mobad.ad.f.c params) {
        super(activity, posId, codec, loader, tasks, listener, params);
    }
}
