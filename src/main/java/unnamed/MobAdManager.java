/*
 * Process-wide singleton that starts the ad SDK. Every init overload funnels into the
 * four-argument init, which first checks two content provider URIs and then runs three one-shot
 * stages, each guarded by its own AtomicBoolean. The stages are shared service and network setup,
 * AdFactory channel setup, and a support check. The support check's failure callback resets its
 * flag so the next init can retry it; the other two stages never rerun. isSupportedMobile
 * delegates to supportChecker.isAvailable().
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nearme.instant.router.Instant;
import com.opos.mobad.a.a_2;
import com.opos.mobad.a.b_2;
import com.opos.mobad.ad.d_2;
import com.opos.mobad.provider.MobAdGlobalProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MobAdManager {

    private static final String LOG_TAG = "MobAdManager";

    private static volatile MobAdManager instance;
    private static final byte[] LOCK = new byte[0];


    private static final String FILE_PROVIDER_SUFFIX = ".MobFileProvider";

    private AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    private AtomicBoolean engineInitialized = new AtomicBoolean(false);

    private AtomicBoolean taskStarted = new AtomicBoolean(false);

    private SupportChecker supportChecker = new SupportChecker();


    private MobAdManager() {
    }

    /**
     * Double-checked creation. The second null test inside the lock stops two threads that both
     * saw null from each building an instance. The field is volatile, so the outer read never sees
     * a partly built instance.
     */
    public static MobAdManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MobAdManager();
                }
            }
        }
        return instance;
    }



    /**
     * Rejects a null context with NullPointerException before delegating to b_2.a.
     */
    public final void exit(Context context) throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("context is null.");
        }
        b_2.a(context);
    }

    public final int getSdkVerCode() {
        return b_2.a();
    }

    public final String getSdkVerName() {
        return b_2.b();
    }

    public final void init(Context context, String appId) throws NullPointerException {
        init(context, appId, InitOptions.NONE, InitListener.NONE);
    }

    public final void init(Context context, String appId, InitOptions initOptions) throws NullPointerException {
        init(context, appId, initOptions, InitListener.NONE);
    }

    public final void init(final Context context, final String appId, InitOptions initOptions, final InitListener initListener) throws NullPointerException {
        if (context == null || com.opos.cmn.an.a.a.a(appId)) {
            throw new NullPointerException("context or appId is null.");
        }
        // A failed provider check reports through the listener and returns before any stage flag
        // is set, so a later init repeats these checks. The second URI is the host package name
        // plus FILE_PROVIDER_SUFFIX.
        if (!com.opos.cmn.d.b.a(context, Uri.parse("content://" + MobAdGlobalProvider.a(context)))) {
            if (initListener != null) {
                initListener.onFailed("init sdk failed! com.opos.mobad.provider.MobAdGlobalProvider don't find in AndroidManifest.xml.");
                return;
            }
            return;
        } else if (!com.opos.cmn.d.b.a(context, Uri.parse("content://" + context.getPackageName() + FILE_PROVIDER_SUFFIX))) {
            if (initListener != null) {
                initListener.onFailed("init sdk failed! com.heytap.msp.mobad.api.MobFileProvider don't find in AndroidManifest.xml.");
                return;
            }
            return;
        }
        // compareAndSet lets exactly one caller, across threads, run this setup. The flag is set
        // before the work starts, so an exception caught below is only logged and the setup is not
        // attempted again.
        if (sdkInitialized.compareAndSet(false, true)) {
            com.opos.mobad.service.a.a.a_2 infoProvider = new com.opos.mobad.service.a.a.a_2() {
                @Override
                public final String a() {
                    return com.opos.mobad.e.c.a(context);
                }

                @Override
                public final String b() {
                    return Instant.getSDKVersion();
                }

                @Override
                public final boolean c() {
                    return com.opos.mobad.e.c.b(context);
                }
            };
            com.opos.mobad.service.a.a.b switchProvider = new com.opos.mobad.service.a.a.b() {
                @Override
                public final boolean a() {
                    return com.opos.mobad.e.c.b(context);
                }
            };
            try {
                // Null options skip the logger, network, thread-pool, download and model steps
                // entirely. Null members inside the options are passed on as null rather than
                // wrapped.
                if (initOptions != null) {
                    com.opos.cmn.an.log.e.a(
                        new com.opos.cmn.an.log.c.a().a(initOptions.debug).b("mob_ad")
                        .a(initOptions.log != null ? new NoOpLogger(initOptions.log) : null)
                        .b(com.opos.mobad.e.f.h()).b());
                }
                // Passes false when no options are given.
                com.opos.cmn.a.a.a(initOptions != null && initOptions.debug);
                com.opos.mobad.service.e.a.a().a(context, appId, com.opos.mobad.e.f.g());
                com.opos.mobad.service.d.a.a().a(context);
                com.opos.mobad.service.b.a.a().a(context);
                com.opos.mobad.service.a.a.a().a(infoProvider, switchProvider);
                if (initOptions != null) {
                    com.opos.cmn.an.net.h.a(new com.opos.cmn.an.net.e.a()
                        .a(initOptions.httpExecutor != null ? new NetSupplierCallback(initOptions.httpExecutor) : null)
                        .a(initOptions.httpsExecutor != null ? new NetProviderCallback(initOptions.httpsExecutor) : null).a());
                    com.opos.cmn.an.threadpool.e.a(new com.opos.cmn.an.threadpool.d.a()
                        .c(initOptions.bizExecutorService)
                        .b(initOptions.ioExecutorService)
                        .a(initOptions.netExecutorService).a());
                    com.opos.cmn.module.download.c.a(initOptions.downloadEngine != null ? new DownloadSourceCallback(initOptions.downloadEngine) : null);
                }
                if (initOptions != null) {
                    com.opos.mobad.e.f.a(initOptions.useOtherModels);
                }
            } catch (Exception e) {
                Log.w("ServiceManager", "", e);
            }
        }
        // AdFactory setup runs once, after the service setup above, and the debug flag falls back
        // to false without options.
        if (engineInitialized.compareAndSet(false, true)) {
            AdFactory.getInstance().initAds(context, appId, context.getPackageName(), getSdkVerCode(), initOptions != null ? initOptions.debug : false);
        }
        // When this static call returns true and AdFactory holds a failing SDK check, init logs
        // the message and stops. The support check is then skipped and the listener is not called.
        if (com.opos.cmn.a.a.a()) {
            d_2.a result = AdFactory.getInstance().getSdkCheckResult();
            if (!result.a) {
                com.opos.cmn.an.log.e.d(LOG_TAG, result.b);
                return;
            }
        }
        // Only the first caller starts the support check and receives its outcome. Any caller that
        // finds the flag already set is told onSuccess at once, even while that check is still
        // pending.
        if (taskStarted.compareAndSet(false, true)) {
            supportChecker.check(context, appId, new a_2() {
                @Override
                public final void a() {
                    if (initListener != null) {
                        initListener.onSuccess();
                    }
                }

                @Override
                public final void a(String reason) {
                    // Allow a later init call to retry
                    taskStarted.set(false);
                    if (initListener != null) {
                        initListener.onFailed(reason);
                    }
                }
            });
        } else if (initListener != null) {
            initListener.onSuccess();
        }
    }

    public final void init(Context context, String appId, InitListener initListener) throws NullPointerException {
        init(context, appId, InitOptions.NONE, initListener);
    }

    public final boolean isSupportedMobile() {
        return supportChecker.isAvailable();
    }
}
