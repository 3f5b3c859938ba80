/*
 * Front for a content provider holding one package's app info and per-position strategies. Each
 * public method wraps its arguments in ReadAppInfoTask, ReadStrategyTask, WriteTask or ClearTask
 * and queues it on one shared background thread. The tasks read context and packageName straight
 * from the controller. Callbacks are invoked on that background thread, not on the caller's
 * thread.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @FileName: DispatchController.java
 * @Description: 全局配置控制器
 */

public final class DispatchController {
    private String appId;
    Context context;
    String packageName;

    public DispatchController(Context context, String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
        this.context = context;
    }

    /**
     * One thread for every controller, so reads, writes and clears run off the main thread in the
     * order they were asked for.
     */
    private static final ExecutorService TASKS = Executors.newSingleThreadExecutor(r -> {
        // Named for logs and made a daemon, so queued work does not hold the process open.
        Thread thread = new Thread(r, "DispatchController");
        thread.setDaemon(true);
        return thread;
    });

    public void readAppInfo(AppInfoCallback callback) {
        TASKS.execute(new ReadAppInfoTask(this, callback));
    }

    public void readPosStrategy(StrategyCallback callback) {
        TASKS.execute(new ReadStrategyTask(this, callback));
    }

    /**
     * One task writes both the app info and the strategies. WriteTask sets the stored version
     * itself.
     */
    public void writeAppInfo(String allChannel, String appConfig, long expiredTime, long adEnableTime, Map<String, String> strategies) {
        TASKS.execute(new WriteTask(this, allChannel, appConfig, expiredTime, adEnableTime, strategies));
    }

    /**
     * The queue has a single thread, so a clear issued after writeAppInfo runs after that write
     * has finished.
     */
    public void clear() {
        TASKS.execute(new ClearTask(this));
    }

    /**
     * onSuccess receives the first row's values. onFailed is called when there is no row or the
     * read throws.
     */
    public interface AppInfoCallback {
        void onSuccess(String allChannel, String appConfig, long expiredTime, long adEnableTime, int version);

        void onFailed();
    }

    /**
     * The map is keyed by posId.
     */
    public interface StrategyCallback {
        void onSuccess(Map<String, String> strategies, int version);

        void onFailed();
    }
}
