// Stand-in for the ad service SDK: its built-in splash. It loads at once, fails when the ad is not
// there within the fetch timeout, shows over the activity (with the app's bottom area) and is
// dismissed by skip or after its display time.
package com.opos.mobad.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.opos.mobad.ad.f.b;
import com.opos.mobad.service.AdViews;
import com.opos.mobad.service.Inventory;

public class t implements com.opos.mobad.ad.f.a {

    private static final long DISPLAY_MS = 5000;

    private final Activity activity;
    private final b listener;
    private final com.opos.mobad.ad.f.c params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private boolean done;

    public t(Activity activity, String posId, com.opos.mobad.biz.tasks.a.b codec, c loader, com.opos.mobad.biz.tasks.a.e tasks, b listener, com.opos.mobad.ad.f.c params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fail(Inventory.NO_AD, "splash timeout");
            }
        }, params.c);
        Inventory.load(posId, loader, new Inventory.Callback() {
            @Override
            public void onLoaded(Inventory.Entry entry) {
                if (!done) {
                    handler.removeCallbacksAndMessages(null);
                    show(entry);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                fail(code, msg);
            }
        });
    }

    private void show(Inventory.Entry entry) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(AdViews.build(activity, entry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.d();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (params.a != null) {
            page.addView(params.a);
        }
        view = page;
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.c();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, entry.duration > 0 ? entry.duration : DISPLAY_MS);
    }

    private void fail(int code, String msg) {
        if (!done) {
            a();
            listener.a(code, msg);
        }
    }

    private void dismiss() {
        if (!done) {
            a();
            listener.a();
        }
    }

    @Override
    public void a() {
        done = true;
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
