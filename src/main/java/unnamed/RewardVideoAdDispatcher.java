/*
 * Loads a reward video ad from several channels at once, then picks one channel to serve it. A
 * load runs on a thread pool: it starts each channel that needs loading and waits on a latch that
 * channel callbacks count down. It then chooses a channel, trying the internal channel's
 * error-code digits first when that channel is in state 2 with a non-zero code, and otherwise a
 * weighted random draw over the configured channels. The chosen id becomes activeChannelId through
 * a task posted to the main thread, and ChannelListener forwards playback and reward events only
 * from that channel.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.opos.mobad.ad.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RewardVideoAdDispatcher extends com.opos.mobad.ad.e.c {

    private String adPosId;
    /**
     * The constructor overwrites this value; it bounds, in milliseconds, how long a load waits for
     * channels before choosing one.
     */
    private int timeoutMs = 30000;
    private List<ChannelConfig.Item> channels;
    /**
     * Volatile because the load thread replaces it while channel callbacks on other threads count
     * it down; it is null until the first load.
     */
    private volatile CountDownLatch loadLatch;
    /**
     * Keyed by channel id; after construction, id 1 maps to internalChannel.
     */
    private Map<Integer, com.opos.mobad.ad.e.a> adChannels;

    /**
     * Set to -1 when a load starts, and to the chosen id once selection runs on the main thread.
     * Listeners compare against it to filter events.
     */
    private int activeChannelId;
    private com.opos.mobad.a.c.e internalChannel;

    private Handler mainHandler;
    /**
     * Holds only failures from channel 1 that arrive while the dispatcher's state is 1; it is
     * cleared at the start of each load.
     */
    private LoadState.Failure lastError;

    public RewardVideoAdDispatcher(Context context, String adPosId,
                               com.opos.mobad.biz.tasks.a.b requestCodec,
                               com.opos.mobad.a.a.c imageLoader,
                               com.opos.mobad.biz.tasks.a.e taskComponent,
                               com.opos.mobad.a.a.d videoLauncher,
                               CreatorRegistry registry,
                               List<ChannelConfig.Item> configs,
                               boolean surfaceFlag,
                               int timeoutMs, com.opos.mobad.ad.e.b listener) {
        super(listener);

        this.adPosId = adPosId;
        this.timeoutMs = timeoutMs;
        this.mainHandler = new Handler(context.getMainLooper());
        this.channels = configs;

        this.internalChannel = new com.opos.mobad.a.c.e(context, adPosId, requestCodec, imageLoader, videoLauncher,
                taskComponent, new ChannelListener(1));
        this.adChannels = new HashMap<>();

        // A config whose id has no creator, or whose creator returns null, gets no channel, so a
        // draw that picks it can never be served.
        for (ChannelConfig.Item config : configs) {
            com.opos.cmn.an.log.e.b("SyncStateController", "init channel:" + config.channelId);
            d_2 factory = registry.getCreator(config.channelId);
            if (factory != null) {
                com.opos.mobad.ad.e.a ad = factory.a(context, adPosId, config.posId, surfaceFlag,
                        new ChannelListener(config.channelId));
                if (ad != null) {
                    this.adChannels.put(config.channelId, ad);
                }
            }
        }
        // Put after the loop, so a configured entry with id 1 is replaced by the internal channel.
        this.adChannels.put(1, this.internalChannel);
    }

    /**
     * Runs on the load thread after the wait ends, either because every channel answered or
     * because the timeout passed. A channel still loading counts as not in state 2.
     */
    private void dealResult(final String reqId) {
        com.opos.cmn.an.log.e.b("SyncStateController", "dealResult");
        //internal 优先
        if (2 == this.internalChannel.d()) {
            // A non-zero error code from the internal channel drives selection by its digits; a
            // zero code falls through to the weighted draw.
            final int internalErrorCode = this.internalChannel.e();
            if (internalErrorCode != 0) {
                com.opos.cmn.an.log.e.b("SyncStateController", "dealResult: " + internalErrorCode);
                // Example: code 321 gives radix 100 and channel 3, then remainder 21 gives channel
                // 2, then remainder 1 gives channel 1. A zero digit is skipped: 301 leaves
                // remainder 1 after channel 3.
                for (int code = internalErrorCode; code > 0; ) {
                    // each decimal digit of the code names a channel, most significant first
                    int radix;
                    if (code > 0) {
                        int temp = code;
                        radix = 1;
                        // radix becomes the power of ten of the leading digit; values of 10000 or
                        // more are reduced four digits at a time.
                        for (; ; ) {
                            if (temp < 10) {
                                radix *= 1;
                                break;
                            } else if (temp < 100) {
                                radix *= 10;
                                break;
                            } else if (temp < 1000) {
                                radix *= 100;
                                break;
                            } else if (temp < 10000) {
                                radix *= 1000;
                                break;
                            } else {
                                temp /= 10000;
                                radix *= 10000;
                            }
                        }
                    } else {
                        radix = 1;
                    }

                    int cId = code / radix;
                    final com.opos.mobad.ad.e.a channel = this.adChannels.get(cId);

                    // The first listed channel in state 2 wins, and later digits are not checked.
                    if (channel != null && 2 == channel.d()) {
                        selectChannel(cId, reqId);
                        return;
                    }
                    code %= radix;
                }

                // None of the listed channels is in state 2. This service call takes no channel
                // id, unlike the one in selectChannel, and the stored internal failure is reported
                // if there is one.
                com.opos.mobad.service.e.a.a().a(this.adPosId, reqId);
                if (this.lastError != null) {
                    reportFailure(this.lastError.code, this.lastError.msg);
                    return;
                }

                reportFailure(-1, "unknown error.");
                return;
            }
        }

        // Draws start over a total of 100. usedSet holds list indexes, not channel ids, so each
        // entry is drawn at most once.
        int ttlWeight = 100;
        Set<Integer> usedSet = new HashSet<>(this.channels.size());

        for (; usedSet.size() <= this.channels.size() && ttlWeight > 0; ) {
            // r ranges from 0 to ttlWeight minus 1, and an entry is taken at the first running sum
            // where r is below that sum. With weights 30 and 70, r = 30 picks the second entry.
            int r = (int) (Math.random() * ttlWeight);
            int used = 0;
            ChannelConfig.Item chosen = null;
            for (int i = 0; i < this.channels.size(); ++i) {
                if (usedSet.contains(i)) {
                    continue;
                }
                ChannelConfig.Item channel = this.channels.get(i);
                // Negative weights count as zero here. The total is later reduced by the raw
                // weight.
                int weight = Math.max(0, channel.weight);
                used += weight;
                if (r < used) {
                    usedSet.add(i);
                    chosen = channel;
                    break;
                }
            }

            // A draw above the remaining weights picks nothing. The internal channel is then used
            // if it is in state 2. Otherwise the total shrinks to the sum of unused weights and
            // the draw repeats, and the loop ends once that sum is zero.
            if (chosen == null) {
                if (2 == this.internalChannel.d()) {
                    com.opos.cmn.an.log.e.b("", "dispatch mobad default ");
                    selectChannel(1, reqId);
                    return;
                } else {
                    ttlWeight = used;
                }
                continue;
            }

            // Example: with weights 30 and 70, if the 70 entry is drawn but is not in state 2, the
            // total drops to 30, so the next draw can only pick the 30 entry.
            com.opos.mobad.ad.e.a channel = this.adChannels.get(chosen.channelId);
            if (channel != null && 2 == channel.d()) {
                selectChannel(chosen.channelId, reqId);
                return;
            }

            com.opos.cmn.an.log.e.b("SyncStateController", "dispatch unloaded ");
            // A zero weight leaves ttlWeight unchanged; once every entry is used, the next pass
            // covers nothing and ends the loop.
            ttlWeight -= chosen.weight;
        }

        // Reached when the draws run out without finding a channel in state 2.
        com.opos.cmn.an.log.e.b("SyncStateController", "dispatch fail ");
        com.opos.mobad.service.e.a.a().a(this.adPosId, reqId);
        if (this.lastError != null) {
            reportFailure(this.lastError.code, this.lastError.msg);
            return;
        }

        reportFailure(-1, "unknown error.");
    }

    /**
     * Posted to the main thread, so the base class failure callback never runs on the load thread.
     */
    private void reportFailure(final int code, final String msg) {
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                RewardVideoAdDispatcher.this.a(code, msg);
            }
        });
    }

    /**
     * The service is told which channel was chosen first. activeChannelId is then written inside a
     * Callable handed to the base class's c, and until then events from every channel are filtered
     * out.
     */
    private void selectChannel(final int channelId, final String reqId) {
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                com.opos.mobad.service.e.a.a().a(adPosId, reqId, channelId);
                RewardVideoAdDispatcher.this.c(
                        new Callable() {
                            @Override
                            public final Object call() throws Exception {
                                activeChannelId = channelId;
                                return true;
                            }
                        });
            }
        });
    }

    @Override
    public final boolean a() {
        return d()
                == 2;
    }

    @Override
    public final int b() {
        // Returns 0 unless the dispatcher's state is 2; in that state it asks the channel stored
        // under activeChannelId.
        return d()
                != 2 ? 0 : (this.adChannels.get(this.activeChannelId)).b();
    }

    @Override
    public final int e() {
        return 0;
    }

    @Override
    public final boolean b(final com.opos.mobad.ad.h adRequest, final String reqId) {
        // Cleared before the async work, so a failure from an earlier load cannot be reported for
        // this one.
        this.lastError = null;
        com.opos.cmn.an.threadpool.e.d(new Runnable() {
            @Override
            public final void run() {
                Set<Map.Entry<Integer, com.opos.mobad.ad.e.a>> sets = RewardVideoAdDispatcher.this.adChannels.entrySet();
                Iterator<Map.Entry<Integer, com.opos.mobad.ad.e.a>> iterator = sets.iterator();
                List<com.opos.mobad.ad.e.a> needLoadAdList = new ArrayList<>();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, com.opos.mobad.ad.e.a> entry = iterator.next();
                    com.opos.mobad.ad.e.a ad = entry.getValue();
                    // The internal channel and the previously active channel always reload. Any
                    // other channel reloads when it is not in state 2 or its a() returns false, so
                    // a channel in state 2 whose a() is true is skipped.
                    if (ad != null && (1 == entry.getKey() || RewardVideoAdDispatcher.this.activeChannelId == entry.getKey() || 2 != ad.d() || !ad.a())) {
                        com.opos.cmn.an.log.e.b("SyncStateController", "add load ad : " + entry.getKey());
                        needLoadAdList.add(entry.getValue());
                    }
                }
                // Reset before the loads start, so callbacks that arrive during loading are not
                // forwarded as playback events.
                RewardVideoAdDispatcher.this.activeChannelId = -1;
                if (needLoadAdList.size() > 0) {
                    int size = needLoadAdList.size();
                    // The latch is created before any load starts, so a channel that answers at
                    // once counts down this latch and not an earlier one.
                    RewardVideoAdDispatcher.this.loadLatch = new CountDownLatch(size);
                    for (com.opos.mobad.ad.e.a ad : needLoadAdList) {
                        ad.a(adRequest, reqId);
                    }
                    com.opos.cmn.an.log.e.b("SyncStateController", "countdown: " + size + "," + RewardVideoAdDispatcher.this.timeoutMs);
                    try {
                        // The wait ends early once every loading channel has reported ready or
                        // failed. Otherwise it times out after timeoutMs, and selection goes on
                        // with the channels that are ready.
                        RewardVideoAdDispatcher.this.loadLatch.await(
                                RewardVideoAdDispatcher.this.timeoutMs, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        // An interruption is only logged; selection still runs.
                        com.opos.cmn.an.log.e.a("", "", e);
                    }
                    dealResult(reqId);
                    return;
                }
                com.opos.cmn.an.log.e.b("SyncStateController", "not need load");
                dealResult(reqId);
            }
        });
        // Returns true at once; the outcome arrives later through the base class callbacks.
        return true;
    }

    @Override
    public final boolean b(boolean surfaceFlag) {
        // Returns false when no channel is stored under activeChannelId, as after a load resets it
        // to -1.
        com.opos.mobad.ad.e.a ad = this.adChannels.get(this.activeChannelId);
        if (ad != null) {
            ad.a(surfaceFlag);
            return true;
        }
        return false;
    }

    @Override
    public final void c() {
        // The base state is released first, then the internal channel and every mapped channel.
        super.c();
        if (this.internalChannel != null) {
            this.internalChannel.c();
        }
        if (this.adChannels != null) {
            for (com.opos.mobad.ad.e.a ad : this.adChannels.values()) {
                ad.c();
            }
            // Emptied after release, so a load still waiting on its channels finds none of them.
            this.adChannels.clear();
        }
    }

    /**
     * One listener per channel, created in the constructor, tags each callback with its channel
     * id.
     */
    final class ChannelListener implements com.opos.mobad.ad.e.b {
        private int channelId;

        public ChannelListener(int channelId) {
            this.channelId = channelId;
        }

        @Override
        public final void a() {
            com.opos.cmn.an.log.e.b("SyncStateController", "onAdReady: " + this.channelId);
            // A ready callback that arrives before any load has created a latch is only logged.
            if (RewardVideoAdDispatcher.this.loadLatch == null) {
                return;
            }
            RewardVideoAdDispatcher.this.loadLatch.countDown();
        }

        @Override
        public final void a(final int errNo, String message) {
            com.opos.cmn.an.log.e.b("SyncStateController", "onAdFailed: " + this.channelId + ",code:" + errNo + ",msg:" + message);

            // While the dispatcher's state is 1, a failure counts as a finished load: it counts
            // down the latch and, for channel 1 only, keeps the error for reporting. In any other
            // state, only a failure from the active channel is forwarded.
            if (RewardVideoAdDispatcher.this.d() == 1) {
                if (this.channelId == 1) {
                    RewardVideoAdDispatcher.this.lastError = new LoadState.Failure(errNo, message);
                }

                if (RewardVideoAdDispatcher.this.loadLatch == null) {
                    return;
                }
                RewardVideoAdDispatcher.this.loadLatch.countDown();
            }  else if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }  else {
                RewardVideoAdDispatcher.this.a(errNo, message);
            }
        }

        @Override
        public final void a(long position) {
            // Each remaining callback is forwarded only from the active channel, so an unchosen
            // channel cannot raise events.
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.a(position);
        }

        @Override
        public final void a(String msg) {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.b(msg);
        }

        @Override
        public final void a(Object... info) {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.a(info);
        }

        @Override
        public final void b() {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.j();
        }

        @Override
        public final void b(long played) {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.b(played);
        }

        @Override
        public final void c() {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.f();
        }

        @Override
        public final void d() {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.g();
        }

        @Override
        public final void e() {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.h();
        }

        @Override
        public final void f() {
            if (this.channelId != RewardVideoAdDispatcher.this.activeChannelId) {
                return;
            }
            RewardVideoAdDispatcher.this.i();
        }
    }
}
