/*
 * Adapts a native ad SDK to the BaseADAgent interface for banner, interstitial ("plaque"), message
 * and splash ads. Load methods create a NativeAd per ADParam, inflate a layout looked up by name,
 * download images with NormalLoadPictrue, and store the prepared view and ad data in SparseArrays
 * keyed by adParam.getId(). The matching open methods read those entries and hand the view to
 * ADManager. Banners work differently: loadBanner only marks success, and openBanner fetches and
 * shows in one pass, then reposts itself every 30 s through handler until closeBanner. Status goes
 * through ADParam setters and reporting through ADManager.onADTJ; init must run first because it
 * computes the interstitial width.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.OPPONativeAD.OPPONativeSplash;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.norneVio.utils.NormalLoadPictrue;
import com.libVigame.VigameLog;

import java.util.List;

import unnamed.AdError;
import unnamed.AdResultListener;
import unnamed.ImageFile;
import unnamed.NativeAd;
import unnamed.NativeAdData;

public class OPPONativeAgent extends BaseADAgent {
	private final static String AGENTNAME = "OPPONative";
	private final static String TAG = "OPPONativeAgent";

	/**
	 * Interstitial width in pixels, set once in init to 90% of the shorter screen side;
	 * openIntersitial uses 4/5 of it as the height.
	 */
	private int width = 0;

	/**
	 * Splash ad data by ADParam id, filled by loadSplash and removed by openSplash, so each loaded
	 * splash can be opened only once.
	 */
	private SparseArray<NativeAdData> mSplashAdMap = new SparseArray<NativeAdData>();
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the agent; it only
	 * drives the banner refresh runnable.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler();
	/**
	 * Set by openBanner and cleared by closeBanner; the asynchronous icon callback checks it so a
	 * banner whose download finishes after a close is not added.
	 */
	private boolean canOpenbanner = false;
	/**
	 * Last parameter passed to openBanner, reused by runnable on each refresh.
	 */
	private ADParam bannerADParam;
    /**
     * Reopens the banner with the last parameter. openBanner posts this runnable and the runnable
     * calls openBanner, so together they form the 30 s refresh loop.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
        	if(bannerADParam!=null) {
        		openBanner(bannerADParam);
        	}	
        }
    };
	
	// 插屏的数据
	private SparseArray<NativeAd> mPlaqueMap = new SparseArray<NativeAd>();
	/**
	 * Interstitial view and data are filled in loadIntersitial's success callback and read by
	 * openIntersitial. Entries are overwritten by a later load with the same id but are not
	 * removed on open, so reopening the same id shows the same view again.
	 */
	private SparseArray<RelativeLayout> mPlaqueViewMap = new SparseArray<RelativeLayout>();
	private SparseArray<NativeAdData> mPlaqueDataMap = new SparseArray<NativeAdData>();

	// 消息广告的数据
	private SparseArray<RelativeLayout> msgViewMap = new SparseArray<RelativeLayout>();
	/**
	 * Prepared message view and data; openMsg removes both, so each load supports a single open.
	 */
	private SparseArray<NativeAdData> msgAdDataMap = new SparseArray<NativeAdData>();
	/**
	 * NativeAd objects kept so that closeMsg can destroy them.
	 */
	private SparseArray<NativeAd> msgADMap = new SparseArray<NativeAd>();
	/**
	 * Marks ids that openMsg has shown; closeMsg destroys the NativeAd only for these ids, and the
	 * flag is never reset.
	 */
	private SparseArray<Boolean> openMsgMap = new SparseArray<Boolean>();

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 50 dp at density 2.75
	 * gives 137.5 + 0.5 = 138.
	 */
	private int dip2px(float dpValue) {
		final float scale = mActivity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding, e.g. 100 px at density 2.75 gives 36.36 + 0.5,
	 * truncated to 36.
	 */
	private int px2dip(float pxValue) {
		final float scale = mActivity.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public String getAgentName() {
		return AGENTNAME;
	}

	@Override
	public boolean init(Activity activity) {
		super.init(activity);

		OppoUtils.getInstance().checkAndRequestPermissions(activity);

		onInitFinish(); // 通知初始化完成
		// 获取分辨率，用于插屏的尺寸
		WindowManager wm = mActivity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;
		int height = dm.heightPixels;
		// Always takes 90% of the shorter side, so orientation does not matter: 1080×2340 portrait
		// gives 1080·9/10 = 972, and 2340×1080 landscape gives height 1080·9/10 = 972.
		if (width < height) {
			width = width * 9 / 10;
		} else {
			width = height * 9 / 10;
		}

		VigameLog.i(TAG, "init finished");
		return true;
	}

	@Override
	public void loadAdSource(ADSourceParam adSourceParam) {
		// Initializes the SDK with the ad source's app id; loads made before this call depend on
		// the SDK's own handling.
		OppoUtils.getInstance().init(adSourceParam.getAppId(), mActivity);
	}

	/**
	 * 关闭横幅条
	 */
	@Override
	public void closeBanner(ADParam adParam) {
		VigameLog.i(TAG, "closeBanner");
		// Removes the view from the "banner50" slot, cancels any pending refresh and clears
		// canOpenbanner. An icon download still in flight then reports an open failure instead of
		// adding a view.
		ADManager.getInstance().closeAd("banner50");
		handler.removeCallbacks(runnable);
		canOpenbanner=false;
		adParam.setStatusClosed();
	}

	/**
	 * 关闭插屏条
	 */
	@Override
	public void closeIntersitial(ADParam adParam) {
		// Only hides the slot and marks the status; the view and data stay in the plaque maps.
		adParam.setStatusClosed();
		ADManager.getInstance().closeAd("plaque");
	}

	@Override
	public void closeMsg(ADParam adParam) {
		VigameLog.i(TAG, "native Msg close");
		ADManager.getInstance().closeAd("msg");
		try {
			// SparseArray.get returns null for an absent id, and unboxing null would throw, so the
			// null check must come before the Boolean test. A message that was loaded but never
			// opened keeps its NativeAd in msgADMap.
			if (openMsgMap.get(adParam.getId()) != null && openMsgMap.get(adParam.getId())) {
				VigameLog.i(TAG, "native Msg destroy nativeAd");
				NativeAd nativeAd = msgADMap.get(adParam.getId());
				if (nativeAd != null) {
					nativeAd.destroyAd();
				}
				msgADMap.remove(adParam.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adParam.setStatusClosed();
	}

	/**
	 * 关闭视频
	 */
	@Override
	public void closeVideo(ADParam adParam) {
	}

	/**
	 * 加载横幅条
	 */
	@Override
	public void loadBanner(ADParam adParam) {
		// Nothing is fetched here; the real request happens in openBanner, so a banner always
		// reports loaded.
		adParam.setStatusLoadSuccess();

	}

	/**
	 * 加载插屏
	 */
	@Override
	public void loadIntersitial(final ADParam adParam) {
		// Interstitial flow: the SDK callback validates the first ad, builds the view, and then
		// waits for the big-image download to decide success or failure.
		NativeAd nativeAd = new NativeAd(mActivity, adParam.getCode(),
				new AdResultListener() {
					@Override
					public void onAdFailed(AdError error) {
						adParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(adParam, 0, 0);
						VigameLog.e(TAG, "Plaque-onAdFailed,errorCOde="
								+ error.getCode() + ", msg=" + error.getMsg());
					}

					@Override
					public void onAdSuccess(List<NativeAdData> data) {
						// Only the first returned ad is used, so a missing or null first entry
						// counts as a failed load.
						if (data == null || data.size() <= 0
								|| data.get(0) == null) {
							adParam.setStatusLoadFail();
							VigameLog.e(TAG, "Plaque load failed,no ad returmn");
							return;
						}
						final NativeAdData nativeAdData = data.get(0);

						// The layout and view ids are resolved by name at runtime from the app's
						// package, so the host app must provide native_all_plaque and the named
						// ids.
						RelativeLayout plaqueContainer = (RelativeLayout) mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("native_all_plaque", "layout", mActivity.getPackageName()),  null);
						final ImageView icon = plaqueContainer.findViewById(mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName()));
						TextView title = plaqueContainer.findViewById(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName()));
						TextView desc = plaqueContainer.findViewById(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName()));
						final ImageView img_big = plaqueContainer.findViewById(mActivity.getResources().getIdentifier("img_big", "id", mActivity.getPackageName()));
						ImageView close = plaqueContainer.findViewById(mActivity.getResources().getIdentifier("close", "id", mActivity.getPackageName()));
						title.setText(nativeAdData.getTitle() != null ? nativeAdData.getTitle() : "");
						desc.setText(nativeAdData.getDesc() != null ? nativeAdData.getDesc() : "");

						// The icon is optional: with no usable icon URL, or a failed download, the
						// icon view is hidden and loading continues.
						if (nativeAdData.getIconFiles() != null && nativeAdData.getIconFiles().size() > 0 && nativeAdData.getIconFiles().get(0)!=null&&
								nativeAdData.getIconFiles().get(0).getUrl()!=null) {
							NormalLoadPictrue nlp = new NormalLoadPictrue();
							nlp.getPicture(nativeAdData.getIconFiles().get(0).getUrl(), new NormalLoadPictrue.PicLoadListener() {
								@Override
								public void onLoaded(Bitmap bitmap) {
									VigameLog.e(TAG, "plaque icon onLoaded");
									icon.setImageBitmap(bitmap);
								}

								@Override
								public void onFail() {
									VigameLog.e(TAG, "plaque icon onfail");
									icon.setVisibility(View.GONE);
								}
							});
						} else {
							icon.setVisibility(View.GONE);
						}

						// Load success is signalled only after the big image is downloaded, so
						// openIntersitial may find the view stored while the status is still
						// pending. With no image file the load fails.
						if (nativeAdData.getImgFiles() != null && nativeAdData.getImgFiles().size() > 0) {
							List<ImageFile> img_file_list = nativeAdData.getImgFiles();
							ImageFile file = img_file_list.get(0);
							NormalLoadPictrue nlp = new NormalLoadPictrue();
							nlp.getPicture(file.getUrl(), new NormalLoadPictrue.PicLoadListener() {
								@Override
								public void onLoaded(Bitmap bitmap) {
									VigameLog.i(TAG,"plaque load success,bitmap.getHeight()="+bitmap.getHeight()+",bitmap.getWidth()="+bitmap.getWidth());
									img_big.setImageBitmap(bitmap);
									adParam.setStatusLoadSuccess();
									ADManager.getInstance().onADTJ(adParam,0, 1);
								}
							
								@Override
								public void onFail() {
									VigameLog.e(TAG, "plaque Picture load failed");
									adParam.setStatusLoadFail();
									ADManager.getInstance().onADTJ(adParam,0, 0);
								}
							});
						} else {
							adParam.setStatusLoadFail();
							ADManager.getInstance().onADTJ(adParam,0, 0);
						}

						// A tap anywhere on the container forwards the click to the SDK data,
						// notifies adParam and reports it.
						plaqueContainer.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								VigameLog.i(TAG, "native banner onClick");
								nativeAdData.onAdClick(v);
								adParam.onClicked();
								ADManager.getInstance().onADTJ(adParam, 2, 1);
							}
						});
						// The close button goes through closeIntersitial, so closing by tap and
						// closing from outside behave the same.
						close.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								closeIntersitial(adParam);
								VigameLog.e(TAG, "plaque click to close");
							}
						});

						// Storing happens synchronously in the callback, before either image
						// download completes, and replaces any earlier entry for the same id.
						mPlaqueDataMap.put(adParam.getId(), nativeAdData);
						mPlaqueViewMap.put(adParam.getId(), plaqueContainer);
					}

					@Override
					public void onAdError(AdError error, NativeAdData adData) {
						adParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(adParam, 0, 0);
						VigameLog.e(TAG, "Plaque-onAdFailed,errorCOde="
								+ error.getCode() + ", msg=" + error.getMsg());
					}
				});
		nativeAd.loadAd();
		// Keeps the NativeAd by id; a later load with the same id replaces the reference.
		mPlaqueMap.put(adParam.getId(), nativeAd);
	}

	/**
	 * 加载消息小广告
	 */
	@Override
	public void loadMsg(final ADParam adParam) {
		VigameLog.i(TAG, "load msg");
		NativeAd nativeAd = new NativeAd(mActivity, adParam.getCode(), new AdResultListener() {
			@Override
			public void onAdSuccess(List<NativeAdData> data) {
				VigameLog.i(TAG, "native Msg onAdSuccess");

				// Unlike the interstitial path, the first ad must also pass isAdValid before any
				// view is built.
				if (data == null || data.size() <= 0) {
					adParam.setStatusLoadFail();
					VigameLog.e(TAG, "native Msg Not ad");
					return;
				}

				NativeAdData nativeAdData = data.get(0);
				if (null == nativeAdData || !nativeAdData.isAdValid()) {
					VigameLog.e(TAG, "native Msg Ad is not valid.");
					adParam.setStatusLoadFail();
					ADManager.getInstance().onADTJ(adParam,
							0, 0);
					return;
				}
				RelativeLayout msgContainer = (RelativeLayout) LayoutInflater
						.from(mActivity)
						.inflate(mActivity.getResources().getIdentifier(
										"oppo_native_msg", "layout",
										mActivity.getPackageName()), null);
				final AQuery msgAQuery = new AQuery(msgContainer);

				// 优先使用大图，没有则使用图标
				String img_url;
				// Picks the big image when its first entry has a URL, otherwise the first icon
				// URL; with neither, the load fails before any view is stored.
				if (nativeAdData.getImgFiles() != null && nativeAdData.getImgFiles().size() > 0
						&& nativeAdData.getImgFiles().get(0).getUrl() != null) {
					img_url = nativeAdData.getImgFiles().get(0).getUrl();
				} else {
					if (nativeAdData.getIconFiles() == null
							|| nativeAdData.getIconFiles().size() <= 0
							|| nativeAdData.getIconFiles().get(0).getUrl() == null) {
						adParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(adParam, 0, 0);
						return;
					}
					img_url = nativeAdData.getIconFiles().get(0).getUrl();
				}

				// A URL of three characters or fewer starts no download, so no load status is set
				// here, although the view is still stored below for openMsg.
				if (img_url.length() > 3) {
					VigameLog.i(TAG, "Msg img_url:" + img_url);
					NormalLoadPictrue nlp = new NormalLoadPictrue();
					nlp.getPicture(img_url, new NormalLoadPictrue.PicLoadListener() {
						@Override
						public void onLoaded(Bitmap bitmap) {
							VigameLog.i(TAG, "Msg 大图加载成功");
							adParam.setStatusLoadSuccess();
							ADManager.getInstance().onADTJ(adParam, 0, 1);
							// Whichever URL was chosen, the bitmap goes into the img_big view.
							// Success is reported only once the bitmap arrives.
							msgAQuery.id(mActivity.getResources().getIdentifier("img_big", "id", mActivity.getPackageName())).image(bitmap);
						}

						@Override
						public void onFail() {
							VigameLog.i(TAG, "Native Msg 大图失败");
							adParam.setStatusLoadFail();
							ADManager.getInstance().onADTJ(adParam, 0, 0);
						}
					});
				}
				ImageView close = msgContainer.findViewById(mActivity.getResources().getIdentifier("close", "id", mActivity.getPackageName()));
				// The close button calls closeMsg, which also destroys the NativeAd if this
				// message was opened.
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						VigameLog.i(TAG, "Msg Click to close");
						closeMsg(adParam);
					}
				});
				// Stored before the image download finishes, so openMsg can find a view whose
				// image is not yet set.
				msgViewMap.put(adParam.getId(), msgContainer);
				msgAdDataMap.put(adParam.getId(), nativeAdData);
			}

			@Override
			public void onAdError(AdError error, NativeAdData adData) {
				VigameLog.e(TAG, "native Msg-onAdFailed,onAdError="
						+ error.getCode() + ", msg=" + error.getMsg());
				ADManager.getInstance().onADTJ(adParam,
						0, 0);
				adParam.setStatusLoadFail();
			}

			@Override
			public void onAdFailed(AdError error) {
				VigameLog.e(TAG, "native Msg-onAdFailed,errorCOde="
						+ error.getCode() + ", msg=" + error.getMsg());
				ADManager.getInstance().onADTJ(adParam,
						0, 0);
				adParam.setStatusLoadFail();
			}
		});
		nativeAd.loadAd();
		// Kept only so that closeMsg can destroy the ad after it has been opened.
		msgADMap.put(adParam.getId(), nativeAd);
	}

	@Override
	public void loadOfferWall(ADParam adParam) {
	}

	/**
	 * 加载开屏
	 */
	@Override
	public void loadSplash(final ADParam adParam) {
		AdResultListener listener = new AdResultListener() {
			@Override
			public void onAdSuccess(List<NativeAdData> list) {
				// A success callback counts as a successful load in onADTJ only when it brings an
				// ad; an empty list is a failed load.
				if (list != null) {
					// Only the first entry is kept and handed later to OPPONativeSplash; a null
					// first entry is treated like an empty list.
					if (list.size() > 0 && list.get(0) != null) {
						VigameLog.i(TAG, "loadSplash:onAdSuccess");
						ADManager.getInstance().onADTJ(adParam, 0, 1);
						adParam.setStatusLoadSuccess();
						mSplashAdMap.put(adParam.getId(), list.get(0));
						return;
					}
				}
				VigameLog.i(TAG, "loadSplash failed, data is null");
				adParam.setStatusLoadFail();
				ADManager.getInstance().onADTJ(adParam, 0, 0);
			}

			@Override
			public void onAdFailed(AdError adError) {
				VigameLog.i(TAG, "loadSplash:onAdFailed");
				adParam.setStatusLoadFail();
				ADManager.getInstance().onADTJ(adParam, 0, 0);
			}

			@Override
			public void onAdError(AdError adError, NativeAdData nativeAdData) {
				VigameLog.i(TAG, "loadSplash:onAdError");
				adParam.setStatusLoadFail();
				ADManager.getInstance().onADTJ(adParam, 0, 0);
			}
		};

		// The splash NativeAd itself is not kept in any map; only its ad data reaches
		// mSplashAdMap.
		NativeAd nativeAd = new NativeAd(mActivity, adParam.getCode(), listener);
		nativeAd.loadAd();
	}

	@Override
	public void loadVideo(ADParam adParam) {
	}

	@Override
	public boolean onBackPressed() {
		// Reports the back press as consumed while the static splash flag says a splash is
		// showing.
		return OPPONativeSplash.isShowing;
	}

	/**
	 * 显示横幅条
	 */
	@Override
	public void openBanner(final ADParam adParam) {
		// Set before the request so that the icon callback of this request is allowed to add the
		// view.
		canOpenbanner = true;
		bannerADParam = adParam;
		// Each call re-arms this 30 s refresh; because openBanner is the runnable's target, the
		// banner reloads every 30 s until closeBanner removes the callback. A pending refresh is
		// dropped first, so a second openBanner call without a close keeps a single timer chain.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 30000); 
		VigameLog.i(TAG, "openBanner");
		NativeAd nativeAd = new NativeAd(mActivity, adParam.getCode(),
				new AdResultListener() {

					@Override
					public void onAdSuccess(List<NativeAdData> data) {

						VigameLog.i(TAG, "native banner onAdSuccess");
						if (data == null || data.size() <= 0) {
							VigameLog.e(TAG, "native banner Not ad");
							ADManager.getInstance()
									.onADTJ(adParam, 0, 0);
							adParam.openFail();
							return;
						}

						// Only the first returned ad is shown.
						final NativeAdData nativeAdData = data.get(0);
						// An invalid ad fails this open; the 30 s refresh retries it.
						if (null == nativeAdData || !nativeAdData.isAdValid()) {
							VigameLog.e(TAG, "native banner Ad is not valid.");
							ADManager.getInstance().onADTJ(adParam, 0, 0);
							adParam.openFail();
							return;
						}

						ADManager.getInstance().onADTJ(adParam, 0, 1);
						// Inflated without attaching to a parent; ADManager.addView attaches it to
						// the "banner50" slot later.
						final RelativeLayout nativeAdContainer = (RelativeLayout) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("native_all_banner", "layout", mActivity.getPackageName()), null, false);
						final ImageView iconView = nativeAdContainer.findViewById(mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName()));
						final AQuery mAQuery = new AQuery(nativeAdContainer);
						// With no icon file the container is never added and the open fails; the
						// view is only shown from the icon callback.
						if (null != nativeAdData.getIconFiles()&& nativeAdData.getIconFiles().size() > 0) {
							ImageFile iconFile = nativeAdData.getIconFiles().get(0);
							VigameLog.i(TAG, "icon_iv_url:" + iconFile.getUrl());
							NormalLoadPictrue nlp = new NormalLoadPictrue();
							nlp.getPicture(iconFile.getUrl(),
									new NormalLoadPictrue.PicLoadListener() {
										@Override
										public void onLoaded(Bitmap bitmap) {
											VigameLog.e(TAG, "native banner,NormalLoadPictrue onLoaded");
											iconView.setImageBitmap(bitmap);
											// Checked again inside the asynchronous callback,
											// because closeBanner may have run while the icon was
											// downloading.
											if(canOpenbanner) {
												mAQuery.id(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName())).text(nativeAdData.getTitle() != null ? nativeAdData.getTitle() : "");
												mAQuery.id(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName())).text(nativeAdData.getDesc() != null ? nativeAdData.getDesc() : "");
												VigameLog.i(TAG, "bannerContainer addview");
												// Text is filled in only now, just before the view
												// is added. onAdShow follows the add, so the SDK
												// records the impression only for a view that was
												// actually attached.
												ADManager.getInstance().addView("banner50",nativeAdContainer);
												ADManager.getInstance().onADTJ(adParam, 1, 1);
												adParam.openSuccess();
												nativeAdData.onAdShow(nativeAdContainer);
											} else {
												ADManager.getInstance().onADTJ(adParam, 0, 0);
												adParam.openFail();
											}
										}
										@Override
										public void onFail() {
											VigameLog.e(TAG, "native banner,NormalLoadPictrue onfail");
											ADManager.getInstance().onADTJ(adParam,0, 0);
											adParam.openFail();
										}
									});
						} else {
							ADManager.getInstance().onADTJ(adParam, 0, 0);
							adParam.openFail();
						}
						
						// The close button calls closeBanner, which also stops the refresh loop.
						// It is wired even when the open has already failed.
						ImageView img_close = nativeAdContainer.findViewById(mActivity.getResources().getIdentifier("img_close", "id", mActivity.getPackageName()));
						img_close.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								VigameLog.i(TAG, "Click to close banner");
								closeBanner(adParam);
							}
						});

						nativeAdContainer.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										VigameLog.i(TAG, "native banner onClick");
										nativeAdData.onAdClick(v);
										adParam.onClicked();
										ADManager.getInstance().onADTJ(adParam,2, 1);
									}
								});
					}

					@Override
					public void onAdError(AdError error, NativeAdData adData) {
						VigameLog.e(TAG, "native banner-onAdFailed,onAdError="
								+ error.getCode() + ", msg=" + error.getMsg());
						ADManager.getInstance().onADTJ(adParam, 0, 0);
						adParam.openFail();
					}

					@Override
					public void onAdFailed(AdError error) {
						VigameLog.e(TAG, "native banner-onAdFailed,errorCOde="
								+ error.getCode() + ", msg=" + error.getMsg());
						ADManager.getInstance().onADTJ(adParam, 0, 0);
						adParam.openFail();
					}
				});
		nativeAd.loadAd();
	}

	/**
	 * 展示插屏条
	 */
	@Override
	public void openIntersitial(ADParam adParam) {
		// Entries are not removed, so this works for any id that has finished loadIntersitial's
		// success callback, whatever its final image status.
		NativeAdData nativeAdData = mPlaqueDataMap.get(adParam.getId());
		RelativeLayout plaqueContainer = mPlaqueViewMap.get(adParam.getId());

		if (nativeAdData != null && plaqueContainer != null) {
			// Width × 4/5 height, e.g. width 972 gives 972 × 777 (777.6 truncated by integer
			// division).
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 4 / 5);
			
			ADManager.getInstance().addPlaque(plaqueContainer, adParam,params);
			adParam.openSuccess();
			ADManager.getInstance().onADTJ(adParam, 1, 1);
			nativeAdData.onAdShow(plaqueContainer);
		} else {
			adParam.openFail();
		}
	}

	@Override
	public void openMsg(final ADParam adParam) {
		VigameLog.i(TAG, "open MsgAD");
		// Marked as opened before the view lookup, so closeMsg destroys the NativeAd even if no
		// view was found.
		openMsgMap.put(adParam.getId(), true);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		String str_width = adParam.getValue("width");
		String str_height = adParam.getValue("height");
		String str_x = adParam.getValue("x");
		String str_y = adParam.getValue("y");
		// Empty values keep -1, which equals LayoutParams.MATCH_PARENT for width and height and so
		// overrides the WRAP_CONTENT height set above. For example, width "600" with an empty
		// height gives 600 px by match-parent. Non-numeric text makes Integer.parseInt throw.
		int width = -1;
		int height = -1;
		int x = -1;
		int y = -1;

		if (str_width.length() > 0) {
			width = Integer.parseInt(str_width);
		}
		if (str_height.length() > 0) {
			height = Integer.parseInt(str_height);
		}

		if (str_x.length() > 0) {
			x = Integer.parseInt(str_x);
		}
		if (str_y.length() > 0) {
			y = Integer.parseInt(str_y);
		}
		layoutParams.width = width;
		layoutParams.height = height;
		// The x and y values become left and top margins in pixels; the right and bottom margins
		// are fixed at -1.
		layoutParams.setMargins(x, y, -1, -1);
		VigameLog.i(TAG, "x=" + x + "  y=" + y + " with=" + layoutParams.width
				+ " height=" + layoutParams.height);
		RelativeLayout msgContainer = msgViewMap.get(adParam.getId());
		// Removed whether or not it is present, so a second open for the same id finds nothing and
		// does nothing.
		msgViewMap.remove(adParam.getId());
		if (msgContainer != null) {
			ADManager.getInstance().addView("msg", msgContainer, layoutParams);
			ADManager.getInstance().onADTJ(adParam, 1, 1);
			adParam.openSuccess();
			// The click listener is attached only when the ad data is still stored; the open is
			// reported as successful either way.
			final NativeAdData nativeAdData = msgAdDataMap.get(adParam.getId());
			msgAdDataMap.remove(adParam.getId());
			if (nativeAdData != null) {
				nativeAdData.onAdShow(msgContainer);
				msgContainer.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						VigameLog.i(TAG, "native msg onClick");
						nativeAdData.onAdClick(v);
						adParam.onClicked();
						ADManager.getInstance().onADTJ(adParam, 2, 1);
					}
				});
			}
		}
	}

	@Override
	public void openOfferWall(ADParam adParam) {
	}

	/**
	 * 显示开屏
	 */
	@Override
	public void openSplash(ADParam adParam) {
		// A stored splash is opened once and then removed; a second openSplash for the same id
		// reports failure.
		if (mSplashAdMap != null && mSplashAdMap.get(adParam.getId()) != null) {
			// OPPONativeSplash builds and shows the splash UI from the stored ad data; this agent
			// sets no open status on that path.
			OPPONativeSplash splash = new OPPONativeSplash();
			splash.openSplash(adParam, mSplashAdMap.get(adParam.getId()));
			mSplashAdMap.remove(adParam.getId());
		} else {
			adParam.openFail();
		}
	}

	@Override
	public void openVideo(ADParam adParam) {
	}
}
