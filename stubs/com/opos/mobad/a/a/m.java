// Stand-in for the ad service SDK: its built-in interstitial, shown in a dialog.
package com.opos.mobad.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.opos.mobad.ad.c.b;
import com.opos.mobad.service.AdViews;
import com.opos.mobad.service.Inventory;

public class m implements com.opos.mobad.ad.c.c {

    protected final Activity activity;
    protected final b listener;
    protected Inventory.Entry entry;
    private final String posId;
    private final c loader;
    private volatile int state;
    private Dialog dialog;

    public m(Activity activity, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks, b listener) {
        this.activity = activity;
        this.posId = posId;
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void a() {
        if (state == 5) {
            return;
        }
        state = 1;
        Inventory.load(posId, loader, new Inventory.Callback() {
            @Override
            public void onLoaded(Inventory.Entry loaded) {
                if (state == 1) {
                    entry = loaded;
                    state = 2;
                    listener.a();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (state == 1) {
                    state = 3;
                    listener.a(code, msg);
                }
            }
        });
    }

    @Override
    public void b() {
        if (state != 2) {
            listener.a(Inventory.NO_AD, "ad not ready, state " + state);
            return;
        }
        state = 4;
        play();
    }

    /** Shows the loaded ad. */
    protected void play() {
        dialog = new Dialog(activity);
        dialog.setContentView(AdViews.build(activity, entry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.c();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.d();
            }
        }));
        dialog.setCancelable(false);
        dialog.show();
        listener.b();
    }

    @Override
    public void c() {
        state = 5;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public int d() {
        return state;
    }

    @Override
    public int e() {
        return entry != null ? entry.order : 0;
    }
}
