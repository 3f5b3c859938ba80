// Stand-in for the ad service SDK: one served native, template or content image ad. Show is
// reported when the bound container reaches the screen, clicks on the bound views; a video
// creative "plays" in a MediaView for its duration.
package com.opos.mobad.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.params.ContentContainer;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.opos.mobad.ad.d.d;
import com.opos.mobad.ad.d.h;
import com.opos.mobad.ad.d.j;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class AdItem implements com.opos.mobad.ad.d.g, com.opos.mobad.ad.d.n, com.opos.mobad.ad.b.c {

    private final Inventory.Entry entry;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private h listener;
    private com.opos.mobad.ad.b.f contentListener;
    private boolean shown;
    private boolean released;

    public AdItem(Inventory.Entry entry) {
        this.entry = entry;
    }

    @Override
    public String a() {
        return entry.title;
    }

    @Override
    public String b() {
        return entry.desc;
    }

    @Override
    public List<d> c() {
        return files(entry.image);
    }

    @Override
    public int d() {
        return entry.type;
    }

    @Override
    public d e() {
        List<d> logo = files(entry.logo);
        return logo.isEmpty() ? null : logo.get(0);
    }

    @Override
    public boolean f() {
        return entry.valid && !released;
    }

    @Override
    public String g() {
        return entry.button;
    }

    @Override
    public void h() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public List<d> i() {
        return files(entry.icon);
    }

    @Override
    public void a(View view) {
        if (shown || released) {
            return;
        }
        shown = true;
        com.opos.cmn.an.log.e.b("AdItem", "show " + entry.posId);
        if (listener != null) {
            listener.a();
        }
        if (contentListener != null) {
            contentListener.b();
        }
    }

    @Override
    public void b(View view) {
        if (released) {
            return;
        }
        com.opos.cmn.an.log.e.b("AdItem", "click " + entry.posId);
        if (listener != null) {
            listener.b();
        }
        if (contentListener != null) {
            contentListener.a();
        }
    }

    @Override
    public void a(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        bind(container, clickViews);
    }

    @Override
    public void a(Context context, ContentContainer container, List<View> clickViews) {
        bind(container, clickViews);
    }

    @Override
    public void a(Context context, MediaView mediaView, final j videoListener) {
        if (entry.type != 13) {
            videoListener.a(-1, "not a video ad");
            return;
        }
        AdViews.whenShown(mediaView, new Runnable() {
            @Override
            public void run() {
                videoListener.a();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoListener.b();
                    }
                }, entry.duration);
            }
        });
    }

    @Override
    public void a(MediaView mediaView, com.opos.mobad.ad.b.g videoListener) {
        videoListener.a("not a video ad");
    }

    @Override
    public void a(h listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.opos.mobad.ad.b.f listener) {
        contentListener = listener;
    }

    private void bind(final View container, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b(v);
            }
        };
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        AdViews.whenShown(container, new Runnable() {
            @Override
            public void run() {
                a(container);
            }
        });
    }

    static List<d> files(final String url) {
        List<d> files = new ArrayList<>();
        if (url != null) {
            files.add(new d() {
                @Override
                public String a() {
                    return url;
                }

                @Override
                public String b() {
                    return url.startsWith("file:") ? unnamed.AppUtils.getMD5(new File(URI.create(url))) : null;
                }
            });
        }
        return files;
    }
}
