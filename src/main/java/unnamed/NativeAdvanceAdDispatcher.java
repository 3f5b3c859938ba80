/*
 * Spreads one native ad request over several ad channels and picks which channel's cached ads to
 * hand back. The constructor builds a loader for each configured channel and adds a default loader
 * under key 1, each reporting to a SlotAdListener tagged with its key. b(reqId) runs on a pool
 * thread: it reloads the slots whose cache cannot be reused, then waits on a shared CountDownLatch
 * that the listeners count down. It then chooses a slot, either from the decimal digits of the
 * default loader's c() value or by a weighted random draw over the channel configs. The chosen
 * list, or an error, is posted to the main thread through deliverAds or reportError.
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
 * 接入渠道，控制流程
 */
public final class NativeAdvanceAdDispatcher extends com.opos.mobad.ad.d.u implements com.opos.mobad.ad.d.f {

    /**
     * Loaders keyed by channel ID. Dispatch looks up both digit codes and drawn configs in this
     * map, so a channel with no entry can never be delivered.
     */
    private Map<Integer, com.opos.mobad.ad.d.f> loaders;
    /**
     * Channel configs in the order given. The weighted draw walks this list by position, so its
     * order decides which config a random value lands on.
     */
    private List<ChannelConfig.Item> slotConfigs;
    /**
     * Each success in SlotAdListener replaces the slot's list. The pool thread in b() reads it, so
     * writes and reads happen on different threads.
     */
    private Map<Integer, List<com.opos.mobad.ad.d.g>> adsBySlot = Collections.synchronizedMap(new HashMap<>());//待显示广告信息
    /**
     * Expiry per slot in elapsedRealtime milliseconds, set to ten minutes after each success.
     */
    private Map<Integer, Long> expireTimes = Collections.synchronizedMap(new HashMap<>());//待展示的广告过期时间
    /**
     * The constructor always overwrites this with its argument.
     */
    private int timeoutMillis = 30 * 1000;//30s超时控制
    /**
     * Bound to the context's main looper, so every result and error reaches the superclass
     * callbacks on the main thread.
     */
    private Handler mainHandler;
    private com.opos.mobad.ad.d.f defaultLoader;//mobad默认代码位加载器
    /**
     * Recreated by each b() call that starts loads, with one count per loader started. Listener
     * callbacks count down whichever latch is current when they fire.
     */
    private CountDownLatch latch;
    private String placementId;
    /**
     * Set only from failures of the default slot at key 1 and never cleared here. It becomes the
     * reported error when selection finds nothing to deliver.
     */
    private LoadState.Failure lastError;
    /**
     * Slot whose ads were last handed over, set by the callable given to a(...) in deliverAds. b()
     * reloads that slot even when its cache is fresh, then resets this to -1.
     */
    private int activeSlot;

    /**
     * A config gets a loader only if the registry has a creator for its channel ID and that
     * creator returns non-null. Configs without one stay in slotConfigs and can still be drawn,
     * but they are then treated as unloaded.
     */
    public NativeAdvanceAdDispatcher(Context context, String placementId, com.opos.mobad.biz.tasks.a.b bizTasks, com.opos.mobad.a.a.c imageLoader,
                            com.opos.mobad.biz.tasks.a.e taskExecutor, CreatorRegistry registry,
                            List<ChannelConfig.Item> list, int timeoutMillis, com.opos.mobad.ad.d.i listener) {
        super(listener);
        this.placementId = placementId;
        this.timeoutMillis = timeoutMillis;
        mainHandler = new Handler(context.getMainLooper());
        this.defaultLoader = new com.opos.mobad.a.c.c(context, placementId, bizTasks, imageLoader,
                taskExecutor, new SlotAdListener(1));
        loaders = new HashMap<>();
        slotConfigs = list;
        for (ChannelConfig.Item config : list) {
            d_2 creator = registry.getCreator(config.channelId);
            if (creator != null) {
                // Each loader gets its own SlotAdListener carrying the channel ID. That ID is how
                // its callbacks find their entries in adsBySlot and expireTimes.
                com.opos.mobad.ad.d.f loader = creator.a(context, placementId, config.posId, config.nativeStyle, config.nativeOption,
                        new SlotAdListener(config.channelId));
                if (loader != null) {
                    loaders.put(config.channelId, loader);
                }
            }
        }
        // Put after the loop, so key 1 maps to the default loader even if a config uses channel ID
        // 1.
        loaders.put(1, defaultLoader);
    }

    /**
     * On the main thread, it reports the chosen slot, placementId and reqId to the service, then
     * passes the list to the superclass a(Callable, list). The callable stores the slot in
     * activeSlot, which makes the next b() reload it.
     */
    private void deliverAds(int slot, List<com.opos.mobad.ad.d.g> list, String reqId) {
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
     * Posts the error so that the superclass a(code, msg) runs on the main thread, as deliverAds
     * does for results.
     */
    private void reportError(int code, String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                a(code, msg);
            }
        });
    }

    /**
     * Returns true at once, and the outcome arrives later through deliverAds or reportError. The
     * pool task runs three steps in order: pick the loaders to refresh, wait for them, then select
     * a slot.
     */
    @Override
    public final boolean b(final String reqId) {
        com.opos.cmn.an.threadpool.e.d(new Runnable() {
                                           @Override
                                           public final void run() {
                                               // Scans every loader, including the default at key
                                               // 1, to decide which ones must request ads for this
                                               // reqId.
                                               Iterator<Map.Entry<Integer, com.opos.mobad.ad.d.f>> it = loaders.entrySet().iterator();
                                               List<com.opos.mobad.ad.d.f> needLoads = new ArrayList();
                                               while (it.hasNext()) {
                                                   Map.Entry<Integer, com.opos.mobad.ad.d.f> entry = it.next();
                                                   List<com.opos.mobad.ad.d.g> list = adsBySlot.get(entry.getKey());
                                                   // A slot with no recorded expiry keeps
                                                   // Long.MIN_VALUE, which is below any
                                                   // elapsedRealtime, so such a slot is always
                                                   // reloaded.
                                                   long expireTime = Long.MIN_VALUE;
                                                   if (expireTimes.containsKey(entry.getKey())) {
                                                       expireTime = expireTimes.get(entry.getKey()).longValue();
                                                   }
                                                   // The empty branch keeps the cache. Only a
                                                   // non-default slot that was not delivered last and
                                                   // holds a non-empty, unexpired list skips reloading.
                                                   // For example, slot 3 with an expiry of 700000 ms
                                                   // and a clock of 650000 ms is skipped, unless slot 3
                                                   // was the one delivered last.
                                                   if (1 != entry.getKey()
                                                           && activeSlot != entry.getKey()
                                                           && list != null && list.size() > 0
                                                           && expireTime >= SystemClock.elapsedRealtime()) {
                                                   } else {
                                                       com.opos.cmn.an.log.e.b("SyncStateController", "add load ad: " + entry.getKey());
                                                       needLoads.add(entry.getValue());
                                                   }
                                               }
                                               // Cleared right after the scan, so the slot
                                               // delivered last is forced to reload only on this
                                               // call.
                                               activeSlot = -1;
                                               int size = needLoads.size();
                                               if (size > 0) {
                                                   // Each success counts down. Each failure counts down
                                                   // only while the dispatcher's b() is 1.
                                                   latch = new CountDownLatch(size);
                                                   for (com.opos.mobad.ad.d.f loader : needLoads) {
                                                       // All selected loaders are started before the wait,
                                                       // so their requests run in parallel.
                                                       loader.b_(reqId);
                                                   }
                                                   com.opos.cmn.an.log.e.b("SyncStateController", "count down:" + size + "," + timeoutMillis);
                                                   try {
                                                       // Returns when every started loader has called back
                                                       // or when timeoutMillis passes. The boolean result
                                                       // is ignored, so selection works with whatever has
                                                       // arrived by then.
                                                       latch.await(timeoutMillis, TimeUnit.MILLISECONDS);

                                                       int i;
                                                       ChannelConfig.Item config;
                                                       Set<Integer> indexArray;
                                                       int indexWeight;
                                                       List<com.opos.mobad.ad.d.g> adInfos;
                                                       // Digit mode applies when the default loader's b()
                                                       // is 2 and its c() is non-zero. Each decimal digit
                                                       // of c(), from the most significant, is tried in
                                                       // turn as a channel ID.
                                                       if (2 == defaultLoader.b()
                                                               && (i = defaultLoader.c()) != 0) {
                                                           //按十进制位从高到低逐位取渠道ID
                                                           while (i > 0) {
                                                               // pow ends up as 10 to the power of i's digit count
                                                               // minus one, consuming four digits per outer step
                                                               // for large values. For i = 312, pow is 100 and the
                                                               // first code is 3. Then i = 12 gives 1, and i = 2
                                                               // gives 2.
                                                               int pow = 1;
                                                               if (i > 0) {
                                                                   int ii = i;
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
                                                               int levelCode = i / pow;
                                                               com.opos.mobad.ad.d.f levelLoader = loaders.get(levelCode);
                                                               // The first digit whose loader has b() 2 and a
                                                               // non-empty cached list wins. Later digits are not
                                                               // tried.
                                                               if (levelLoader != null && 2 == levelLoader.b()) {
                                                                   adInfos = adsBySlot.get(levelCode);
                                                                   if (adInfos != null && adInfos.size() > 0) {
                                                                       deliverAds(levelCode, adInfos, reqId);
                                                                       return;
                                                                   }
                                                               }
                                                               // Drops the leading digit. A zero right after it
                                                               // disappears too: 302 becomes 2, so 0 is never tried
                                                               // as a channel ID.
                                                               i %= pow;
                                                           }
                                                           // No digit channel could deliver. The default slot's
                                                           // last failure is reported if one exists, otherwise
                                                           // a generic -1 error.
                                                           if (lastError != null) {
                                                               reportError(lastError.code, lastError.msg);
                                                               return;
                                                           }
                                                           reportError(-1, "unknown error.");
                                                           return;
                                                       } else {
                                                           //按权重随机选择渠道
                                                           i = 100;
                                                           // i is a budget that starts at 100. indexArray holds
                                                           // the positions already drawn from slotConfigs, so
                                                           // no config is drawn twice.
                                                           indexArray = new HashSet<>(slotConfigs.size());
                                                           // Because of <=, one more round can run after every
                                                           // config has been drawn. That round picks nothing,
                                                           // checks the default slot, and sets i to 0 through
                                                           // sum.
                                                           while (indexArray.size() <= slotConfigs.size() && i > 0) {

                                                               // Random value in [0, i). With i = 100 and configs
                                                               // weighing 30 and 50, values 80 to 99 match no
                                                               // config.
                                                               indexWeight = (int) (Math.random() * i);
                                                               config = null;
                                                               int j = 0;
                                                               int sum = 0;
                                                               // Running total over the configs not yet drawn. The
                                                               // first config whose cumulative weight exceeds
                                                               // indexWeight is picked. For weights 30, 50, 20 and
                                                               // indexWeight 45, the sums are 30 and then 80, so
                                                               // index 1 is picked.
                                                               while (j < slotConfigs.size()) {
                                                                   if (indexArray.contains(j)) {
                                                                       j++;
                                                                   } else {
                                                                       ChannelConfig.Item candidate = slotConfigs.get(j);
                                                                       // Negative weights add nothing to the running total
                                                                       // here. The budget is later reduced by the raw weight.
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

                                                               // config stays null when indexWeight is at or above
                                                               // the total weight of the undrawn configs. Only then
                                                               // is the default slot at key 1 considered.
                                                               if (config != null) {
                                                                   com.opos.mobad.ad.d.f loader = loaders.get(config.channelId);
                                                                   // A drawn channel with state 2 and ads ends dispatch
                                                                   // here; one without ads counts as unloaded.
                                                                   if (loader != null && 2 == loader.b()) {
                                                                       adInfos = adsBySlot.get(config.channelId);
                                                                       if (adInfos != null && adInfos.size() > 0) {
                                                                           deliverAds(config.channelId, adInfos, reqId);
                                                                           return;
                                                                       }
                                                                   }
                                                                   com.opos.cmn.an.log.e.b("SyncStateController", "dispatch unloaded ");
                                                                   // When the weights sum to 100, this keeps i equal to
                                                                   // the weight still undrawn. After drawing 30 from
                                                                   // 30, 50 and 20, i is 70, so the next draw covers
                                                                   // exactly 50 and 20.
                                                                   i -= config.weight;
                                                                   continue;
                                                               }

                                                               //检查mobad默认代码位填充
                                                               if ((2 == defaultLoader.b())) {
                                                                   adInfos = adsBySlot.get(1);
                                                                   if (adInfos != null && adInfos.size() > 0) {
                                                                       com.opos.cmn.an.log.e.b("", "dispatch mobad default ");
                                                                       deliverAds(1, adInfos, reqId);
                                                                       return;
                                                                   }
                                                               }

                                                               // Shrinks the budget to the undrawn weight total so
                                                               // the next draw lands on a config. With 30 and 50
                                                               // undrawn and i = 100, i becomes 80. If nothing
                                                               // remains, sum is 0 and the loop ends.
                                                               i = sum;
                                                           }

                                                           // Reached once the budget is spent or the draws run
                                                           // out without a deliverable slot. Unlike digit mode,
                                                           // this path also reports the miss to the service
                                                           // before posting the error.
                                                           com.opos.cmn.an.log.e.b("", "dispatch fail ");
                                                           com.opos.mobad.service.e.a.a().a(placementId, reqId);
                                                           if (lastError != null) {
                                                               reportError(lastError.code, lastError.msg);
                                                               return;
                                                           }
                                                           reportError(-1, "unknown error.");
                                                           return;
                                                       }

                                                   } catch (Exception e) {
                                                       //异常时继续向下分发
                                                   }
                                               } else {
                                                   // Every other slot holds fresh ads, so selection
                                                   // below runs on the cached lists without waiting.
                                                   com.opos.cmn.an.log.e.b("SyncStateController", "not need to load");
                                               }

                                               // Reached only when nothing needed loading, or when
                                               // the try block threw, because every path inside it
                                               // returns. It repeats the same selection with no
                                               // wait.
                                               int i;
                                               ChannelConfig.Item config;
                                               Set<Integer> indexArray;
                                               int indexWeight;
                                               List<com.opos.mobad.ad.d.g> adInfos;
                                               // The default loader's b() and c() are read again
                                               // here, so their values may differ from any earlier
                                               // check.
                                               if (2 == defaultLoader.b()
                                                       && (i = defaultLoader.c()) != 0) {
                                                   //按十进制位从高到低逐位取渠道ID
                                                   while (i > 0) {
                                                       // Same digit walk as above. For i = 45, pow is 10,
                                                       // so channel 4 is tried, then channel 5.
                                                       int pow = 1;
                                                       if (i > 0) {
                                                           int ii = i;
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
                                                       int levelCode = i / pow;
                                                       com.opos.mobad.ad.d.f levelLoader = loaders.get(levelCode);
                                                       if (levelLoader != null && 2 == levelLoader.b()) {
                                                           adInfos = adsBySlot.get(levelCode);
                                                           if (adInfos != null && adInfos.size() > 0) {
                                                               deliverAds(levelCode, adInfos, reqId);
                                                               return;
                                                           }
                                                       }
                                                       i %= pow;
                                                   }
                                                   // Ends digit mode with the default slot's error or a
                                                   // generic -1 error.
                                                   if (lastError != null) {
                                                       reportError(lastError.code, lastError.msg);
                                                       return;
                                                   }
                                                   reportError(-1, "unknown error.");
                                                   return;
                                               } else {
                                                   //按权重随机选择渠道
                                                   i = 100;
                                                   indexArray = new HashSet<>(slotConfigs.size());
                                                   // With <, the loop stops as soon as every config has
                                                   // been drawn. After that, the default slot is not
                                                   // checked again on this path.
                                                   while (indexArray.size() < slotConfigs.size() && i > 0) {

                                                       indexWeight = (int) (Math.random() * i);
                                                       config = null;
                                                       int j = 0;
                                                       int sum = 0;
                                                       while (j < slotConfigs.size()) {
                                                           if (indexArray.contains(j)) {
                                                               j++;
                                                           } else {
                                                               ChannelConfig.Item candidate = slotConfigs.get(j);
                                                               // Negative weights count as 0. A config whose weight
                                                               // is 0 or below can therefore never be drawn,
                                                               // because indexWeight, already at or above the
                                                               // previous sum, stays at or above it.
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
                                                           com.opos.mobad.ad.d.f loader = loaders.get(config.channelId);
                                                           // A drawn channel without a loader, with a b() other
                                                           // than 2, or with an empty list is skipped and its
                                                           // weight leaves the budget.
                                                           if (loader != null && 2 == loader.b()) {
                                                               adInfos = adsBySlot.get(config.channelId);
                                                               if (adInfos != null && adInfos.size() > 0) {
                                                                   deliverAds(config.channelId, adInfos, reqId);
                                                                   return;
                                                               }
                                                           }
                                                           com.opos.cmn.an.log.e.b("SyncStateController", "dispatch unloaded ");
                                                           // The loop also ends once i drops to 0 or below.
                                                           i -= config.weight;
                                                           continue;
                                                       }

                                                       //检查mobad默认代码位填充
                                                       if ((2 == defaultLoader.b())) {
                                                           adInfos = adsBySlot.get(1);
                                                           if (adInfos != null && adInfos.size() > 0) {
                                                               com.opos.cmn.an.log.e.b("", "dispatch mobad default ");
                                                               deliverAds(1, adInfos, reqId);
                                                               return;
                                                           }
                                                       }

                                                       // With all remaining weights drawn from, sum is 0
                                                       // and the loop ends.
                                                       i = sum;
                                                   }

                                                   com.opos.cmn.an.log.e.b("", "dispatch fail ");
                                                   // Reports the unmatched request to the service
                                                   // before the error is posted.
                                                   com.opos.mobad.service.e.a.a().a(placementId, reqId);
                                                   if (lastError != null) {
                                                       reportError(lastError.code, lastError.msg);
                                                       return;
                                                   }
                                                   reportError(-1, "unknown error.");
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
     * Callback for one loader, tagged with that loader's slot key. It fills the shared caches and
     * counts down the current latch, so b() can stop waiting early.
     */
    final class SlotAdListener implements com.opos.mobad.ad.d.i {
        //记录渠道ID
        private int slot;

        public SlotAdListener(int slot) {
            this.slot = slot;
        }

        @Override
        public final void a(int code, String msg) {
            com.opos.cmn.an.log.e.b("SyncStateController", "onAdFailed: " + slot + ",code:" + code + ",msg:" + msg);
            // When the dispatcher's b() is not 1, a failure neither records an error nor counts
            // down. The wait then ends only through other callbacks or the timeout.
            if (NativeAdvanceAdDispatcher.this.b() == 1) {
                // Only the default slot's error is kept for reporting. Failures of other channels
                // are just logged.
                if (slot == 1) {
                    lastError = new LoadState.Failure(code, msg);
                }
                if (latch != null) {
                    latch.countDown();
                }
            }
        }

        @Override
        public final void a(List<com.opos.mobad.ad.d.g> list) {
            com.opos.cmn.an.log.e.b("SyncStateController", "onAdSuccess: " + slot);
            // Replaces any earlier list for this slot, even one that was still fresh.
            adsBySlot.put(slot, list);
            // Every slot falls into default. The list expires 600000 ms (ten minutes) from now,
            // and the latch is counted down whatever the dispatcher's b() is.
            switch (slot) {
                default:
                    expireTimes.put(slot, SystemClock.elapsedRealtime() + 600 * 1000);
                    if (latch != null) {
                        latch.countDown();
                    }
            }
        }
    }
}
