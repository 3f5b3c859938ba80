package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * @FileName: DispatchController.java
 * @Description: 全局配置控制器
 */

public final class DispatchController {
    private String channelId;
    Context context;
    String packageName;

    public DispatchController(Context context, String channel, String packageName) {
        channelId = channel;
        this.packageName = packageName;
        this.context = context;
    }

    /**
     * Receives the stored app-level record read by ReadAppInfoTask.
     */
    public interface AppInfoCallback {
        void onSuccess(String allChannel, String appConfig, long expiredTime, long adEnableTime, int version);

        void onFailed();
    }

    /**
     * Receives the per-position strategy map read by ReadStrategyTask.
     */
    public interface StrategyCallback {
        void onSuccess(Map<String, String> strategies, int version);

        void onFailed();
    }
}
