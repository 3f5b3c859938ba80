package unnamed;

import java.util.Map;

/**
 * Description: 对外接口，统计接入. .
 */

public interface StatImpl {
    /**
     * 统计事件上报.
     *
     * @param category  类型.
     * @param eventName Event名字.
     * @param duration  执行时间.
     * @param params    参数内容.
     */
    boolean onEvent(String category, String eventName, long duration,
                    Map<String, String> params);
}
