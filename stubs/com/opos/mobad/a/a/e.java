// Stand-in for the ad service SDK: its built-in banner. Its view is there at once; the ad fills it
// when loaded and is shown when the view is on screen.
package com.opos.mobad.a.a;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.opos.mobad.ad.a.b;
import com.opos.mobad.service.AdViews;
import com.opos.mobad.service.Inventory;

public class e implements com.opos.mobad.ad.a.a {

    private final Activity activity;
    private final String posId;
    private final c loader;
    private final FrameLayout view;
    private b listener;
    private boolean destroyed;

    public e(Activity activity, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks) {
        this.activity = activity;
        this.posId = posId;
        this.loader = loader;
        this.view = new FrameLayout(activity);
    }

    @Override
    public void a(b listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        Inventory.load(posId, loader, new Inventory.Callback() {
            @Override
            public void onLoaded(Inventory.Entry entry) {
                if (destroyed) {
                    return;
                }
                view.removeAllViews();
                view.addView(AdViews.build(activity, entry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.c();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.d();
                    }
                }));
                listener.a();
                AdViews.whenShown(view, new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.b();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!destroyed) {
                    listener.a(code, msg);
                }
            }
        });
    }

    @Override
    public void b() {
        destroyed = true;
        view.removeAllViews();
    }

    @Override
    public View c() {
        return view;
    }
}
