/*
 * Wraps one delivered ad object and passes it to the app. The text and validity getters read
 * straight from that object, and image lists are rebuilt on each call as AdLoader.ImageFileAdapter
 * instances. The binding and listener methods pass app callbacks through adapters that drop events
 * when the app's listener is null. Nothing is cached, so every getter asks the wrapped object
 * again.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad, as NativeAd and NativeAdvanceLoader deliver it.
 */
public final class NativeAdData {

    private final com.opos.mobad.ad.d.g ad;

    NativeAdData(com.opos.mobad.ad.d.g ad) {
        this.ad = ad;
    }

    /**
     * Converts a delivered list into wrappers in the same order. A null list gives an empty list
     * rather than null, so NativeAd and NativeAdvanceLoader can hand over whatever they received
     * without checking it.
     */
    static List<NativeAdData> of(List<com.opos.mobad.ad.d.g> ads) {
        List<NativeAdData> list = new ArrayList<>();
        if (ads != null) {
            for (com.opos.mobad.ad.d.g ad : ads) {
                list.add(new NativeAdData(ad));
            }
        }
        return list;
    }

    /**
     * Follows the same null-to-empty rule as of. Each call builds fresh adapter objects, so two
     * calls to getImgFiles return different lists holding different elements.
     */
    private static List<ImageFile> files(List<com.opos.mobad.ad.d.d> files) {
        List<ImageFile> list = new ArrayList<>();
        if (files != null) {
            for (com.opos.mobad.ad.d.d file : files) {
                list.add(new AdLoader.ImageFileAdapter(file));
            }
        }
        return list;
    }

    public String getTitle() {
        return ad.a();
    }

    public String getDesc() {
        return ad.b();
    }

    public String getClickBnText() {
        return ad.g();
    }

    public boolean isAdValid() {
        return ad.f();
    }

    public List<ImageFile> getIconFiles() {
        return files(ad.i());
    }

    public List<ImageFile> getImgFiles() {
        return files(ad.c());
    }

    /**
     * The logo is a single file, so a missing one comes back as null rather than as an empty list.
     * ad.e() is read twice, once for the check and once for the adapter.
     */
    public ImageFile getLogoFile() {
        return ad.e() != null ? new AdLoader.ImageFileAdapter(ad.e()) : null;
    }

    /** 13 is a video. */
    public int getCreativeType() {
        return ad.d();
    }

    /** Reports that the app shows the ad in this view. */
    public void onAdShow(View view) {
        ad.a(view);
    }

    /** Reports a click on the ad in this view. */
    public void onAdClick(View view) {
        ad.b(view);
    }

    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        ad.a(context, container, clickViews);
    }

    /**
     * The listener may be null; each of the three play events is then swallowed instead of
     * forwarded, as in setInteractListener.
     */
    public void bindMediaView(Context context, MediaView mediaView, final VideoPlayStateListener listener) {
        ad.a(context, mediaView, new com.opos.mobad.ad.d.j() {
            @Override
            public void a() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void b() {
                if (listener != null) {
                    listener.onVideoPlayComplete();
                }
            }

            @Override
            public void a(int code, String msg) {
                if (listener != null) {
                    listener.onVideoPlayError(code, msg);
                }
            }
        });
    }

    public void setInteractListener(final AdInteractionListener listener) {
        ad.a(new com.opos.mobad.ad.d.h() {
            @Override
            public void a() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void b() {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void a(int code, String msg) {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    public void release() {
        ad.h();
    }

    @Override
    public String toString() {
        return "NativeAdData{title=" + ad.a() + "}";
    }
}
