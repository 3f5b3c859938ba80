/*
 * Loads native ads from several channels and picks one slot's ads per request. The constructor
 * builds a loader for each configured channel and adds a default loader at key 1, each wired to a
 * SlotAdListener tagged with its key. b(dispatchParam, reqId) runs on a pool thread: it refreshes
 * the loaders whose cache cannot be reused and waits on a shared latch. It then chooses a slot
 * from the digits of the default loader's c() value or by a weighted random draw, and posts the
 * result or error to the main thread. The listeners also forward per-ad events to the supplied
 * listener unless the dispatcher's b() is 5.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.opos.mobad.ad.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 渠道接入类
 */
public final class NativeTempletDispatcher extends com.opos.mobad.ad.d.v {

    /**
     * Keyed by channel ID. Key 1 is set last in the constructor, so it always holds defaultLoader.
     */
    private Map<Integer, com.opos.mobad.ad.d.l> loaders;//所有渠道加载 方法
    /**
     * Order matters: the weighted draw walks this list by position.
     */
    private List<ChannelConfig.Item> slotConfigs;
    /**
     * Each success in SlotAdListener replaces the slot's list, and the pool thread in b() reads
     * it.
     */
    private Map<Integer, List<com.opos.mobad.ad.d.n>> adsBySlot = Collections.synchronizedMap(new HashMap<>());//待显示广告信息
    /**
     * A slot with ads but no entry here counts as unexpired in b(), because the lookup defaults to
     * Long.MAX_VALUE.
     */
    private Map<Integer, Long> expireTimes = Collections.synchronizedMap(new HashMap<>());//待展示的广告过期时间
    private int timeoutMillis = 30 * 1000;//30s超时控制
    private Handler mainHandler;
    private com.opos.mobad.ad.d.l defaultLoader;//mobad默认代码位加载器
    /**
     * Replaced by each b() call that starts loads. Callbacks count down whichever latch is current
     * when they fire.
     */
    private CountDownLatch latch;
    private String placementId;
    /**
     * Receives the per-ad events forwarded by SlotAdListener. The same listener is also passed to
     * the superclass.
     */
    private com.opos.mobad.ad.d.m adListener;
    /**
     * Recorded only from failures at key 1 and never cleared here. It is used when selection finds
     * no slot.
     */
    private LoadState.Failure lastError;
    /**
     * Set when a slot's ads are handed over. The next b() reloads that slot regardless of its
     * cache, then resets this to -1.
     */
    private int activeSlot;

    /**
     * Configs whose channel has no creator, or whose creator returns null, get no loader. They
     * stay in slotConfigs, so the draw can still pick them, but they are then treated as unloaded.
     */
    public NativeTempletDispatcher(Context context, String placementId, com.opos.mobad.ad.d.s size, com.opos.mobad.biz.tasks.a.b bizTasks,
                              com.opos.mobad.a.a.c imageLoader, com.opos.mobad.biz.tasks.a.e taskExecutor, CreatorRegistry creatorRegistry,
                              List<ChannelConfig.Item> list, int timeoutMillis, com.opos.mobad.ad.d.m listener) {
        super(listener);
        this.placementId = placementId;
        this.timeoutMillis = timeoutMillis;
        this.mainHandler = new Handler(context.getMainLooper());
        this.adListener = listener;

        this.defaultLoader = new com.opos.mobad.a.c.d(context, placementId, size, bizTasks, imageLoader,
                taskExecutor, new SlotAdListener(1));

        this.loaders = new HashMap<>();
        this.slotConfigs = list;

        for (ChannelConfig.Item config : list) {
            d_2 creator = creatorRegistry.getCreator(config.channelId);
            if (creator != null) {
                // Each channel loader reports through its own SlotAdListener keyed by the channel
                // ID.
                com.opos.mobad.ad.d.l loader = creator.a(context, size, placementId, config.posId,
                        new SlotAdListener(config.channelId));
                if (loader != null) {
                    loaders.put(config.channelId, loader);
                }
            }
        }
        // Put after the loop, so a config with channel ID 1 cannot displace the default loader.
        loaders.put(1, defaultLoader);
    }

    /**
     * Posts to the main thread, reports the slot to the service, then hands the list to the
     * superclass. The callable records the slot in activeSlot.
     */
    private void deliverAds(int slot, List<com.opos.mobad.ad.d.n> list, String reqId) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                com.opos.mobad.service.e.a.a().a(placementId, reqId, slot);
                a(new Callable() {
                    @Override
                    public final Object call() throws Exception {
                        activeSlot = slot;
                        return true;
                    }
                }, list);
            }
        });
    }

    /**
     * Delivers the error object through the superclass a(error) on the main thread.
     */
    private void reportError(com.opos.mobad.ad.d.p error) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                a(error);
            }
        });
    }

    /**
     * Returns true at once. The task on the pool thread decides the outcome and posts it later.
     */
    @Override
    public final boolean b(final com.opos.mobad.ad.d.r dispatchParam, final String reqId) {
        com.opos.cmn.an.threadpool.e.d(new Runnable() {

            @Override
            public final void run() {
                Iterator<Map.Entry<Integer, com.opos.mobad.ad.d.l>> it = loaders.entrySet().iterator();
                List<com.opos.mobad.ad.d.l> needLoads = new ArrayList();
                while (it.hasNext()) {
                    Map.Entry<Integer, com.opos.mobad.ad.d.l> entry = it.next();
                    List<com.opos.mobad.ad.d.n> list = adsBySlot.get(entry.getKey());
                    // Missing expiry defaults to Long.MAX_VALUE, so a cached list without one is
                    // reused rather than reloaded.
                    long expireTime = Long.MAX_VALUE;
                    if (expireTimes.containsKey(entry.getKey())) {
                        expireTime = expireTimes.get(entry.getKey()).longValue();
                    }
                    // For example, slot 4 with ads and an expiry still ahead of the clock is
                    // skipped. Slot 1 is reloaded on every call.
                    if (1 != entry.getKey()//不是默认代码位
                            && activeSlot != entry.getKey()//与活跃代码位不同
                            && list != null && list.size() > 0//有可用广告
                            && expireTime >= SystemClock.elapsedRealtime()//有效期在当前时间之后
                            ) {
                    } else {
                        com.opos.cmn.an.log.e.b("SyncStateController", "add load ad: " + entry.getKey());
                        needLoads.add(entry.getValue());
                    }
                }
                // Reset after the scan, so the forced reload of the last delivered slot happens
                // once.
                activeSlot = -1;

                int size = needLoads.size();
                if (size > 0) {
                    // One count per started loader. A success always counts down, and a failure
                    // does so only while the dispatcher's b() is 1.
                    latch = new CountDownLatch(size);
                    for (com.opos.mobad.ad.d.l loader : needLoads) {
                        // Every selected loader receives the same dispatchParam and reqId.
                        loader.a(dispatchParam, reqId);
                    }
                    com.opos.cmn.an.log.e.b("SyncStateController", "count down:" + size + "," + timeoutMillis);
                    try {
                        // Waits up to timeoutMillis and ignores whether every loader answered.
                        latch.await(timeoutMillis, TimeUnit.MILLISECONDS);

                        int r;
                        ChannelConfig.Item config;
                        Set<Integer> indexArray;
                        int indexWeight;
                        int j;
                        List<com.opos.mobad.ad.d.n> adInfos;
                        // Digit mode is used when the default loader's b() is 2 and its c() is
                        // non-zero.
                        if (2 == defaultLoader.b()
                                && (r = defaultLoader.c()) != 0) {
                            //按十进制位从高到低逐位取渠道ID
                            while (r > 0) {
                                // pow becomes the place value of r's leading digit. For r = 2031,
                                // pow is 1000, so j is 2 and r becomes 31, then j is 3 and r is 1.
                                int pow = 1;
                                if (r > 0) {
                                    int ii = r;
                                    while (true) {
                                        if (ii < 10) {
                                            pow = pow * 1;
                                            break;
                                        }

                                        if (ii < 100) {
                                            pow = pow * 10;
                                            break;
                                        }

                                        if (ii < 1000) {
                                            pow = pow * 100;
                                            break;
                                        }

                                        if (ii < 10000) {
                                            pow = pow * 1000;
                                            break;
                                        }

                                        ii /= 10000;
                                        pow *= 10000;
                                    }

                                }
                                j = r / pow;
                                com.opos.mobad.ad.d.l levelLoader = loaders.get(j);
                                if (levelLoader != null
                                        && 2 == levelLoader.b()) {
                                    adInfos = adsBySlot.get(j);
                                    if (adInfos != null && adInfos.size() > 0) {

                                        deliverAds(j, adsBySlot.get(j), reqId);
                                        return;
                                    }
                                }
                                // A zero right after the leading digit is lost here, so 0 is never
                                // tried as a channel ID.
                                r %= pow;
                            }
                            // Unlike the other dispatch paths' digit mode, a miss here is reported
                            // to the service before the error is posted.
                            com.opos.mobad.service.e.a.a().a(placementId, reqId);
                            if (lastError != null) {
                                reportError(new com.opos.mobad.ad.d.p(lastError.code, lastError.msg));
                                return;
                            }
                            reportError(new com.opos.mobad.ad.d.p(-1, "unknown error."));
                            return;
                        } else {
                            //按权重随机选择渠道
                            r = 100;
                            // Budget r starts at 100. indexArray records drawn positions, so each
                            // config is drawn at most once.
                            indexArray = new HashSet<>(slotConfigs.size());
                            // With <=, a further round can run after all configs are drawn. That
                            // round only checks the default slot and then sets r to 0.
                            while (indexArray.size() <= slotConfigs.size() && r > 0) {

                                // Random value in [0, r). If the undrawn weights sum below r, a
                                // high value matches no config.
                                indexWeight = (int) (Math.random() * r);
                                config = null;
                                j = 0;
                                int sum = 0;
                                while (j < slotConfigs.size()) {
                                    if (indexArray.contains(j)) {
                                        j++;
                                    } else {
                                        ChannelConfig.Item candidate = slotConfigs.get(j);
                                        sum += Math.max(0, candidate.weight);
                                        // Picks the first undrawn config whose cumulative weight
                                        // exceeds indexWeight.
                                        if (indexWeight >= sum) {
                                            j++;
                                        } else {
                                            indexArray.add(j);
                                            config = candidate;
                                            break;
                                        }
                                    }
                                }

                                if (config != null) {
                                    com.opos.mobad.ad.d.l loader = loaders.get(config.channelId);
                                    // A drawn channel with state 2 and ads ends dispatch here; one
                                    // without ads counts as unloaded.
                                    if (loader != null && 2 == loader.b()) {
                                        adInfos = adsBySlot.get(config.channelId);
                                        if (adInfos != null && adInfos.size() > 0) {
                                            deliverAds(config.channelId, adsBySlot.get(config.channelId), reqId);
                                            return;
                                        }
                                    }
                                    com.opos.cmn.an.log.e.b("SyncStateController", "dispatch unloaded ");
                                    // Removes the drawn weight from the budget. With weights 60
                                    // and 40, a failed draw of 60 leaves r at 40.
                                    r -= config.weight;
                                    continue;
                                }

                                //检查mobad默认代码位填充
                                if ((2 == defaultLoader.b())) {
                                    adInfos = adsBySlot.get(1);
                                    if (adInfos != null && adInfos.size() > 0) {
                                        com.opos.cmn.an.log.e.b("", "dispatch mobad default ");
                                        deliverAds(1, adsBySlot.get(1), reqId);
                                        return;
                                    }
                                }

                                // Caps the budget at the undrawn weight total. If that total is 0,
                                // the loop ends.
                                r = sum;
                            }

                            com.opos.cmn.an.log.e.b("", "dispatch fail ");
                            com.opos.mobad.service.e.a.a().a(placementId, reqId);
                            if (lastError != null) {
                                reportError(new com.opos.mobad.ad.d.p(lastError.code, lastError.msg));
                                return;
                            }
                            reportError(new com.opos.mobad.ad.d.p(-1, "unknown error."));
                            return;
                        }

                    } catch (Exception e) {
                        //异常时继续向下分发
                    }
                } else {
                    // All other slots hold fresh ads, so the selection below runs immediately.
                    com.opos.cmn.an.log.e.b("SyncStateController", "not need to load ");
                }

                // Reached only when no load was needed or the try block threw. Every normal path
                // inside the try block returns.
                int r;
                ChannelConfig.Item config;
                Set<Integer> indexArray;
                int indexWeight;
                int j;
                List<com.opos.mobad.ad.d.n> adInfos;
                if (2 == defaultLoader.b()
                        && (r = defaultLoader.c()) != 0) {
                    //按十进制位从高到低逐位取渠道ID
                    while (r > 0) {
                        int pow = 1;
                        if (r > 0) {
                            int ii = r;
                            while (true) {
                                if (ii < 10) {
                                    pow = pow * 1;
                                    break;
                                }

                                if (ii < 100) {
                                    pow = pow * 10;
                                    break;
                                }

                                if (ii < 1000) {
                                    pow = pow * 100;
                                    break;
                                }

                                if (ii < 10000) {
                                    pow = pow * 1000;
                                    break;
                                }

                                ii /= 10000;
                                pow *= 10000;
                            }

                        }
                        j = r / pow;
                        com.opos.mobad.ad.d.l levelLoader = loaders.get(j);
                        if (levelLoader != null
                                && 2 == levelLoader.b()) {
                            adInfos = adsBySlot.get(j);
                            if (adInfos != null && adInfos.size() > 0) {

                                deliverAds(j, adsBySlot.get(j), reqId);
                                return;
                            }
                        }
                        r %= pow;
                    }
                    com.opos.mobad.service.e.a.a().a(placementId, reqId);
                    if (lastError != null) {
                        reportError(new com.opos.mobad.ad.d.p(lastError.code, lastError.msg));
                        return;
                    }
                    reportError(new com.opos.mobad.ad.d.p(-1, "unknown error."));
                    return;
                } else {
                    //按权重随机选择渠道
                    r = 100;
                    indexArray = new HashSet<>(slotConfigs.size());
                    // With <, this loop ends as soon as every config has been drawn, without a
                    // final check of the default slot.
                    while (indexArray.size() < slotConfigs.size() && r > 0) {

                        indexWeight = (int) (Math.random() * r);
                        config = null;
                        j = 0;
                        int sum = 0;
                        while (j < slotConfigs.size()) {
                            if (indexArray.contains(j)) {
                                j++;
                            } else {
                                ChannelConfig.Item candidate = slotConfigs.get(j);
                                // A weight of 0 or below adds nothing, so that config is never
                                // drawn.
                                sum += Math.max(0, candidate.weight);
                                if (indexWeight >= sum) {
                                    j++;
                                } else {
                                    indexArray.add(j);
                                    config = candidate;
                                    break;
                                }
                            }
                        }

                        if (config != null) {
                            com.opos.mobad.ad.d.l loader = loaders.get(config.channelId);
                            if (loader != null && 2 == loader.b()) {
                                adInfos = adsBySlot.get(config.channelId);
                                if (adInfos != null && adInfos.size() > 0) {
                                    deliverAds(config.channelId, adsBySlot.get(config.channelId), reqId);
                                    return;
                                }
                            }
                            com.opos.cmn.an.log.e.b("SyncStateController", "dispatch unloaded ");
                            // Once r falls to 0 or below, the loop stops and the failure path
                            // runs.
                            r -= config.weight;
                            continue;
                        }

                        //检查mobad默认代码位填充
                        if ((2 == defaultLoader.b())) {
                            adInfos = adsBySlot.get(1);
                            if (adInfos != null && adInfos.size() > 0) {
                                com.opos.cmn.an.log.e.b("", "dispatch mobad default ");
                                deliverAds(1, adsBySlot.get(1), reqId);
                                return;
                            }
                        }

                        // Later draws then fall inside the remaining weights.
                        r = sum;
                    }

                    com.opos.cmn.an.log.e.b("", "dispatch fail ");
                    com.opos.mobad.service.e.a.a().a(placementId, reqId);
                    if (lastError != null) {
                        reportError(new com.opos.mobad.ad.d.p(lastError.code, lastError.msg));
                        return;
                    }
                    reportError(new com.opos.mobad.ad.d.p(-1, "unknown error."));
                    return;
                }
            }
        });
        return true;
    }

    @Override
    public final int c() {
        return 0;
    }

    /**
     * Listener for one slot. Load results update the caches and the latch, while per-ad events are
     * passed through to adListener.
     */
    final class SlotAdListener implements com.opos.mobad.ad.d.m {

        private int slot;

        public SlotAdListener(int slotId) {
            slot = slotId;
        }

        @Override
        public final void a(com.opos.mobad.ad.d.n ad) {
            // Per-ad events are forwarded only while adListener is set and the dispatcher's b() is
            // not 5. They never touch the caches or the latch.
            if (null != adListener && NativeTempletDispatcher.this.b() != 5) {
                adListener.a(ad);
            }
        }

        @Override
        public final void a(com.opos.mobad.ad.d.p failed) {
            // The code falls back to -1 and the message to empty text for the log line when failed
            // is null.
            int code;
            StringBuilder builder = new StringBuilder()
                    .append("onAdFailed: ").append(slot).append(",code:");
            if (failed != null) {
                code = failed.a;
            } else {
                code = -1;
            }

            com.opos.cmn.an.log.e.b("SyncStateController", builder.append(code).append(",msg:").append(failed != null ? failed.b : "").toString());
            // Failures count down only while the dispatcher's b() is 1. Only the default slot's
            // code and message are kept in lastError.
            if (NativeTempletDispatcher.this.b() == 1) {
                if (slot == 1) {
                    lastError = new LoadState.Failure(failed.a, failed.b);
                }
                if (latch != null) {
                    latch.countDown();
                }
            }
        }

        @Override
        public final void a(com.opos.mobad.ad.d.p failed, com.opos.mobad.ad.d.n ad) {
            if (null != adListener && NativeTempletDispatcher.this.b() != 5) {
                adListener.a(failed, ad);
            }
        }

        @Override
        public final void a(List<com.opos.mobad.ad.d.n> list) {

            com.opos.cmn.an.log.e.b("SyncStateController", "onAdSuccess: " + slot);
            // Replaces any earlier list for this slot, even one that was still fresh.
            adsBySlot.put(slot, list);
            // Every slot takes the default branch: the expiry is set ten minutes ahead and the
            // current latch is counted down.
            switch (slot) {
                default:
                    expireTimes.put(slot, SystemClock.elapsedRealtime() + 600 * 1000);
                    if (latch != null) {
                        latch.countDown();
                    }
            }
        }

        @Override
        public final void b(com.opos.mobad.ad.d.n ad) {
            if (null != adListener && NativeTempletDispatcher.this.b() != 5) {
                adListener.b(ad);
            }
        }

        @Override
        public final void c(com.opos.mobad.ad.d.n ad) {
            if (null != adListener && NativeTempletDispatcher.this.b() != 5) {
                adListener.c(ad);
            }
        }

        @Override
        public final void d(com.opos.mobad.ad.d.n ad) {
            if (null != adListener && NativeTempletDispatcher.this.b() != 5) {
                adListener.d(ad);
            }
        }
    }
}
