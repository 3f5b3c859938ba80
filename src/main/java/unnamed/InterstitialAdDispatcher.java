/*
 * Runs a parallel load across all configured interstitial channels plus the built-in channel under
 * key 1. A worker thread waits on a latch, up to timeoutMs, for their load callbacks. dealResult()
 * then picks one ready channel, either by the built-in channel's digit order or by weighted
 * random. It posts the choice or the failure to the main thread. From then on ChannelListener
 * forwards events only from activeChannelId. state moves 1 on load, 2 when a channel is picked, 3
 * on failure, 4 on show and 5 on destroy. State 5 blocks further loads and callbacks.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.opos.mobad.ad.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads every configured interstitial channel and the built-in default in parallel, waits for them
 * on a latch, then picks one ready channel and forwards only that channel's events.
 */
public class InterstitialAdDispatcher implements com.opos.mobad.ad.c.a {

    private String adPosId;
    private int timeoutMs;
    private List<ChannelConfig.Item> channels;
    private volatile CountDownLatch loadLatch;
    private Map<Integer, com.opos.mobad.ad.c.a> adChannels;
    /**
     * -1 means no channel is picked. It is reset at each load, so events from the previous pick
     * stop reaching the listener.
     */
    private volatile int activeChannelId = -1;
    private com.opos.mobad.ad.c.a internalChannel;
    private Handler mainHandler;
    /**
     * Set only from the built-in channel's failure, and reported when no channel is picked.
     */
    private LoadState.Failure lastError;
    private com.opos.mobad.ad.c.b listener;
    private volatile int state;

    public InterstitialAdDispatcher(Activity activity, String adPosId, com.opos.mobad.biz.tasks.a.b requestCodec,
                                    com.opos.mobad.a.a.c imageLoader, com.opos.mobad.biz.tasks.a.e taskComponent,
                                    CreatorRegistry registry, List<ChannelConfig.Item> configs, int timeoutMs,
                                    com.opos.mobad.ad.c.b listener) {
        this(activity, adPosId, requestCodec, imageLoader, taskComponent, null, registry, configs, false, timeoutMs, listener);
    }

    /**
     * With a video launcher the channels are interstitial video ads (the listener is then a c.d).
     */
    InterstitialAdDispatcher(Activity activity, String adPosId, com.opos.mobad.biz.tasks.a.b requestCodec,
                             com.opos.mobad.a.a.c imageLoader, com.opos.mobad.biz.tasks.a.e taskComponent,
                             com.opos.mobad.a.a.d videoLauncher, CreatorRegistry registry, List<ChannelConfig.Item> configs,
                             boolean modeB, int timeoutMs, com.opos.mobad.ad.c.b listener) {
        this.adPosId = adPosId;
        this.timeoutMs = timeoutMs;
        this.channels = configs;
        this.listener = listener;
        this.mainHandler = new Handler(activity.getMainLooper());
        if (videoLauncher != null) {
            internalChannel = new com.opos.mobad.a.a.n(activity, adPosId, requestCodec, imageLoader, taskComponent, videoLauncher, new ChannelListener(1));
        } else {
            internalChannel = new com.opos.mobad.a.a.m(activity, adPosId, requestCodec, imageLoader, taskComponent, new ChannelListener(1));
        }
        adChannels = new HashMap<>();
        // A channel without a creator, or whose creator gives no ad, is left out.
        for (ChannelConfig.Item config : configs) {
            d_2 factory = registry.getCreator(config.channelId);
            if (factory != null) {
                com.opos.mobad.ad.c.a ad = videoLauncher != null
                        ? factory.a(activity, adPosId, config.posId, modeB, new ChannelListener(config.channelId))
                        : factory.a(activity, adPosId, config.posId, new ChannelListener(config.channelId));
                if (ad != null) {
                    adChannels.put(config.channelId, ad);
                }
            }
        }
        // Put last so the internal channel always sits under key 1.
        adChannels.put(1, internalChannel);
    }

    /**
     * Loads on a worker thread, which waits up to timeoutMs for the channels.
     */
    @Override
    public final void a() {
        // Once destroyed by c(), the dispatcher ignores further loads.
        if (state == 5) {
            return;
        }
        state = 1;
        lastError = null;
        com.opos.cmn.an.threadpool.e.d(new Runnable() {
            @Override
            public void run() {
                List<com.opos.mobad.ad.c.a> needLoad = new ArrayList<>();
                // Channel 1 and the last shown channel always reload; others when not ready.
                for (Map.Entry<Integer, com.opos.mobad.ad.c.a> entry : adChannels.entrySet()) {
                    if (1 == entry.getKey() || activeChannelId == entry.getKey() || 2 != entry.getValue().d()) {
                        needLoad.add(entry.getValue());
                    }
                }
                activeChannelId = -1;
                // Sized to the channels actually loaded. Ready channels that are not reloaded
                // never count down, so they must not be counted.
                loadLatch = new CountDownLatch(needLoad.size());
                for (com.opos.mobad.ad.c.a ad : needLoad) {
                    ad.a();
                }
                try {
                    // The wait ends when every loaded channel has answered or timeoutMs has
                    // passed. A channel still loading then is simply not ready for dealResult.
                    loadLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    com.opos.cmn.an.log.e.a("InterstitialAdDispatcher", "", e);
                }
                dealResult();
            }
        });
    }

    private void dealResult() {
        // The internal channel's priority order first: each decimal digit names a channel, most
        // significant first, and the first ready one wins.
        int order = 2 == internalChannel.d() ? internalChannel.e() : 0;
        if (order != 0) {
            for (String digit : String.valueOf(order).split("")) {
                com.opos.mobad.ad.c.a channel = adChannels.get(Integer.parseInt(digit));
                if (channel != null && 2 == channel.d()) {
                    selectChannel(Integer.parseInt(digit));
                    return;
                }
            }
        } else {
            // Weighted random pick without repeats, out of a total of 100; what no entry covers
            // goes to the internal channel when it is ready.
            int ttlWeight = 100;
            Set<Integer> usedSet = new HashSet<>();
            // Example with weights 30 and 50: r=40 passes 30, then reaches 80, so the second item
            // is chosen. If it is not ready, ttlWeight drops to 50. Next, r<30 picks the first
            // item. r≥30 finds nothing, so the built-in channel wins if ready; otherwise ttlWeight
            // becomes 30.
            while (usedSet.size() <= channels.size() && ttlWeight > 0) {
                int r = (int) (Math.random() * ttlWeight);
                int used = 0;
                ChannelConfig.Item chosen = null;
                for (int i = 0; i < channels.size(); i++) {
                    if (!usedSet.contains(i)) {
                        used += Math.max(0, channels.get(i).weight);
                        if (r < used) {
                            usedSet.add(i);
                            chosen = channels.get(i);
                            break;
                        }
                    }
                }
                if (chosen == null) {
                    if (2 == internalChannel.d()) {
                        selectChannel(1);
                        return;
                    }
                    // Narrows the draw to what the unused items cover, so the next draw can only
                    // land on them.
                    ttlWeight = used;
                    continue;
                }
                com.opos.mobad.ad.c.a channel = adChannels.get(chosen.channelId);
                if (channel != null && 2 == channel.d()) {
                    selectChannel(chosen.channelId);
                    return;
                }
                ttlWeight -= chosen.weight;
            }
        }
        // Reached when no ready channel is found by either path.
        com.opos.mobad.service.e.a.a().a(adPosId, "");
        if (lastError != null) {
            reportFailure(lastError.code, lastError.msg);
        } else {
            reportFailure(-1, "unknown error.");
        }
    }

    private void reportFailure(final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A destroy that happens before this post runs suppresses the failure.
                if (state != 5) {
                    state = 3;
                    listener.a(code, msg);
                }
            }
        });
    }

    private void selectChannel(final int channelId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This call is made even when the dispatcher was destroyed in the meantime; only
                // the listener call is skipped.
                com.opos.mobad.service.e.a.a().a(adPosId, "", channelId);
                // activeChannelId is set on the main thread here, so events from the picked
                // channel pass only after this post has run.
                if (state != 5) {
                    activeChannelId = channelId;
                    state = 2;
                    listener.a();
                }
            }
        });
    }

    @Override
    public final void b() {
        com.opos.mobad.ad.c.a ad = adChannels.get(activeChannelId);
        // Showing is allowed only after a pick (state 2). Otherwise the listener gets failure -1
        // instead of an exception.
        if (state != 2 || ad == null) {
            listener.a(-1, "ad not ready.");
            return;
        }
        state = 4;
        ad.b();
    }

    @Override
    public final void c() {
        // Set before destroying the channels, so callbacks they raise while being destroyed are
        // already blocked.
        state = 5;
        for (com.opos.mobad.ad.c.a ad : adChannels.values()) {
            ad.c();
        }
    }

    @Override
    public final int d() {
        return state;
    }

    @Override
    public final int e() {
        // Always 0, so this dispatcher has no digit order to offer when it is itself used as a
        // channel.
        return 0;
    }

    /**
     * Routes one channel's callbacks: load results feed the latch, and other events reach the
     * listener only from the active channel.
     */
    final class ChannelListener implements com.opos.mobad.ad.c.d {
        private final int channelId;

        ChannelListener(int channelId) {
            this.channelId = channelId;
        }

        @Override
        public void a() {
            // A load callback from a channel that was not in this round's reload can still count
            // down and end the wait early.
            if (loadLatch != null) {
                loadLatch.countDown();
            }
        }

        @Override
        public void a(int code, String msg) {
            com.opos.cmn.an.log.e.b("InterstitialAdDispatcher", "onAdFailed: " + channelId + ",code:" + code + ",msg:" + msg);
            // During loading, a failure only counts down the latch. Afterwards, it reaches the app
            // only from the active channel, for example a show failure.
            if (state == 1) {
                if (channelId == 1) {
                    lastError = new LoadState.Failure(code, msg);
                }
                if (loadLatch != null) {
                    loadLatch.countDown();
                }
            } else if (channelId == activeChannelId) {
                listener.a(code, msg);
            }
        }

        @Override
        public void b() {
            if (channelId == activeChannelId) {
                listener.b();
            }
        }

        @Override
        public void c() {
            if (channelId == activeChannelId) {
                listener.c();
            }
        }

        @Override
        public void d() {
            if (channelId == activeChannelId) {
                listener.d();
            }
        }

        @Override
        public void e() {
            // Video completion is forwarded only when the app gave a video listener (c.d).
            if (channelId == activeChannelId && listener instanceof com.opos.mobad.ad.c.d) {
                ((com.opos.mobad.ad.c.d) listener).e();
            }
        }
    }
}
