/*
 * Turns a native ad into an interstitial view. loadIntersitial requests one ad and inflates a
 * layout container. It fills the text fields, binds the click targets and, for one creative type,
 * a video view, then fetches the logo. Only once the logo has loaded, or when there is none, is
 * the container stored in mNativeAdvanceContainerMap under the ADParam id and load success
 * reported. openIntersitial later takes the container from that map, sizes it by screen
 * orientation and hands it to ADManager.addPlaque. The close button releases the ad data and goes
 * through closeIntersitial.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.norneVio.utils.NormalLoadPictrue;
import com.libVigame.VigameLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdInteractionListener;
import unnamed.MobAdManager;
import unnamed.NativeAdData;
import unnamed.NativeAdLoadListener;
import unnamed.NativeAdvanceLoader;
import unnamed.VideoPlayStateListener;

public class OPPOAdvanceVideoAgent extends BaseADAgent
{
	private static final String TAG = "OPPOAdvanceVideoAgent";
	private static final String AGENTNAME = "OPPOAdvanceVideo";	//广告名字
    /**
     * Maps ADParam id to a fully built container. It is written only on the load-success paths and
     * read by openIntersitial, so an id with no entry means the ad cannot be shown.
     */
    private SparseArray<NativeAdvanceContainer> mNativeAdvanceContainerMap = new SparseArray<>();

	public String getAgentName() {
		return AGENTNAME;
	}

	@Override
	public boolean init(Activity activity)
	{
		super.init(activity);
        // Permissions are requested before onInitFinish is reported, and init always returns true
        // whatever the permission outcome.
        OppoUtils.getInstance().checkAndRequestPermissions(activity);
		onInitFinish();
		return true;
	}

	@Override
	public void loadAdSource(final ADSourceParam param) {

		// Initializes the shared SDK helper with the app id from the source parameters against the
		// current activity.
		OppoUtils.getInstance().init(param.getAppId(), mActivity);

	}

    @Override
	public void loadSplash(ADParam adParam) {
		}

	@Override
	public void openSplash(ADParam adParam) {
	}

	@Override
	public void openBanner(ADParam adParam) {
	}

	@Override
	public void closeBanner(ADParam adParam) {
	}

	@Override
	public void loadIntersitial(final ADParam adParam) {
		VigameLog.i(TAG, "loadIntersitial,adParam.getId()= "+adParam.getId());
		// The result arrives through the listener, not from this method, so every status change on
		// adParam happens inside these callbacks.
		NativeAdvanceLoader loader = new NativeAdvanceLoader(mActivity, adParam.getCode(), new NativeAdLoadListener() {
			@Override
			public void onAdSuccess(List<NativeAdData> list) {
				// A null or empty result returns without calling setStatusLoadFail or onADTJ, so
				// adParam keeps whatever status it had.
				if (list==null || list.size()<=0) return;

				// Only the first ad in the list is used, and any others are ignored.
				final NativeAdData iNativeAdData = list.get(0);

				VigameLog.i(TAG, "加载原生advance广告成功，进行大图和logo加载");
					// A null or invalid ad is reported as a load failure with onADTJ(0, 0), and no
					// view is built for it.
					if (iNativeAdData == null || !iNativeAdData.isAdValid()) {
						VigameLog.e(TAG, "iNativeAdData=null or iNativeAdData.isAdValid()=false, setStatusLoadFail");
						ADManager.getInstance().onADTJ(adParam, 0, 0);
						adParam.setStatusLoadFail();
					} else {
						// The container is inflated without a parent, so it gets its layout params
						// only when openIntersitial passes them to addPlaque.
						final NativeAdvanceContainer container = (NativeAdvanceContainer)mActivity.getLayoutInflater().inflate(R.layout.native_advance_text_video, null);
						TextView title = container.findViewById(R.id.title_tv);
						// Null text from the ad is shown as an empty string rather than passed to
						// setText.
						title.setText(iNativeAdData.getTitle() != null ? iNativeAdData.getTitle() : "");
						TextView desc = container.findViewById(R.id.desc_tv);
						desc.setText(iNativeAdData.getDesc() != null ? iNativeAdData.getDesc() : "");
						TextView btnTxt = container.findViewById(R.id.click_bn);
						btnTxt.setText(iNativeAdData.getClickBnText() != null ? iNativeAdData.getClickBnText() : "");
						// Closing releases the ad data first and then calls closeIntersitial,
						// which removes the view and marks adParam closed.
						container.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								VigameLog.i(TAG, "onClick close");
								iNativeAdData.release();
								closeIntersitial(adParam);
							}
						});
						// Both the click button and the whole container are registered, so a tap
						// anywhere on the ad counts as a click.
						List<View> clickableViews = new ArrayList<>();
						clickableViews.add(container.findViewById(R.id.click_bn));
						clickableViews.add(container);
						iNativeAdData.bindToView(mActivity, container, clickableViews);

						// Clicks report onClicked with onADTJ(2, 1), and errors report openFail
						// with onADTJ(0, 0). onShow only logs, because open success is reported by
						// openIntersitial once the view is added.
						iNativeAdData.setInteractListener(new AdInteractionListener() {
							@Override
							public void onClick() {
								VigameLog.i(TAG, "原生advance广告点击");
								adParam.onClicked();
								ADManager.getInstance().onADTJ(adParam, 2, 1);
							}

							@Override
							public void onError(int ret, String msg) {
								VigameLog.i(TAG, "原生advance广告出错，ret:" + ret + ",msg:" + msg);
								adParam.openFail();
								ADManager.getInstance().onADTJ(adParam, 0, 0);
							}

							@Override
							public void onShow() {
								VigameLog.i(TAG, "原生advance广告展示");
							}
						});
						// 视频素材，绑定播放容器
						if (iNativeAdData.getCreativeType() == 13) {
							// A MediaView is bound only when the creative type is 13, and its
							// play-state callbacks only log.
							MediaView mediaView = container.findViewById(R.id.video_container);
							iNativeAdData.bindMediaView(mActivity, mediaView, new VideoPlayStateListener() {
								@Override
								public void onVideoPlayComplete() {
									VigameLog.d(TAG, "onVideoPlayComplete");
								}

								@Override
								public void onVideoPlayError(int code, String msg) {
									VigameLog.d(TAG, "onVideoPlayError :" + "code = " + code + ",msg = " + msg);
								}

								@Override
								public void onVideoPlayStart() {
									VigameLog.d(TAG, "onVideoPlayStartReport");
								}
							});
						}
						// logo加载成功，才算广告加载成功
						if(iNativeAdData.getLogoFile() != null){
							// The logo is fetched asynchronously. If it fails, the container is
							// never stored, so a later openIntersitial for this id finds nothing
							// and reports openFail.
							NormalLoadPictrue loadPictrue = new NormalLoadPictrue();
							loadPictrue.getPicture(iNativeAdData.getLogoFile().getUrl(), new NormalLoadPictrue.PicLoadListener() {
								@Override
								public void onFail() {
									VigameLog.i(TAG,"加载原生advance Logo标签失败,setStatusLoadFail");
									ADManager.getInstance().onADTJ(adParam, 0, 0);
									adParam.setStatusLoadFail();
								}

								@Override
								public void onLoaded(Bitmap bitmap) {
									VigameLog.i(TAG,"加载原生advance Logo标签成功,setStatusLoadSuccess");
									ImageView logo = container.findViewById(R.id.logo_iv);
									logo.setImageBitmap(bitmap);
									// The container is stored before setStatusLoadSuccess so that
									// an open triggered by the success status can already find it.
									mNativeAdvanceContainerMap.put(adParam.getId(), container);
									ADManager.getInstance().onADTJ(adParam, 0, 1);
									adParam.setStatusLoadSuccess();
								}
							});
						}else{
							VigameLog.i(TAG,"无logo图，不需加载,setStatusLoadSuccess");
							// With no logo file, the same store-then-report steps run at once,
							// inside the load callback.
							mNativeAdvanceContainerMap.put(adParam.getId(), container);
							ADManager.getInstance().onADTJ(adParam, 0, 1);
							adParam.setStatusLoadSuccess();
						}
					}
				}
			@Override
			public void onAdFailed(int code, String msg) {
				// SDK load failure is reported the same way as an invalid ad: onADTJ(0, 0)
				// followed by setStatusLoadFail.
				VigameLog.i(TAG,"加载原生advance广告失败,错误码："+code+",msg:"+msg);
				ADManager.getInstance().onADTJ(adParam, 0, 0);
				adParam.setStatusLoadFail();
			}
		});

			// Starts the request; the method returns before any listener callback runs.
			loader.loadAd();

	}

	@Override
	public void loadBanner(ADParam adParam) {
	}

	@Override
	public void openIntersitial(final ADParam adParam) {
		VigameLog.i(TAG, "openIntersitial adParam.getId:" + adParam.getId());
		// A null here means the load for this id has not finished successfully.
		NativeAdvanceContainer container = mNativeAdvanceContainerMap.get(adParam.getId());
		if (container != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// In portrait the width is 95% of the screen width, and the height wraps. For example,
			// 1080 px wide gives (int)(1080 * 0.95) = 1026. In landscape the height is 90% of the
			// screen height, so 1080 px high gives 972, and the width wraps.
			if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏全屏，预留四周间距显示关闭按钮
				params.width = (int) (OppoUtils.getInstance().getScreenWidth(mActivity) * 0.95);
				params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			} else {
				params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
				params.height = (int) (OppoUtils.getInstance().getScreenHeight(mActivity) * 0.9);
			}
			// The view is added first, then onADTJ(1, 1) and openSuccess are reported.
			ADManager.getInstance().addPlaque(container, adParam, params);
			ADManager.getInstance().onADTJ(adParam, 1, 1);

			adParam.openSuccess();
		} else {
			adParam.openFail();
			ADManager.getInstance().onADTJ(adParam, 0, 0);
		}
	}

	@Override
	public void closeIntersitial(ADParam adParam) {
		VigameLog.i(TAG, "closeIntersitial");
        // The view is removed by the name "plaque" rather than by reference to the container.
        ADManager.getInstance().closeAd("plaque");
        adParam.setStatusClosed();
	}
	
	@Override
	public void closeVideo(ADParam adParam) {
	}

	@Override
	public void loadVideo(ADParam adParam) {
	}

	@Override
	public void openVideo(ADParam adParam) {
	}
	

	@Override
	public void onDestroy(Activity activity) {
        // The ad manager is exited before the base class tears down its own state.
        MobAdManager.getInstance().exit(activity);
		super.onDestroy(activity);
	}

	@Override
	public void loadOfferWall(ADParam adParam) {
	}

	@Override
	public void openOfferWall(ADParam adParam) {
	}
}
