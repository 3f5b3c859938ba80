/*
 * Shows a native splash ad over the running activity and always ends by removing it. initView
 * finds or inflates the splash layout, fills in the app name, version and icon, and starts a
 * 5-second display countdown and a 4-second load deadline together. The ad data comes either from
 * the caller or from a NativeAd load whose AdListener forwards the first result to openByData.
 * openByData downloads one picture and, if that arrives before the deadline, fills the views and
 * reports success. Every exit (skip tap, countdown end, load deadline, picture failure, ad click,
 * load error) goes through closeAD, which hands off to removeSplash.
 */
package com.norneVio.OPPONativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.utils.NormalLoadPictrue;
import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import java.util.List;

import unnamed.AdError;
import unnamed.AdResultListener;
import unnamed.NativeAd;
import unnamed.NativeAdData;

public class OPPONativeSplash {

    private static final String TAG = "OppoNativeSplash";

    private NativeAd mNativeAd = null;
    private TextView skipView;
    private TextView app_title;
    private TextView app_desc;
    private ImageView app_icon;
    private ViewGroup splash_container;
    /**
     * Filled from the app label only when still empty at showAppInfo time, so a value set earlier
     * is kept.
     */
    private String appTitle = "";
    /**
     * Falls back to the package versionName the same way appTitle does.
     */
    private String appDesc = "";
    private ADParam mADParam = null;
    private RelativeLayout mRootView = null;
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimerForLoad;
    /**
     * Becomes true only after the picture has been placed in the views; closeAD reads it to decide
     * whether the open counts as failed.
     */
    private boolean isLoaded = false;
    /**
     * Static, so it is shared by all instances: initView sets it and removeSplash clears it.
     */
    public static boolean isShowing = false;

    /**
     * Shared exit path. It destroys the SDK ad, stops both timers, reports failure if nothing was
     * shown, then removes the views. Each call reports again, so the picture callbacks skip it once
     * the load timer is cleared.
     */
    private void closeAD() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
            countDownTimerForLoad = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mADParam != null && !isLoaded) {
            mADParam.openFail();
        }
        removeSplash();
    }

    /**
     * Replaces the display countdown and cancels any earlier one so two never run at once. It
     * ticks every 100 ms, and callers must start it themselves.
     */
    private void createTimer(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are rounded up: 4300 ms gives 4300/1000+1 = 5, so the label reads 5s,
                // while 3999 ms gives 4s.
                skipView.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                closeAD();
            }
        };
    }

    /**
     * Load deadline for the ad picture. It has no tick work, and it only matters if it finishes
     * before onLoaded cancels it.
     */
    private void createTimerForLoad(long time) {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        countDownTimerForLoad = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Reaching here means the picture never arrived, so isLoaded is still false and
                // closeAD reports openFail.
                closeAD();
            }
        };

    }

    /**
     * If the package lookup fails the exception is only printed, and the title, description and
     * icon views keep whatever they held.
     */
    private void showAppInfo() {
        try {
            PackageManager packageManager = VigameLoader.mActivity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(VigameLoader.mActivity.getPackageName(), 0);
            int labelRes = packInfo.applicationInfo.labelRes;
            if (TextUtils.isEmpty(appTitle)) {
                appTitle = VigameLoader.mActivity.getResources().getString(labelRes);
            }
            if (TextUtils.isEmpty(appDesc)) {
                appDesc = packInfo.versionName;
            }
            app_title.setText(appTitle);
            app_desc.setText(appDesc);
            Drawable icon = packInfo.applicationInfo.loadIcon(packageManager);
            app_icon.setImageDrawable(icon);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        VigameLog.i(TAG, "initView ----  ");
        // Reuses a splash layout already in the activity. Otherwise it inflates one and hands it
        // to ADManager under the key "splash". The lookups below search the whole activity
        // hierarchy, not mRootView.
        mRootView = VigameLoader.mActivity.findViewById(R.id.oppo_splash_layout);
        if (mRootView == null) {
            mRootView = (RelativeLayout) View.inflate(VigameLoader.mActivity, R.layout.activity_splash, null);
            ADManager.getInstance().addView("splash", mRootView);
        }
        splash_container = VigameLoader.mActivity.findViewById(R.id.splash_container);
        app_title = VigameLoader.mActivity.findViewById(R.id.app_title);
        app_desc = VigameLoader.mActivity.findViewById(R.id.app_desc);
        app_icon = VigameLoader.mActivity.findViewById(R.id.app_icon);


        skipView = VigameLoader.mActivity.findViewById(R.id.skip_view);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAD();
            }
        });
        showAppInfo();

        // Both timers start together, so the picture has 4 s to load and the splash closes at 5 s
        // either way. Example: a picture arriving at 1.5 s stays on screen for about 3.5 s.
        createTimer(5000);
        countDownTimer.start();
        createTimerForLoad(4000);
        countDownTimerForLoad.start();

        isShowing = true;
    }

    /**
     * Needs initView to have run first, because splash_container is set there. Null or invalid
     * data closes the splash at once.
     */
    private void openByData(final NativeAdData nativeAdData) {
        VigameLog.i(TAG, "openByData ----  ");
        if (nativeAdData != null && nativeAdData.isAdValid()) {
            final ImageView img_pic = splash_container.findViewById(R.id.img_pic);
            final TextView tv_desc = splash_container.findViewById(R.id.tv_desc);
            final TextView tv_title = splash_container.findViewById(R.id.tv_title);

            String imageUrl = null;
            // The first icon URL is preferred and the first image file is the fallback. If the
            // chosen image's URL is null, imageUrl stays null and the else branch below closes the
            // splash.
            if (nativeAdData.getIconFiles() != null && nativeAdData.getIconFiles().size() > 0 && nativeAdData.getIconFiles().get(0).getUrl() != null) {
                imageUrl = nativeAdData.getIconFiles().get(0).getUrl();

            } else if (nativeAdData.getImgFiles()!=null&&nativeAdData.getImgFiles().size()>0&&nativeAdData.getImgFiles().get(0)!=null){
                imageUrl = nativeAdData.getImgFiles().get(0).getUrl();
            }

            if (imageUrl != null) {
                NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue(VigameLoader.mActivity);
                normalLoadPictrue.getPicture(imageUrl, new NormalLoadPictrue.PicLoadListener() {
                    @Override
                    public void onFail() {
                        // A null load timer means closeAD has already run, so this skips a second
                        // openFail report.
                        if (OPPONativeSplash.this.countDownTimerForLoad != null) {
                            closeAD();
                        }
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        VigameLog.i(TAG, "onLoaded Bitmap----  ");
                        if(OPPONativeSplash.this.countDownTimerForLoad==null){
                            return;
                        }
                        // Cancelling the deadline first stops it from closing an ad that is now
                        // being shown. The timer is not nulled, so later closeAD calls still
                        // cancel it.
                        OPPONativeSplash.this.countDownTimerForLoad.cancel();
                        isLoaded = true;
                        img_pic.setImageBitmap(bitmap);
                        tv_desc.setText(nativeAdData.getDesc() != null ? nativeAdData.getDesc() : "");
                        tv_title.setText(nativeAdData.getTitle() != null ? nativeAdData.getTitle() : "");
                        // Tells the SDK the ad was displayed in this container.
                        nativeAdData.onAdShow(splash_container);
                        if (mADParam != null) {
                            mADParam.openSuccess();
                        }
                        ADManager.getInstance().onADTJ(mADParam, 1, 1);
                    }

                });

            } else {
                VigameLog.d(TAG, "nativeAdData.getIconFiles().get(0).size() == 0");
                closeAD();
            }

            // The listener is attached before the picture arrives. A click in that window also
            // makes closeAD report openFail, because isLoaded is still false.
            splash_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    nativeAdData.onAdClick(v);
                    if (mADParam != null) {
                        mADParam.onClicked();
                    }
                    ADManager.getInstance().onADTJ(mADParam, 2, 1);
                    closeAD();

                }
            });
        } else {
            closeAD();
        }

    }

    /**
     * View removal is posted to mRootView's message queue, so it runs after the current callback.
     * isShowing and the closed status change immediately.
     */
    private void removeSplash() {
        VigameLog.i(TAG, "removeSplash");
        //清除广告和部分资源
        isShowing = false;
        if (mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeAllViews();
                    mRootView.setVisibility(View.INVISIBLE);
                    if (mRootView.getParent() != null) {
                        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                    }

                }
            });
        }

        if (mADParam != null) {
            mADParam.setStatusClosed();
        }
    }

    /**
     * param must be non-null, since toString is called on it. It is stored before initView so
     * later callbacks can report through it.
     */
    public void openSplash(final ADParam param, final NativeAdData nativeAdData) {
        VigameLog.i(TAG, "openSplash - adparam=" + param.toString());
        mADParam = param;
        initView();
        openByData(nativeAdData);
    }

    /**
     * This overload leaves mADParam as it was (null on a fresh instance), so the success and click
     * reports are skipped. The SDK is initialised only when appId is non-empty.
     */
    public void openSplash(String adid, String appId, String appkey) {
        VigameLog.i(TAG, "openSplash - id = " + adid + " appId = " + appId + "  appKey = " + appkey);
        initView();
        if (appId != null && appId.length() > 0) {
            OppoUtils.getInstance().init(appId, VigameLoader.mActivity);
        }
        showAd(VigameLoader.mActivity, adid);
    }


    public OPPONativeSplash() {

    }

    /**
     * Loading is asynchronous, and the result reaches AdListener, which ends in either openByData
     * or closeAD.
     */
    public void showAd(Activity activity, String adId) {

        //创建自定义广告回调监听器
        AdListener adListener = new AdListener();
        //创建NativeAd的实例
        mNativeAd = new NativeAd(activity, adId, adListener);
        //加载广告
        mNativeAd.loadAd();

        VigameLog.d(TAG, "SplashActivity showAd");
    }

    public class AdListener implements AdResultListener {

        @Override
        public void onAdSuccess(List<NativeAdData> list) {
            VigameLog.i(TAG, "OPPONativeAgent-loadSplash-onAdSuccess");
            if (list != null && list.size() > 0) {
                NativeAdData nativeAdData = list.get(0);
                // Stricter than openByData: data with image files but no icon files is rejected
                // here and closes the splash.
                if (nativeAdData != null && nativeAdData.isAdValid() && nativeAdData.getIconFiles() != null && nativeAdData.getIconFiles().size() > 0) {
                    openByData(list.get(0));
                    return;
                }
            }
            ADManager.getInstance().onADTJ(mADParam, 0, 0);
            closeAD();
        }

        /**
         * 广告加载失败
         */
        @Override
        public void onAdError(AdError adError, NativeAdData nativeAdData) {
            VigameLog.i(TAG, "OPPONativeAgent-loadSplash-onAdError" + adError.toString() + "---" + nativeAdData.toString());
            ADManager.getInstance().onADTJ(mADParam, 0, 0);
            closeAD();
        }

        /**
         * 广告返回失败
         */
        @Override
        public void onAdFailed(AdError adError) {
            VigameLog.i(TAG, "OPPONativeAgent-loadSplash-onAdFailed" + adError.toString());
            ADManager.getInstance().onADTJ(mADParam, 0, 0);
            closeAD();
        }
    }

}
