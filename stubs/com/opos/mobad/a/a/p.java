// Stand-in for the ad service SDK: its built-in native ad request (one ad per posId).
package com.opos.mobad.a.a;

import android.content.Context;

import com.opos.mobad.ad.d.g;
import com.opos.mobad.service.AdItem;
import com.opos.mobad.service.Inventory;

import java.util.ArrayList;
import java.util.List;

public class p implements com.opos.mobad.ad.d.b {

    private final String posId;
    private final com.opos.mobad.ad.d.e listener;
    private boolean destroyed;

    public p(Context context, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.d.e listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public p(Context context, String posId, int count, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks, com.opos.mobad.ad.d.k listener) {
        this(context, posId, codec, loader, tasks, listener);
    }

    @Override
    public void a() {
        Inventory.load(posId, null, new Inventory.Callback() {
            @Override
            public void onLoaded(Inventory.Entry entry) {
                if (!destroyed) {
                    List<g> ads = new ArrayList<>();
                    ads.add(new AdItem(entry));
                    listener.a(ads);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!destroyed) {
                    listener.a(new com.opos.mobad.ad.d.p(code, msg));
                }
            }
        });
    }

    @Override
    public void b() {
        destroyed = true;
    }
}
