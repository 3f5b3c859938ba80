// Stand-in for the ad service SDK: the built-in reward video a dispatcher uses as its default
// channel.
package com.opos.mobad.a.c;

import android.content.Context;

public class e extends com.opos.mobad.a.a.s {

    public e(Context context, String posId, com.opos.mobad.biz.tasks.a.b codec, com.opos.mobad.a.a.c loader, com.opos.mobad.a.a.d player, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.e.b listener) {
        super(context, posId, codec, loader, player, tasks, listener);
    }
}
