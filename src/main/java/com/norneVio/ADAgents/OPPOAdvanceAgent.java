/*
 * Connects a native ad SDK to the BaseADAgent contract and serves only two formats: an
 * interstitial shown through ADManager.addPlaque and a message ad shown under the "msg" key.
 * Splash, video, banner and offer-wall hooks are empty. Each load call creates a
 * NativeAdvanceLoader, stores it under the ADParam id, and fills an inflated container when the
 * loader reports success. The matching open call looks that container up by the same id, sizes it
 * and hands it to ADManager. Close calls remove the view and destroy the stored loader. Results
 * are reported through ADParam status methods and through ADManager.onADTJ with the pairs 0,0
 * after failures, 0,1 after loads, 1,1 on show and 2,1 on click.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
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
import unnamed.ImageFile;
import unnamed.MobAdManager;
import unnamed.NativeAdData;
import unnamed.NativeAdLoadListener;
import unnamed.NativeAdvanceLoader;
import unnamed.VideoPlayStateListener;

public class OPPOAdvanceAgent extends BaseADAgent {
    /**
     * Returned by getAgentName.
     */
    private final static String AGENTNAME = "OPPOAdvance";
    private static final String TAG = "OPPOAdvanceAgent";
    /**
     * Interstitial containers keyed by ADParam id, put only after the big image and any logo have
     * been set. openIntersitial shows an id only if it is present here.
     */
    private SparseArray<NativeAdvanceContainer> mNativeAdvanceContainerMap = new SparseArray<>();
    /**
     * Interstitial loaders keyed by ADParam id, kept so closeIntersitial can destroy them. The
     * failure callback also removes its entry.
     */
    private SparseArray<NativeAdvanceLoader> advanceAdMap = new SparseArray<>();

    /**
     * Message-ad containers keyed by ADParam id, put at the end of a successful load and read by
     * openMsg.
     */
    private SparseArray<NativeAdvanceContainer> msgViewMap = new SparseArray<>();
    /**
     * Ad data for each loaded message ad, stored next to its view under the same id.
     */
    private SparseArray<NativeAdData> msgAdDataMap = new SparseArray<>();
    /**
     * Message-ad loaders keyed by ADParam id, destroyed in closeMsg.
     */
    private SparseArray<NativeAdvanceLoader> msgADMap = new SparseArray<>();
    /**
     * Ids that openMsg has been called for. closeMsg destroys the loader only when the entry here
     * is true.
     */
    private SparseArray<Boolean> openMsgMap = new SparseArray<>();

    /**
     * Requests runtime permissions through the helper, then reports init finished at once and
     * always returns true. Nothing waits for the permission result.
     */
    @Override
    public boolean init(final Activity activity) {
        super.init(activity);

        OppoUtils.getInstance().checkAndRequestPermissions(activity);

        onInitFinish();
        return true;
    }

    /**
     * Initialises the SDK with the app id of this ad source and the current activity.
     */
    @Override
    public void loadAdSource(final ADSourceParam adSourceParam) {
        OppoUtils.getInstance().init(adSourceParam.getAppId(), mActivity);
    }

    /**
     * Splash ads are not served by this agent, so the load and open hooks do nothing.
     */
    @Override
    public void loadSplash(final ADParam adParam) {
    }

    @Override
    public void closeVideo(final ADParam adParam) {
        ;
    }

    @Override
    public void closeBanner(final ADParam adParam) {
    }

    /**
     * Video ads are not served, so loading and closing are no-ops.
     */
    @Override
    public void loadVideo(final ADParam adParam) {
        ;
    }

    @Override
    public void loadBanner(final ADParam adParam) {
    }

    /**
     * The ADParam reaches load success only if three conditions hold: the ad data is valid, the
     * big image downloads, and the logo downloads whenever a logo file exists. Any earlier failure
     * ends in setStatusLoadFail.
     */
    @Override
    public void loadIntersitial(final ADParam adParam) {
        VigameLog.i(TAG, "loadIntersitial,adParam.getId()= " + adParam.getId());
        NativeAdvanceLoader advanceAdLoader = new NativeAdvanceLoader(mActivity, adParam.getCode(), new NativeAdLoadListener() {
            @Override
            public void onAdFailed(int errorCode, String message) {
                VigameLog.i(TAG, "\u52a0\u8f7d\u539f\u751fadvance\u5e7f\u544a\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + errorCode + ",msg:" + message);
                // A failed request also drops the loader entry, so a later closeIntersitial finds
                // nothing to destroy.
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.setStatusLoadFail();
                advanceAdMap.remove(adParam.getId());
            }

            @Override
            public void onAdSuccess(List<NativeAdData> list) {
                // Only the first ad of the list is used. A null or empty list runs neither branch,
                // so the status is left as it was.
                if (list != null && list.size() > 0) {
                    final NativeAdData iNativeAdData = list.get(0);
                    VigameLog.i(TAG, "\u52a0\u8f7d\u539f\u751fadvance\u5e7f\u544a\u6210\u529f\uff0c\u8fdb\u884c\u5927\u56fe\u548clogo\u52a0\u8f7d");
                    if (iNativeAdData == null || !iNativeAdData.isAdValid()) {
                        VigameLog.e(TAG, "iNativeAdData=null or iNativeAdData.isAdValid()=false, setStatusLoadFail");
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        adParam.setStatusLoadFail();
                        return;
                    }

                    // Inflated with a null parent, so the container has no layout params until
                    // addPlaque attaches it with the ones built in openIntersitial.
                    final NativeAdvanceContainer nativeAdvanceContainer = (NativeAdvanceContainer) mActivity.getLayoutInflater().inflate(R.layout.native_advance_text_img_640_320, null);

                    TextView title_tv = nativeAdvanceContainer.findViewById(R.id.title_tv);
                    TextView desc_tv = nativeAdvanceContainer.findViewById(R.id.desc_tv);
                    TextView click_bn = nativeAdvanceContainer.findViewById(R.id.click_bn);

                    // Missing title, description or button text become empty strings rather than
                    // null.
                    title_tv.setText(iNativeAdData.getTitle() != null ? iNativeAdData.getTitle() : "");
                    desc_tv.setText(iNativeAdData.getDesc() != null ? iNativeAdData.getDesc() : "");
                    click_bn.setText(iNativeAdData.getClickBnText() != null ? iNativeAdData.getClickBnText() : "");

                    nativeAdvanceContainer.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VigameLog.i(TAG, "onClick close");
                            // Closing destroys the loader and removes the plaque first, then frees
                            // the ad data.
                            closeIntersitial(adParam);
                            iNativeAdData.release();
                        }
                    });

                    // the click button and the whole container are clickable
                    List<View> advertiserViews = new ArrayList<>();
                    advertiserViews.add(nativeAdvanceContainer.findViewById(R.id.click_bn));
                    advertiserViews.add(nativeAdvanceContainer);
                    // Registers the button and the whole container as click targets; clicks arrive
                    // in onClick of the listener below.
                    iNativeAdData.bindToView(mActivity, nativeAdvanceContainer, advertiserViews);


                    iNativeAdData.setInteractListener(new AdInteractionListener() {
                        @Override
                        public void onShow() {
                            // Only logs the event. The show counter and openSuccess are sent from
                            // openIntersitial instead.
                            VigameLog.i(TAG, "\u539f\u751fadvance\u5e7f\u544a\u5c55\u793a");
                        }

                        @Override
                        public void onClick() {
                            VigameLog.i(TAG, "\u539f\u751fadvance\u5e7f\u544a\u70b9\u51fb");
                            adParam.onClicked();
                            ADManager.getInstance().onADTJ(adParam, 2, 1);
                        }

                        @Override
                        public void onError(int ret, String msg) {
                            VigameLog.i(TAG, "\u539f\u751fadvance\u5e7f\u544a\u51fa\u9519\uff0cret:" + ret + ",msg:" + msg);
                            // An SDK error after display marks the open as failed but leaves the
                            // plaque on screen.
                            adParam.openFail();
                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                        }
                    });

                    // With no image files the load fails and the container is never stored, so
                    // openIntersitial fails for this id.
                    if (iNativeAdData.getImgFiles() != null && iNativeAdData.getImgFiles().size() > 0) {
                        ImageFile imageFile = iNativeAdData.getImgFiles().get(0);
                        // The download runs asynchronously. The logo fetch is started only inside
                        // its success callback, so both images are in place before the container
                        // is stored.
                        new NormalLoadPictrue().getPicture(imageFile.getUrl(), new NormalLoadPictrue.PicLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                VigameLog.i(TAG, "\u52a0\u8f7d\u539f\u751fadvance\u5927\u56fe\u6210\u529f");
                                ImageView img_iv = nativeAdvanceContainer.findViewById(R.id.img_iv);
                                img_iv.setImageBitmap(bitmap);

                                if (iNativeAdData.getLogoFile() != null) {
                                    new NormalLoadPictrue().getPicture(iNativeAdData.getLogoFile().getUrl(), new NormalLoadPictrue.PicLoadListener() {
                                        @Override
                                        public void onLoaded(Bitmap bitmap) {
                                            VigameLog.i(TAG, "加载原生advance Logo标签成功,setStatusLoadSuccess");
                                            ImageView logo_iv = nativeAdvanceContainer.findViewById(R.id.logo_iv);
                                            logo_iv.setImageBitmap(bitmap);
                                            // This branch and the no-logo branch below are the
                                            // only places that store the container, so
                                            // openIntersitial never shows a half-filled one.
                                            mNativeAdvanceContainerMap.put(adParam.getId(), nativeAdvanceContainer);
                                            ADManager.getInstance().onADTJ(adParam, 0, 1);
                                            adParam.setStatusLoadSuccess();
                                        }

                                        @Override
                                        public void onFail() {
                                            VigameLog.i(TAG, "加载原生advance Logo标签失败,setStatusLoadFail");
                                            // A failed logo fails the whole load even though the
                                            // big image is already set.
                                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                                            adParam.setStatusLoadFail();
                                        }
                                    });
                                } else {
                                    VigameLog.i(TAG, "无logo图，不需加载,setStatusLoadSuccess");
                                    mNativeAdvanceContainerMap.put(adParam.getId(), nativeAdvanceContainer);
                                    ADManager.getInstance().onADTJ(adParam, 0, 1);
                                    adParam.setStatusLoadSuccess();
                                }
                            }

                            @Override
                            public void onFail() {
                                VigameLog.i(TAG, "加载原生advance大图失败,setStatusLoadFail");
                                ADManager.getInstance().onADTJ(adParam, 0, 0);
                                adParam.setStatusLoadFail();
                            }
                        });

                        // Video binding runs right after the image download starts, without
                        // waiting for it to finish.
                        MediaView video_container = nativeAdvanceContainer.findViewById(R.id.video_container);
                        // creative type 13 is a video ad
                        if (iNativeAdData.getCreativeType() == 13) {
                            iNativeAdData.bindMediaView(mActivity, video_container,
                                    new VideoPlayStateListener() {
                                        @Override
                                        public void onVideoPlayStart() {
                                            VigameLog.d(TAG, "onVideoPlayStartReport");
                                        }

                                        @Override
                                        public void onVideoPlayComplete() {
                                            VigameLog.d(TAG, "onVideoPlayComplete");
                                        }

                                        @Override
                                        public void onVideoPlayError(int code, String msg) {
                                            VigameLog.d(TAG, "onVideoPlayError :code = " + code + ",msg = " + msg);
                                        }
                                    });
                        } else {
                            // Picture ads hide the media area so it takes no space in the layout.
                            video_container.setVisibility(View.GONE);
                        }
                    } else {
                        // An ad with no image file fails the load here.
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        adParam.setStatusLoadFail();
                    }
                }
            }
        });

        // The loader is stored under the same id that the failure callback removes and
        // closeIntersitial destroys.
        advanceAdLoader.loadAd();
        advanceAdMap.put(adParam.getId(), advanceAdLoader);
    }

    /**
     * Builds the message ad in one pass: text, click binding and optional video are set up
     * synchronously, while three images load asynchronously. Load status follows only the
     * big-image download, but the view is stored whatever its outcome.
     */
    @Override
    public void loadMsg(final ADParam adParam) {
        VigameLog.i(TAG, "load msg");
        NativeAdvanceLoader loader = new NativeAdvanceLoader(
                mActivity,
                adParam.getCode(),
                new NativeAdLoadListener() {
                    @Override
                    public void onAdFailed(int retCode, final String message) {
                        VigameLog.e(TAG, "native Msg-onAdFailed,onAdError=" + retCode + ", msg=" + message);
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        adParam.setStatusLoadFail();
                        // new Handler() binds to the calling thread's Looper. Each retry builds a
                        // new loader, which replaces this id's entry in msgADMap.
                        if (message.contains("too often")) { //报too often，间隔8秒重新加载
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadMsg(adParam);
                                }
                            }, 8000);
                        }
                    }

                    @Override
                    public void onAdSuccess(List<NativeAdData> list) {
                        VigameLog.i(TAG, "Advance Msg onAdSuccess");
                        VigameLog.i(TAG, "native Msg onAdSuccess");

                        // As with the interstitial, only the first ad of the list is used.
                        if (list != null && list.size() > 0) {
                            final NativeAdData advanceData = list.get(0);
                            if (advanceData == null || !advanceData.isAdValid()) {
                                VigameLog.e(TAG, "native Msg Ad is not valid.");
                                adParam.setStatusLoadFail();
                                ADManager.getInstance().onADTJ(adParam, 0, 0);
                                return;
                            }

                            // Inflated with a null parent. openMsg later gives it layout params
                            // when passing it to ADManager.addView.
                            final NativeAdvanceContainer view = (NativeAdvanceContainer) LayoutInflater.from(mActivity).inflate(R.layout.native_advance_msg, null);
                            final AQuery msgAQuery = new AQuery(view);
                            String img_url = null;

                            //获取广告大图，优先取大图，其次取图标，都没有则加载失败
                            if (advanceData.getImgFiles() != null && advanceData.getImgFiles().size() > 0 && advanceData.getImgFiles().get(0).getUrl() != null) {
                                img_url = advanceData.getImgFiles().get(0).getUrl();
                            } else if (advanceData.getIconFiles() != null && advanceData.getIconFiles().size() > 0 &&
                                    advanceData.getIconFiles().get(0).getUrl() != null) {
                                img_url = advanceData.getIconFiles().get(0).getUrl();
                            } else {
                                adParam.setStatusLoadFail();
                                ADManager.getInstance().onADTJ(adParam, 0, 0);
                                return;
                            }

                            // A URL of three characters or fewer marks the load failed without an
                            // onADTJ report, and no download starts.
                            if (img_url.length() > 3) {
                                VigameLog.i(TAG, "Msg img_url:" + img_url);
                                new NormalLoadPictrue().getPicture(img_url, new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bitmap) {
                                        VigameLog.i(TAG, "Msg 大图加载成功");
                                        // Success is reported before the bitmap is set. The view
                                        // itself is put into msgViewMap synchronously, near the
                                        // end of onAdSuccess.
                                        adParam.setStatusLoadSuccess();
                                        ADManager.getInstance().onADTJ(adParam, 0, 1);
                                        // Ids are resolved by name in the app package at run time,
                                        // so the inflated layout must contain these names;
                                        // getIdentifier returns 0 when a name is absent.
                                        int img_big_id = mActivity.getResources().getIdentifier("img_big", "id", mActivity.getPackageName());
                                        AQuery img_big = msgAQuery.id(img_big_id);
                                        img_big.image(bitmap);
                                    }

                                    @Override
                                    public void onFail() {
                                        VigameLog.i(TAG, "Native Msg 大图失败");
                                        adParam.setStatusLoadFail();
                                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                                    }
                                });
                            } else {
                                adParam.setStatusLoadFail();
                            }

                            int close_id = mActivity.getResources().getIdentifier("close", "id", mActivity.getPackageName());
                            ImageView close = view.findViewById(close_id);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VigameLog.i(TAG, "Msg Click to close");
                                    // The ad data is freed before closeMsg removes the view and
                                    // handles the loader.
                                    advanceData.release();
                                    closeMsg(adParam);
                                }
                            });

                            int tv_tittle_id = mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName());
                            AQuery title = msgAQuery.id(tv_tittle_id);
                            title.text(advanceData.getTitle() != null ? advanceData.getTitle() : "");

                            // The icon loads independently of the big image, and a failed icon is
                            // ignored. When the big image came from the icon list, the same URL is
                            // fetched a second time.
                            if (advanceData.getIconFiles() != null && advanceData.getIconFiles().size() > 0 && advanceData.getIconFiles().get(0).getUrl() != null) {
                                String icon_url = advanceData.getIconFiles().get(0).getUrl();
                                new NormalLoadPictrue().getPicture(icon_url, new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bitmap) {
                                        int img_icon_id = mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName());
                                        AQuery img_icon = msgAQuery.id(img_icon_id);
                                        img_icon.image(bitmap);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                            }

                            // The logo is optional, and its failure is ignored as well.
                            if (advanceData.getLogoFile() != null && advanceData.getLogoFile().getUrl() != null) {
                                new NormalLoadPictrue().getPicture(advanceData.getLogoFile().getUrl(), new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bitmap) {
                                        int img_logo_id = mActivity.getResources().getIdentifier("img_logo", "id", mActivity.getPackageName());
                                        AQuery img_logo = msgAQuery.id(img_logo_id);
                                        img_logo.image(bitmap);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                            }

                            int tv_desc_id = mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName());
                            AQuery tv_desc = msgAQuery.id(tv_desc_id);
                            tv_desc.text(advanceData.getDesc() != null ? advanceData.getDesc() : "");

                            int tv_action_id = mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName());
                            AQuery tv_action = msgAQuery.id(tv_action_id);
                            tv_action.text(advanceData.getClickBnText() != null ? advanceData.getClickBnText() : "");

                            // the action button and the whole container are clickable
                            List<View> clickViews = new ArrayList<>();
                            // The action text and the whole container are registered as click
                            // targets.
                            clickViews.add(view.findViewById(tv_action_id));
                            clickViews.add(view);
                            advanceData.bindToView(mActivity, view, clickViews);


                            advanceData.setInteractListener(new AdInteractionListener() {
                                @Override
                                public void onShow() {
                                    VigameLog.i(TAG, "msg showed");
                                    // Unlike the interstitial, the show count and openSuccess come
                                    // from this SDK callback rather than from the open call.
                                    ADManager.getInstance().onADTJ(adParam, 1, 1);
                                    adParam.openSuccess();
                                }

                                @Override
                                public void onClick() {
                                    VigameLog.i(TAG, "msg click");
                                    adParam.onClicked();
                                    ADManager.getInstance().onADTJ(adParam, 2, 1);
                                }

                                @Override
                                public void onError(int ret, String msg) {
                                    VigameLog.i(TAG, "msg open error，ret:" + ret + ",msg:" + msg);
                                    adParam.openFail();
                                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                                    // An error after display also closes the message ad, which
                                    // destroys its loader if it was opened.
                                    closeMsg(adParam);
                                }
                            });

                            // creative type 13 is a video ad
                            if (advanceData.getCreativeType() == 13) {
                                VigameLog.d(TAG, "msg video type");
                                // The media view is created in code and added to fill the video
                                // frame from the layout.
                                MediaView mediaView = new MediaView(mActivity);
                                int fl_videoView_id = mActivity.getResources().getIdentifier("fl_videoView", "id", mActivity.getPackageName());
                                FrameLayout videoContainer = view.findViewById(fl_videoView_id);
                                videoContainer.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                                advanceData.bindMediaView(mActivity, mediaView,
                                        new VideoPlayStateListener() {
                                            @Override
                                            public void onVideoPlayStart() {
                                                VigameLog.d(TAG, "onVideoPlayStartReport");
                                            }

                                            @Override
                                            public void onVideoPlayComplete() {
                                                VigameLog.d(TAG, "onVideoPlayComplete");
                                            }

                                            @Override
                                            public void onVideoPlayError(int code, String msg) {
                                                VigameLog.d(TAG, "onVideoPlayError :code = " + code + ",msg = " + msg);
                                            }
                                        });
                            } else {
                                VigameLog.d(TAG, "msg picture type");
                            }

                            // Stored even if the big-image download later fails, so openMsg can
                            // still show this view.
                            msgViewMap.put(adParam.getId(), view);
                            msgAdDataMap.put(adParam.getId(), advanceData);

                        } else {
                            // An empty result fails the load without an onADTJ report.
                            adParam.setStatusLoadFail();
                            VigameLog.e(TAG, "native Msg Not ad");
                        }
                    }
                }
        );
        loader.loadAd();
        // The loader is kept so closeMsg can destroy it.
        msgADMap.put(adParam.getId(), loader);
    }

    @Override
    public void loadOfferWall(final ADParam adParam) {
    }

    @Override
    public void openBanner(final ADParam adParam) {

    }

    @Override
    public void openVideo(final ADParam adParam) {
    }

    /**
     * Shows a stored interstitial sized to the current orientation. In portrait the width is 95
     * percent of the screen width with height wrapping; for example 1080 px gives 1026. In
     * landscape the height is 90 percent of the screen height with width wrapping; for example
     * 1080 px gives 972.
     */
    @Override
    public void openIntersitial(final ADParam adParam) {
        VigameLog.i(TAG, "openIntersitial adParam.getId:" + adParam.getId());
        NativeAdvanceContainer view = mNativeAdvanceContainerMap.get(adParam.getId());
        if (view != null) {
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int orientation = mActivity.getResources().getConfiguration().orientation;
            int width = 0;
            int height = 0;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = (int) (OppoUtils.getInstance().getScreenWidth(mActivity) * 0.95);
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParam.width = width;
                layoutParam.height = height;
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = (int) (OppoUtils.getInstance().getScreenHeight(mActivity) * 0.9);
                layoutParam.width = width;
                layoutParam.height = height;
            }
            // The open is counted here when the plaque is added, because the interstitial's onShow
            // only logs.
            ADManager.getInstance().addPlaque(view, adParam, layoutParam);
            ADManager.getInstance().onADTJ(adParam, 1, 1);
            adParam.openSuccess();
        } else {
            // An id with no stored container, for example after an image failure, fails the open.
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
        }
    }

    /**
     * Places the stored message view using the string values "width", "x" and "y" from the
     * ADParam. Every inner size then scales linearly with msg_width.
     */
    @Override
    public void openMsg(final ADParam adParam) {
        VigameLog.i(TAG, "open MsgAD");

        // Set before the view lookup, so closeMsg destroys the loader even when no view was found
        // here.
        openMsgMap.put(adParam.getId(), true);
        int msg_width = ViewGroup.LayoutParams.MATCH_PARENT;
        int msg_height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int msg_x = -1;
        int msg_y = -1;

        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(msg_width, msg_height);
        String width_str = adParam.getValue("width");
        // An empty width leaves msg_width at MATCH_PARENT (-1). Every size derived from it below
        // then truncates toward zero; for example 28*3*(-1)/720 is 0. A non-numeric string throws
        // NumberFormatException.
        if (width_str.length() > 0) {
            msg_width = Integer.parseInt(width_str);
            layoutParam.width = Integer.parseInt(width_str);
            layoutParam.height = Integer.parseInt(width_str) + 3;
        }

        String x_str = adParam.getValue("x");
        if (x_str.length() > 0) {
            msg_x = Integer.parseInt(x_str);
        }

        String y_str = adParam.getValue("y");
        if (y_str.length() > 0) {
            // Worked example: y 1000 with width 720 gives 1000 - 84 - 6 = 910.
            msg_y = Integer.parseInt(y_str);
            // shift up by the description height and its bottom margin
            msg_y = msg_y - (28 * 3 * msg_width / 720) - (2 * 3 * msg_width / 720);
        }

        // The left and top margins take x and y, and both stay -1 when those values are empty.
        layoutParam.setMargins(msg_x, msg_y, -1, -1);
        VigameLog.i(TAG, "x=" + msg_x + "  y=" + msg_y + " with=" + layoutParam.width + " height=" + layoutParam.height);

        final int scale_30_dp = dip2px(30);
        final int scale_20_dp = dip2px(20);
        final int scale_11_dp = dip2px(11);
        final int scale_10_dp = dip2px(10);
        // Integer arithmetic truncates: width 720 gives 79200 / 598 = 132, and width 598 gives
        // 110.
        final int button_height = 110 * msg_width / 598;
        VigameLog.i(TAG, "width=" + msg_width + "  height=-1 30dp=" + scale_30_dp + " 20dp=" + scale_20_dp + " 描述11dp=" + scale_11_dp + " 标题10dp=" + scale_10_dp + "  按钮高度:" + button_height);

        final NativeAdvanceContainer view = msgViewMap.get(adParam.getId());
        // With no loaded view nothing is added and the ADParam status is not changed.
        if (view != null) {
            int rl_adContent_id = mActivity.getResources().getIdentifier("rl_adContent", "id", mActivity.getPackageName());
            RelativeLayout rl_adContent = view.findViewById(rl_adContent_id);
            // The content block takes the full msg_width while its height wraps its children.
            rl_adContent.setLayoutParams(new RelativeLayout.LayoutParams(
                    msg_width,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            int tv_desc_id = mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName());
            TextView tv_desc = view.findViewById(tv_desc_id);
            // At width 720 the description is 84 px tall with a 6 px bottom margin. These are the
            // same two amounts subtracted from y above.
            RelativeLayout.LayoutParams tv_desc_parm = new RelativeLayout.LayoutParams(msg_width, 28 * 3 * msg_width / 720);
            tv_desc_parm.bottomMargin = (2 * 3 * msg_width / 720);
            tv_desc_parm.leftMargin = tv_desc_parm.rightMargin = dip2px(10);
            tv_desc.setLayoutParams(tv_desc_parm);
            // Text size in pixels scales with width: 33 px at 720, 16 px at 360 after truncation.
            tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * msg_width / 720);

            int rl_middle_id = mActivity.getResources().getIdentifier("rl_middle", "id", mActivity.getPackageName());
            RelativeLayout rl_middle = view.findViewById(rl_middle_id);
            // At width 720 the middle block is 426 px tall with a 90 px top margin.
            RelativeLayout.LayoutParams rl_middle_parm = new RelativeLayout.LayoutParams(msg_width, 426 * msg_width / 720);
            rl_middle_parm.leftMargin = dip2px(10);
            rl_middle_parm.rightMargin = dip2px(10);
            rl_middle_parm.topMargin = 30 * msg_width * 3 / 720;
            rl_middle.setLayoutParams(rl_middle_parm);

            int ll_tittle_id = mActivity.getResources().getIdentifier("ll_tittle", "id", mActivity.getPackageName());
            LinearLayout ll_tittle = view.findViewById(ll_tittle_id);
            RelativeLayout.LayoutParams ll_tittle_parm = new RelativeLayout.LayoutParams(msg_width, 18 * 3 * msg_width / 720);
            ll_tittle_parm.leftMargin = ll_tittle_parm.rightMargin = dip2px(10);
            // The title row sits below the description and the middle block plus a gap: at width
            // 720 that is 84 + 426 + 12 = 522 px.
            ll_tittle_parm.topMargin = 28 * 3 * msg_width / 720 + 426 * msg_width / 720 + 4 * 3 * msg_width / 720;
            ll_tittle.setLayoutParams(ll_tittle_parm);

            int tv_tittle_id = mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName());
            TextView tv_tittle = view.findViewById(tv_tittle_id);
            // Title text is 30 px at width 720.
            tv_tittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * msg_width / 720);

            int tv_action_id = mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName());
            TextView tv_action = view.findViewById(tv_action_id);
            RelativeLayout.LayoutParams tv_action_parm = new RelativeLayout.LayoutParams(msg_width / 2, button_height);
            // setTextSize without a unit uses sp. Example at width 720 and density 3: 132.44 px
            // becomes 44 dp, and 44 * 4 / 10 gives 17.
            tv_action.setTextSize(px2dip(msg_width * 110.0f / 598.0f) * 4 / 10);
            tv_action_parm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tv_action_parm.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The button is half the message width and is centred at the bottom of the middle
            // block.
            tv_action_parm.topMargin = 5 * 3 * msg_width / 720;
            tv_action.setLayoutParams(tv_action_parm);

            // The "msg" key is the same one closeMsg passes to ADManager.closeAd.
            ADManager.getInstance().addView("msg", view, layoutParam);
        }
    }

    @Override
    public void openOfferWall(final ADParam adParam) {
    }

    @Override
    public void openSplash(final ADParam adParam) {
    }

    /**
     * Always removes the "msg" view and sets the closed status. The loader is destroyed and
     * dropped only for ids marked in openMsgMap, and any exception from that step is printed, not
     * thrown.
     */
    @Override
    public void closeMsg(final ADParam adParam) {
        VigameLog.i(TAG, "native Msg close");
        ADManager.getInstance().closeAd("msg");
        try {
            if (openMsgMap.get(adParam.getId()) != null && openMsgMap.get(adParam.getId())) {
                VigameLog.i(TAG, "native Msg destroy nativeAd");
                NativeAdvanceLoader msgLoader = msgADMap.get(adParam.getId());
                if (msgLoader != null) {
                    msgLoader.destroyAd();
                }
                msgADMap.remove(adParam.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adParam.setStatusClosed();
    }

    /**
     * Removes the loader entry before destroying it, so a second call finds nothing. The plaque is
     * then closed and the status set to closed, even when no loader was stored.
     */
    @Override
    public void closeIntersitial(final ADParam adParam) {
        VigameLog.i(TAG, "closeIntersitial");
        NativeAdvanceLoader loader = advanceAdMap.get(adParam.getId());
        advanceAdMap.remove(adParam.getId());
        if (loader != null) {
            loader.destroyAd();
        }
        ADManager.getInstance().closeAd("plaque");

        adParam.setStatusClosed();
    }

    /**
     * Tells the SDK the activity is exiting before the base class cleans up.
     */
    @Override
    public void onDestroy(final Activity activity) {
        MobAdManager.getInstance().exit(activity);
        super.onDestroy(activity);
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }


    /**
     * Converts dp to pixels, rounding to nearest with +0.5 for non-negative input: 10 dp at
     * density 2.75 is 27.5 + 0.5, which gives 28.
     */
    private int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts pixels back to dp with the same rounding: 132.44 px at density 3 is 44.15 + 0.5,
     * which gives 44.
     */
    private int px2dip(float pxValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
