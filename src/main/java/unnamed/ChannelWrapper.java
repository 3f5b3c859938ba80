package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the *Wrapper classes. A load goes to the posId's channel ad when the factory found one,
 * and falls back to the built-in ad (otherCallback) when the channel fails or has not answered
 * within its timeout. Only the ad in use reaches the app's listener; the built-in ad reports to
 * it directly.
 */
abstract class ChannelWrapper<A> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdCreatorCallback callback;
    private final long timeout;
    private final AdCreatorCallback otherCallback;
    protected Object listener;
    /**
     * The ad in use: the channel's until it fails or times out, then the built-in one.
     */
    protected A ad;
    private A channelAd;
    /**
     * Set by the channel ad's first successful answer. After that, its failures go to the app too.
     */
    private boolean answered;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            com.opos.cmn.an.log.e.b("ChannelWrapper", "channel timeout " + timeout);
            fallBack();
        }
    };

    ChannelWrapper(AdCreatorCallback callback, Object listener, long timeout, AdCreatorCallback otherCallback) {
        this.callback = callback;
        this.listener = listener;
        this.timeout = timeout;
        this.otherCallback = otherCallback;
    }

    /**
     * The listener the channel ad is created with; it passes events through answered and current.
     */
    abstract Object channelListener();

    abstract void load(A ad);

    abstract void destroy(A ad);

    /**
     * Loads the ad in use, creating it first when there is none: the channel's when there is one.
     */
    @SuppressWarnings("unchecked")
    final void start() {
        // Only the first start creates an ad; later calls reload the ad in use.
        if (ad == null && callback != null) {
            ad = channelAd = (A) callback.create(channelListener());
            if (ad == null) {
                // A creator that gives no ad falls back at once, without starting the timer.
                fallBack();
                return;
            }
            // Only a channel ad is timed; the built-in ad has no fallback.
            handler.postDelayed(timeoutTask, timeout);
        } else if (ad == null) {
            ad = (A) otherCallback.create(listener);
        }
        load(ad);
    }

    @SuppressWarnings("unchecked")
    private void fallBack() {
        // Removing the timer stops a later timeout from falling back a second time.
        handler.removeCallbacks(timeoutTask);
        if (channelAd != null) {
            destroy(channelAd);
        }
        // From here ad != channelAd, so current() is false and every further channel event is
        // dropped.
        ad = (A) otherCallback.create(listener);
        load(ad);
    }

    /**
     * The channel ad answered its load (ok) or failed. Returns whether the event goes to the app: a
     * first failure and a late answer do not, and a first failure starts the built-in ad.
     */
    final boolean answered(boolean ok) {
        // Events from a channel ad that was already replaced by the built-in one are dropped.
        if (ad != channelAd) {
            return false;
        }
        if (ok && !answered) {
            answered = true;
            handler.removeCallbacks(timeoutTask);
        } else if (!answered) {
            fallBack();
            return false;
        }
        return true;
    }

    /**
     * Whether an event of the channel ad goes to the app.
     */
    final boolean current() {
        return ad == channelAd;
    }

    final void stop() {
        handler.removeCallbacks(timeoutTask);
        if (ad != null) {
            destroy(ad);
        }
    }
}
