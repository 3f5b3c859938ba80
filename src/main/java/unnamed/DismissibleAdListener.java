package unnamed;

/**
 * 可以自主关闭广告的回调接口
 */
public interface DismissibleAdListener extends BaseAdListener {

  /**
   *<p>
   *当广告关闭时回调
   */
  void onAdDismissed();
}
