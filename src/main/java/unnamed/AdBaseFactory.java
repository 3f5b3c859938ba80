/*
 * Builds every ad type the SDK offers, choosing between a creator registered for a configured
 * channel and a built-in implementation. For most types, each create method looks up the channel
 * for the position id in the ChannelConfig and asks the CreatorRegistry for that channel type's
 * creator. It then passes a deferred creator callback, the channel's timeout and a built-in
 * fallback callback to a wrapper. When the position is multi-channel, it instead hands a list of
 * channels to a dispatcher. initChannel must run first: until then channelConfig is null and
 * single-channel wrappers get a null channel callback. A failing SDK check stored by
 * updateCheckResult can also make the config count as not ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.opos.mobad.ad.d_2;

import java.util.ArrayList;
import java.util.List;

abstract class AdBaseFactory {
    /**
     * bizTasks, imageLoader, taskExecutor and videoLauncher are not assigned in this class. They
     * are handed unchanged to every built-in ad and dispatcher, so any left unset reach those ads
     * as null.
     */
    protected com.opos.mobad.biz.tasks.a.b bizTasks;

    protected com.opos.mobad.a.a.c imageLoader;

    protected com.opos.mobad.biz.tasks.a.e taskExecutor;

    protected com.opos.mobad.a.a.d videoLauncher;

    /**
     * Starts with a true flag and an empty message, so readiness is not blocked until
     * updateCheckResult stores a failing result.
     */
    private d_2.a sdkCheckResult = new d_2.a(true, "");

    /**
     * Null until initChannel runs. Every create method that reads it checks for null first, and
     * the null state sends single-channel calls straight to the built-in fallback.
     */
    private ChannelConfig channelConfig;

    /**
     * A null from getCreator is treated the same as a missing channel: the wrapper gets no channel
     * callback.
     */
    private CreatorRegistry creatorRegistry = new CreatorRegistry();

    /**
     * Copied in initChannel and reused when the splash callbacks re-initialise the registry.
     */
    private boolean cacheEnabled;

    /**
     * Copied in initChannel; createContentAd is the only reader.
     */
    private String appId;


    /**
     * Re-initialises the registry against the activity's application context. The splash callbacks
     * call it right before creating the channel ad, so the registry is refreshed each time a
     * splash channel ad is built.
     */
    protected static void initRegistry(CreatorRegistry creatorRegistry, Activity activity, ChannelConfig channelConfig, boolean cacheEnabled) {
        creatorRegistry.init(activity.getApplicationContext(), channelConfig, cacheEnabled);
    }


    /**
     * A stored failing SDK check makes this false only when the static call com.opos.cmn.a.a.a()
     * returns true, and the failure message is then logged. Otherwise the result is just whether a
     * config exists and reports itself ready. Example: a failed check with that call returning
     * false still gives the config's own readiness.
     */
    private boolean isConfigReady() {
        if (sdkCheckResult.a || !com.opos.cmn.a.a.a()) {
            return channelConfig != null && channelConfig.isReady();
        } else {
            com.opos.cmn.an.log.e.b("AdBaseFactory", "check result fail:" + sdkCheckResult.b);
            return false;
        }
    }

    /**
     * Resolves the single channel for posId but defers creation: the creator is called only when
     * the wrapper later runs the callback with its own listener. Three misses give a null callback
     * with timeout 0, leaving the wrapper only the built-in banner: config not ready, no channel
     * for posId, or no creator for the channel type.
     */
    public com.opos.mobad.ad.a.a createBannerAd(final Activity activity, final String posId) {
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "posId:" + posId + "," + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "creator:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            return creator.a(activity, posId, channel.channelPosId, (com.opos.mobad.ad.a.b) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        // Built-in ad used when no channel creator is available
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                // The built-in banner gets its listener through a setter after construction,
                // whereas the other built-in ads take it in their constructor.
                com.opos.mobad.ad.a.a ad = new com.opos.mobad.a.a.e(activity, posId, bizTasks, imageLoader, taskExecutor);
                ad.a((com.opos.mobad.ad.a.b) listener);
                return ad;
            }
        };
        return new BannerAdWrapper(activity, callback, timeout, otherCallback);
    }


    /**
     * Native ads skip channel lookup entirely and always build the built-in implementation. The
     * second overload also passes the requested count.
     */
    public com.opos.mobad.ad.d.b createNativeAd(Context context, String posId, com.opos.mobad.ad.d.e listener) {
        return new com.opos.mobad.a.a.p(context, posId, bizTasks, imageLoader, taskExecutor, listener);
    }

    public com.opos.mobad.ad.d.b createNativeAd(Context context, String posId, int count, com.opos.mobad.ad.d.k listener) {
        return new com.opos.mobad.a.a.p(context, posId, count, bizTasks, imageLoader, taskExecutor, listener);
    }

    /**
     * Multi-channel positions go to a dispatcher holding the channel list and the native-template
     * timeout. This branch is taken even when the config is not ready, in which case the
     * dispatcher gets an empty list. Single-channel positions follow the callback-plus-fallback
     * pattern of createBannerAd, and the requested size goes to both the creator and the built-in
     * ad.
     */
    public com.opos.mobad.ad.d.l createNativeTemplet(final Context context, final String posId, final com.opos.mobad.ad.d.s size, final com.opos.mobad.ad.d.m listener) {
        if (channelConfig != null && channelConfig.isMultiChannel(posId)) {
            List configList;
            if (isConfigReady()) {
                configList = channelConfig.getChannelList(posId);
            } else {
                configList = new ArrayList<>();
            }
            return new NativeTempletDispatcher(context, posId, size, bizTasks, imageLoader, taskExecutor, creatorRegistry, configList, channelConfig.getNativeTempletTimeout(), listener);
        }
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createNativeTemplet channel:" + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "create NativeTemplet creator:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            return creator.a(context, size, posId, channel.channelPosId, (com.opos.mobad.ad.d.m) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                return new com.opos.mobad.a.a.r(context, posId, size, bizTasks, imageLoader, taskExecutor, (com.opos.mobad.ad.d.m) listener);
            }
        };
        // Unlike BannerAdWrapper, this wrapper also receives the caller's listener directly.
        return new NativeTempletWrapper(context, callback, listener, timeout, otherCallback);
    }

    /**
     * Same routing as createNativeTemplet. In addition, a mode flag, true when getMode(posId)
     * equals ChannelConfig.MODE_B, goes to the dispatcher and the channel creator, and the
     * built-in ad also gets the video launcher.
     */
    public com.opos.mobad.ad.c.c createInterstitialVideoAd(final Activity activity, final String posId, com.opos.mobad.ad.c.d listener) {
        if (channelConfig != null && channelConfig.isMultiChannel(posId)) {
            List configList;
            if (isConfigReady()) {
                configList = channelConfig.getChannelList(posId);
            } else {
                configList = new ArrayList<>();
            }
            return new InterstitialVideoAdDispatcher(activity, posId, bizTasks, imageLoader, taskExecutor, videoLauncher, creatorRegistry, configList, channelConfig.getMode(posId) == ChannelConfig.MODE_B, channelConfig.getInterstitialVideoTimeout(), listener);
        }
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createInterstitialVideoAd channel:" + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "createInterstitialVideoAd channel:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            // getMode is called when the wrapper runs this callback, not when the
                            // method returns, so a config update in between changes the flag the
                            // creator sees.
                            return creator.a(activity, posId, channel.channelPosId, channelConfig.getMode(posId) == ChannelConfig.MODE_B, (com.opos.mobad.ad.c.d) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                return new com.opos.mobad.a.a.n(activity, posId, bizTasks, imageLoader, taskExecutor, videoLauncher, (com.opos.mobad.ad.c.d) listener);
            }
        };
        return new InterstitialVideoAdWrapper(activity, callback, listener, timeout, otherCallback);
    }

    /**
     * Content ads have no built-in fallback. When a config exists, the channel for posId must be
     * of type 5 with a non-empty channelPosId, or null is returned; for example, a type 3 channel,
     * or a type 5 channel with an empty channelPosId, returns null. Without a config the lookup is
     * skipped and the ad is built with the initial contentPid. Config readiness and the SDK check
     * are not consulted.
     */
    public com.opos.mobad.ad.b.b createContentAd(Context context, String posId, String extra, com.opos.mobad.ad.b.b.a listener) {
        // Both values are read for the host app's own package before any channel test, so they are
        // computed even when null is returned.
        int orientation = com.opos.cmn.an.syssvc.d.a.b(context, context.getPackageName());
        String notchSize = com.opos.cmn.an.syssvc.d.a.c(context, context.getPackageName());
        String contentPid = "";
        if (channelConfig != null) {
            ChannelConfig.Channel channel = channelConfig.getChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createContentAd channel:" + channel);
            if (channel == null || channel.type != 5 || TextUtils.isEmpty(channel.channelPosId)) {
                return null;
            }
            contentPid = channel.channelPosId;
        }
        return new com.opos.mobad.contentad.a(context, appId, contentPid, posId, extra, context.getPackageName(), orientation, notchSize, imageLoader, listener);
    }

    /**
     * Same multi-channel and single-channel routing as createNativeTemplet, using the interstitial
     * timeout for the dispatcher; no mode flag or size is involved.
     */
    public com.opos.mobad.ad.c.a createInterstitialAd(final Activity activity, final String posId, com.opos.mobad.ad.c.b listener) {
        if (channelConfig != null && channelConfig.isMultiChannel(posId)) {
            List configList;
            if (isConfigReady()) {
                configList = channelConfig.getChannelList(posId);
            } else {
                configList = new ArrayList<>();
            }
            return new InterstitialAdDispatcher(activity, posId, bizTasks, imageLoader, taskExecutor, creatorRegistry, configList, channelConfig.getInterstitialTimeout(), listener);
        }
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createInterstitialAd channel:" + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "createInterstitialAd channel:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            return creator.a(activity, posId, channel.channelPosId, (com.opos.mobad.ad.c.b) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                return new com.opos.mobad.a.a.m(activity, posId, bizTasks, imageLoader, taskExecutor, (com.opos.mobad.ad.c.b) listener);
            }
        };
        return new InterstitialAdWrapper(activity, callback, listener, timeout, otherCallback);
    }

    /**
     * Same routing, except that the channel creator also receives the channel's nativeStyle and
     * nativeOption, which the built-in ad does not get.
     */
    public com.opos.mobad.ad.d.f createNativeAdvanceAd(final Context context, final String posId, com.opos.mobad.ad.d.i listener) {
        if (channelConfig != null && channelConfig.isMultiChannel(posId)) {
            List configList;
            if (isConfigReady()) {
                configList = channelConfig.getChannelList(posId);
            } else {
                configList = new ArrayList<>();
            }
            return new NativeAdvanceAdDispatcher(context, posId, bizTasks, imageLoader, taskExecutor, creatorRegistry, configList, channelConfig.getNativeAdvanceTimeout(), listener);
        }
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createNativeAdvanceAd channel:" + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "createNativeAdvanceAd creator:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            return creator.a(context, posId, channel.channelPosId, channel.nativeStyle, channel.nativeOption, (com.opos.mobad.ad.d.i) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                return new com.opos.mobad.a.a.q(context, posId, bizTasks, imageLoader, taskExecutor, (com.opos.mobad.ad.d.i) listener);
            }
        };
        return new NativeAdvanceAdWrapper(context, callback, listener, timeout, otherCallback);
    }

    /**
     * Same routing and mode flag as createInterstitialVideoAd. The built-in reward ad is built
     * with the application context rather than the caller's context.
     */
    public com.opos.mobad.ad.e.a createRewardVideoAd(final Context context, final String posId, com.opos.mobad.ad.e.b listener) {
        if (channelConfig != null && channelConfig.isMultiChannel(posId)) {
            List configList;
            if (isConfigReady()) {
                configList = channelConfig.getChannelList(posId);
            } else {
                configList = new ArrayList<>();
            }
            return new RewardVideoAdDispatcher(context, posId, bizTasks, imageLoader, taskExecutor, videoLauncher, creatorRegistry, configList, channelConfig.getMode(posId) == ChannelConfig.MODE_B, channelConfig.getRewardVideoTimeout(), listener);
        }
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createRewardVideoAd channel:" + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "createRewardVideoAd creator:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            return creator.a(context, posId, channel.channelPosId, channelConfig.getMode(posId) == ChannelConfig.MODE_B, (com.opos.mobad.ad.e.b) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                return new com.opos.mobad.a.a.s(context.getApplicationContext(), posId, bizTasks, imageLoader, videoLauncher, taskExecutor, (com.opos.mobad.ad.e.b) listener);
            }
        };
        return new RewardVideoAdWrapper(context, callback, listener, timeout, otherCallback);
    }

    /**
     * Differs from createSplashAd only in the boolean passed to the creator (false here, true
     * there) and the built-in class. Both look the channel up with getSplashChannel rather than
     * getChannel, have no multi-channel branch, and share SplashAdWrapper.
     */
    public com.opos.mobad.ad.f.a createLandSplashAd(final Activity activity, final String posId, com.opos.mobad.ad.f.b listener, final com.opos.mobad.ad.f.c params) {
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getSplashChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createLandSplashAd channel:" + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "create splash creator:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            // Refreshes the registry with this activity before the creator runs,
                            // using the current config and cache setting.
                            initRegistry(creatorRegistry, activity, channelConfig, cacheEnabled);
                            return creator.a(activity, posId, channel.channelPosId, false, params, (com.opos.mobad.ad.f.b) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                return new com.opos.mobad.a.a.o(activity, posId, bizTasks, imageLoader, taskExecutor, (com.opos.mobad.ad.f.b) listener, params);
            }
        };
        return new SplashAdWrapper(activity, callback, listener, timeout, otherCallback);
    }

    public com.opos.mobad.ad.f.a createSplashAd(final Activity activity, final String posId, com.opos.mobad.ad.f.b listener, final com.opos.mobad.ad.f.c params) {
        AdCreatorCallback callback;
        long timeout;
        if (isConfigReady() && channelConfig != null) {
            final ChannelConfig.Channel channel = channelConfig.getSplashChannel(posId);
            com.opos.cmn.an.log.e.b("AdBaseFactory", "createSplashAd channel:" + channel);
            if (channel != null) {
                final d_2 creator = creatorRegistry.getCreator(channel.type);
                com.opos.cmn.an.log.e.b("AdBaseFactory", "create splash creator:" + creator);
                if (creator != null) {
                    callback = new AdCreatorCallback() {
                        @Override
                        public final Object create(Object listener) {
                            initRegistry(creatorRegistry, activity, channelConfig, cacheEnabled);
                            return creator.a(activity, posId, channel.channelPosId, true, params, (com.opos.mobad.ad.f.b) listener);
                        }
                    };
                    timeout = channel.timeout;
                } else {
                    callback = null;
                    timeout = 0;
                }
            } else {
                callback = null;
                timeout = 0;
            }
        } else {
            callback = null;
            timeout = 0;
        }
        AdCreatorCallback otherCallback = new AdCreatorCallback() {
            @Override
            public final Object create(Object listener) {
                return new com.opos.mobad.a.a.t(activity, posId, bizTasks, imageLoader, taskExecutor, (com.opos.mobad.ad.f.b) listener, params);
            }
        };
        return new SplashAdWrapper(activity, callback, listener, timeout, otherCallback);
    }

    /**
     * Reflects only the registry's readiness; neither the channel config nor the stored SDK check
     * is consulted.
     */
    public boolean isConfigured() {
        return creatorRegistry.isReady();
    }

    public d_2.a getSdkCheckResult() {
        return sdkCheckResult;
    }

    /**
     * Runs the registry's check for one channel type and creator and keeps the result only when it
     * fails. A later passing check therefore never clears an earlier failure.
     */
    protected final void updateCheckResult(Context context, Integer channelType, d_2 creator) {
        d_2.a result = creatorRegistry.check(context, channelType, creator);
        if (!result.a) {
            sdkCheckResult = result;
        }
    }

    /**
     * Runs once: any later call returns early because channelConfig is already set, and its new
     * arguments are ignored. The update listener is attached before load() so that an update
     * raised by loading re-initialises the registry. The registry is also initialised once before
     * load with the config as constructed.
     */
    protected final void initChannel(final Context context, final String appId, final String packageName, final int sdkVersionCode, final boolean cacheEnabled) {
        if (channelConfig != null) {
            return;
        }
        this.cacheEnabled = cacheEnabled;
        this.appId = appId;
        channelConfig = new ChannelConfig(context, appId, packageName, sdkVersionCode);
        // Re-initialise the creators whenever the channel config changes
        channelConfig.setOnUpdateListener(new ChannelConfig.OnUpdateListener() {
            @Override
            public final void onUpdate() {
                creatorRegistry.init(context, channelConfig, cacheEnabled);
            }
        });
        creatorRegistry.init(context, channelConfig, cacheEnabled);
        channelConfig.load();
    }
}
