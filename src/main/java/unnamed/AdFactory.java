/*
 * Keeps one process-wide ad factory. getInstance builds it lazily, and the private constructor
 * fills the collaborator fields that AdBaseFactory code reads. initAds passes two new objects to
 * updateCheckResult, under keys 2 and 3, before it calls initChannel with the caller's settings.
 */
package unnamed;

import android.content.Context;

/**
 * @Description: 广告控制器
 */

public class AdFactory extends AdBaseFactory {

    /**
     * 单例
     */
    private static AdFactory instance;

    /**
     * Private so instances come only from getInstance; fills the factory's collaborators.
     */
    private AdFactory() {
        bizTasks = new AdRequestEncoder();
        imageLoader = new AdImageLoader();
        taskExecutor = new com.opos.mobad.biz.tasks.a.a.d();
        videoLauncher = new VideoActivityLauncher();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static AdFactory getInstance() {
        // Once the instance exists, callers return here without taking the lock.
        if (null != instance) {
            return instance;
        }
        synchronized (AdFactory.class) {
            // This second check inside the lock makes sure that two threads which both passed the
            // first check still create only one factory.
            if (null == instance) {
                instance = new AdFactory();
            }
            return instance;
        }
    }

    /**
     * 初始化
     */
    public final void initAds(final Context context, String appId, String packageName, int sdkVersionCode, boolean debug) {
        // Both updateCheckResult calls finish before initChannel starts.
        updateCheckResult(context, 2, new com.opos.mobad.tt.c());
        updateCheckResult(context, 3, new com.opos.mobad.gdt.b());
        initChannel(context, appId, packageName, sdkVersionCode, debug);
    }
}
