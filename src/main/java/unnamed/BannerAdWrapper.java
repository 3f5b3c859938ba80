/*
 * Presents a banner supplied through ChannelWrapper behind one fixed FrameLayout. c() returns that
 * container from construction on, so callers can place it before any ad is chosen. load puts the
 * chosen ad's view into the container and loads it, and b() stops the wrapper and empties the
 * container. channelListener forwards ready and failure only when answered(...) is true, and show,
 * click and close only when current() is true. Each is passed to the listener stored through
 * a(listener).
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Banner through its channel or the built-in banner. Its view holds the view of the ad in use.
 */
final class BannerAdWrapper extends ChannelWrapper<com.opos.mobad.ad.a.a> implements com.opos.mobad.ad.a.a {

    private final FrameLayout container;

    BannerAdWrapper(Activity activity, AdCreatorCallback callback, long timeout, AdCreatorCallback otherCallback) {
        super(callback, null, timeout, otherCallback);
        container = new FrameLayout(activity);
    }

    @Override
    public void a(com.opos.mobad.ad.a.b listener) {
        // Stored in the inherited field that the channelListener callbacks cast to the banner
        // listener type.
        this.listener = listener;
    }

    @Override
    public void a() {
        start();
    }

    @Override
    public void b() {
        // Stops the wrapper before clearing the container, so it holds no ad view afterwards.
        stop();
        container.removeAllViews();
    }

    @Override
    public View c() {
        return container;
    }

    @Override
    void load(com.opos.mobad.ad.a.a ad) {
        // Clearing first keeps at most one ad view in the container when a later ad replaces an
        // earlier one.
        container.removeAllViews();
        container.addView(ad.c());
        ad.a();
    }

    @Override
    void destroy(com.opos.mobad.ad.a.a ad) {
        ad.b();
    }

    @Override
    Object channelListener() {
        return new com.opos.mobad.ad.a.b() {
            @Override
            public void a() {
                // Ready is passed on only when answered(true) returns true; failure below likewise
                // depends on answered(false).
                if (answered(true)) {
                    ((com.opos.mobad.ad.a.b) listener).a();
                }
            }

            @Override
            public void a(int code, String msg) {
                if (answered(false)) {
                    ((com.opos.mobad.ad.a.b) listener).a(code, msg);
                }
            }

            // Show, click and close are passed on only while current() is true.
            @Override
            public void b() {
                if (current()) {
                    ((com.opos.mobad.ad.a.b) listener).b();
                }
            }

            @Override
            public void c() {
                if (current()) {
                    ((com.opos.mobad.ad.a.b) listener).c();
                }
            }

            @Override
            public void d() {
                if (current()) {
                    ((com.opos.mobad.ad.a.b) listener).d();
                }
            }
        };
    }
}
