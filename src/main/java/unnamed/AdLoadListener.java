package unnamed;

import java.util.List;

/**
 * <p>
 * 广告加载监听器
 */
public interface AdLoadListener {

    /**
     * Ad load success
     *
     * @param adDataList 广告数据
     */
    void onAdSuccess(List<AdData> adDataList);

    /**
     * Ad load failed
     *
     * @param errCode  错误码
     * @param errorMsg 错误信息
     */
    void onAdFailed(int errCode, String errorMsg);
}
