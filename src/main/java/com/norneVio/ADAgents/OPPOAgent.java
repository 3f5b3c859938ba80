/*
 * Serves splash, banner, interstitial and reward video ads through the ad SDK. It keeps one
 * SparseArray per format, keyed by ADParam id. Load methods create SDK objects and store them,
 * open methods look them up by id, and listener callbacks turn SDK events into ADParam status
 * changes and onADTJ reports. Splash and banner report load success at once: banners really load
 * inside openBanner, and splash is handed to OppoSplashActivity. Reward video relies on fields
 * shared by all videos (videoComplete, rewarded, videoSuccess, playingVideo, currentVol) to decide
 * between openSuccess and openFail across the reward, play-complete, landing-page and close
 * callbacks, and to restore the music volume.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.SparseArray;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import unnamed.BannerAd;
import unnamed.FeedAdListener;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdListener;
import unnamed.MobAdManager;
import unnamed.RewardAdCallback;
import unnamed.RewardVideoAd;

//oppo 广告
public class OPPOAgent extends BaseADAgent
{
	private static final String TAG = "OPPOAgent";
	private static final String AGENTNAME = "OPPO";	//广告名字

    /**
     * Banners by ADParam id. openBanner destroys and replaces the entry, and closeBanner removes
     * and destroys it.
     */
    private SparseArray<BannerAd> mBannerAdMap = new SparseArray<>();
	/**
	 * Interstitials by id, put after loadAd and read by openIntersitial.
	 */
	private SparseArray<InterstitialAd> mInterstitialAdMap = new SparseArray<>();

	/**
	 * Set true at the start of openBanner and cleared by closeBanner; openBanner adds the view and
	 * starts loading only while it is true.
	 */
	private boolean canAddBanner = true;
	/**
	 * Music-stream volume captured in openVideo, restored on play complete without a reward and
	 * again on video close.
	 */
	private int currentVol = 0;
	/**
	 * Reward videos by id. An entry is removed when openVideo takes it or when its load fails.
	 */
	private SparseArray<RewardVideoAd> videoMap = new SparseArray<>();
	/**
	 * videoComplete, rewarded and videoSuccess are shared by every reward video, so only one video
	 * should play at a time. rewarded is set by onReward and means the reward callback came before
	 * play-complete. videoSuccess is set once openSuccess is reported for the playing video, so its
	 * close does not also report openFail.
	 */
	private boolean videoComplete = false;
	private boolean rewarded = false;
	private boolean videoSuccess = false;
	/** The video openVideo showed last; its close destroys it. */
	private RewardVideoAd playingVideo;

	@Override
	public String getAgentName()
	{
		return AGENTNAME;
	}

	@Override
	public boolean init(Activity activity)
	{
		// The base class is initialized, onInitFinish is reported and only then are permissions
		// requested; init always returns true.
		super.init(activity);
		onInitFinish();
		OppoUtils.getInstance().checkAndRequestPermissions(activity);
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
			// No request is made here; the ad itself is loaded by the splash activity started in
			// openSplash.
			adParam.setStatusLoadSuccess();
		}

	@Override
	public void openSplash(ADParam adParam) {
		// Putting adParam as an extra requires ADParam to be Serializable or Parcelable. The
		// receiving activity gets the code, the parameter object and the "awaken" flag.
		Intent intent = new Intent(mActivity, OppoSplashActivity.class);
		intent.putExtra("code", adParam.getCode());
		intent.putExtra("adparam", adParam);
		intent.putExtra("awaken", "awaken");
		mActivity.startActivity(intent);
	}

	@Override
	public void closeBanner(ADParam adParam) {
	    // The entry is removed before the ad is destroyed, so a repeat close for the same id only
	    // removes the view and resets status.
	    BannerAd bannerAd = mBannerAdMap.get(adParam.getId());
	    mBannerAdMap.remove(adParam.getId());
	    if(bannerAd != null) {
            bannerAd.destroyAd();
        }
		ADManager.getInstance().closeAd("banner50");
		// Cleared here so a banner view is not added after closing; openBanner sets it true again
		// before its own check.
		canAddBanner = false;
		adParam.setStatusClosed();
	}

	@Override
	public void loadIntersitial(final ADParam adParam) {
		String codeID = adParam.getCode();
		// A fresh InterstitialAd is built on each load and replaces any earlier map entry for the
		// same id.
		InterstitialAd interstitialAd = new InterstitialAd(mActivity, codeID);
		interstitialAd.setAdListener(new FeedAdListener() {
			@Override
			public void onAdReady() {
				adParam.setStatusLoadSuccess();
				VigameLog.i(TAG, "LoadInterstitialAd  onAdReady");
				ADManager.getInstance().onADTJ(adParam, 0, 1);
			}

			@Override
			public void onAdShow() {
				VigameLog.i(TAG, "ON InterstitialAD Opened");
				adParam.openSuccess();
				ADManager.getInstance().onADTJ(adParam, 1, 1);
			}

			@Override
			public void onAdClick() {
				VigameLog.i(TAG, "ON InterstitialAD Clicked");
				ADManager.getInstance().onADTJ(adParam, 2, 1);
				adParam.onClicked();
			}

			@Override
			public void onAdClose() {
				VigameLog.i(TAG, "ON InterstitialAD Closed");
				// On close the game regains focus, the virtual buttons are hidden again and
				// adParam is marked closed.
				resetGameFocus();
				//在广告退出时，重新将游戏设置为沉浸式
				VigameLoader.hideVirtualButton(mActivity);
				adParam.setStatusClosed();
			}

			@Override
			public void onAdFailed(int code, String s) {
				VigameLog.i(TAG, "LoadInterstitialAd Fail:" + code + " " + s);
				adParam.setStatusLoadFail();
				ADManager.getInstance().onADTJ(adParam, 0, 0);
			}

			@Override
			public void onAdFailed(String s) {

			}
		});
		interstitialAd.loadAd();
		mInterstitialAdMap.put(adParam.getId(),interstitialAd);
	}

	@Override
	public void loadBanner(ADParam adParam) {
			// Reports success without loading, because the banner is fetched only when openBanner
			// runs.
			adParam.setStatusLoadSuccess();
	}

	@Override
	public void openBanner(final ADParam adParam) {
		canAddBanner = true;
		String codeID = adParam.getCode();
		// A new BannerAd is built on every open; a previous one with the same id is destroyed and
		// replaced in the map.
		BannerAd oldBannerAd = mBannerAdMap.get(adParam.getId());
		if (oldBannerAd != null) {
			oldBannerAd.destroyAd();
		}
		BannerAd bannerAd = new BannerAd(mActivity, codeID);
        bannerAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdShow() {
				VigameLog.i(TAG, "IBannerAdListener onAdShow");
				ADManager.getInstance().onADTJ(adParam, 1, 1);
				adParam.openSuccess();
				resetGameFocus();
			}

			@Override
			public void onAdReady() {
				VigameLog.i(TAG, "IBannerAdListener  onAdReady");
				ADManager.getInstance().onADTJ(adParam, 0, 1);
				adParam.setStatusLoadSuccess();
				resetGameFocus();
			}

			@Override
			public void onAdFailed(int eCode, String msg) {
				VigameLog.i(TAG, "IBannerAdListener onAdFailed   eCode="+eCode+" "+msg);
				ADManager.getInstance().onADTJ(adParam, 0, 0);
				adParam.setStatusLoadFail();
				// Since the banner loads during open, one failure is reported as both a load
				// failure and an open failure.
				adParam.openFail();
				resetGameFocus();
			}

			@Override
			public void onAdFailed(String s) {

			}

			@Override
			public void onAdClick() {
				ADManager.getInstance().onADTJ(adParam, 2, 1);
				adParam.onClicked();
			}

			@Override
			public void onAdClose() {
				// An SDK-side close goes through closeBanner, so the ad is destroyed and the
				// "banner50" view removed as if the game closed it.
				closeBanner(adParam);
			}
		});
		mBannerAdMap.put(adParam.getId(),bannerAd);
        // If the SDK gives no view or canAddBanner is false, the banner stays in the map but is
        // never added or loaded.
        if (null != bannerAd.getAdView() && canAddBanner) {
            ADManager.getInstance().addView("banner50", bannerAd.getAdView());
            bannerAd.loadAd();
        }
	}

	@Override
	public void closeIntersitial(ADParam adParam) {
			// Only the status changes here; the SDK dismisses its own interstitial view.
			adParam.setStatusClosed();
	}

	@Override
	public void openIntersitial(ADParam adParam) {
		VigameLog.i(TAG,"openIntersitial");
		InterstitialAd interstitialAd = mInterstitialAdMap.get(adParam.getId());
		if (interstitialAd != null) {
			// Open success is not reported here but in onAdShow when the SDK actually displays the
			// ad.
			interstitialAd.showAd();
		}else {
			adParam.openFail();
		}
	}

	@Override
	public void closeVideo(ADParam adParam) {
	}

	@Override
	public void loadVideo(final ADParam adParam) {
	    String codeId = adParam.getCode();
		// Callbacks can arrive in different orders. For example, onReward then onVideoPlayComplete
		// reports openSuccess at completion. onVideoPlayComplete without a reward sets
		// videoComplete, and success is then reported on landing-page close or on video close.
		RewardVideoAd rewardVideoAd = new RewardVideoAd(mActivity, codeId, new RewardAdCallback() {
			@Override
			public void onAdSuccess() {
				VigameLog.i(TAG, "Video load success,id="+adParam.getId());
							adParam.setStatusLoadSuccess();
				ADManager.getInstance().onADTJ(adParam, 0, 1);
			}

			@Override
			public void onAdFailed(String msg) {

			}

			@Override
			public void onAdFailed(int code, String msg) {
				VigameLog.e(TAG, "Video load failed,adParamId="+adParam.getId() + "errorMsg="+msg+" "+code);
                        adParam.setStatusLoadFail();
				ADManager.getInstance().onADTJ(adParam, 0, 0);
				// The failed video is dropped from the map, so a later openVideo for this id
				// reports openFail.
				videoMap.remove(adParam.getId());
			}

			@Override
			public void onAdClick(long l) {
				VigameLog.i(TAG, "Video clicked");
						adParam.onClicked();
				ADManager.getInstance().onADTJ(adParam, 2, 1);
			}

			@Override
			public void onLandingPageOpen() {
				VigameLog.i(TAG, "Video onLandingPageOpen()");
			}

			@Override
			public void onLandingPageClose() {
				VigameLog.i(TAG, "Video onLandingPageClose(),videoComplete="+videoComplete+",rewarded="+rewarded);

				// A completion still pending is reported as success here. Setting videoSuccess
				// keeps the later onVideoPlayClose from reporting openFail.
				if(videoComplete) {
					adParam.openSuccess();
					videoComplete = false;
					videoSuccess = true;
				}
				adParam.setStatusClosed();
				rewarded = false;
			}

			@Override
			public void onVideoPlayStart() {
				VigameLog.i(TAG, "Video onVideoPlayStart");
			}

			@Override
			public void onVideoPlayComplete() {
				VigameLog.i(TAG, "Video onVideoPlayComplete,videoComplete="+videoComplete+",rewarded="+rewarded);
				// onADTJ(1, 1) is reported on every completion, whether or not a reward arrived.
				ADManager.getInstance().onADTJ(adParam, 1, 1);
                ///播放完后还原音量
				if (rewarded) {
					adParam.openSuccess();
					rewarded = false;
					videoSuccess = true;
				} else {
					videoComplete = true;
					AudioManager audioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
					// The volume is restored only on this no-reward branch; with a reward it is
					// restored when the video closes.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			}

			@Override
			public void onVideoPlayError(String msg) {
				VigameLog.i(TAG, "Video onVideoPlayError()");
						// A play error reports openFail but does not change status or the shared
						// flags.
						adParam.openFail();
			}

			@Override
			public void onVideoPlayClose(long l) {
				VigameLog.i(TAG, "Video close,id="+adParam.getId()+",videoComplete="+videoComplete+",rewarded="+rewarded);
				// Closing without a recorded completion or an earlier success counts as an open
				// failure, so no reward is granted.
				if (videoComplete) {
					adParam.openSuccess();
					videoComplete = false;
				} else if (!videoSuccess) {
						adParam.openFail();
				}

				adParam.setStatusClosed();
				// playingVideo is the video openVideo showed last, not necessarily the ad this
				// callback belongs to.
				if(playingVideo != null) {
                    playingVideo.destroyAd();
                }
				AudioManager audioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
				// The volume is restored with no flags, so unlike the completion path the system
				// may show its volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
				// Only rewarded is reset unconditionally; videoComplete is cleared only on the
				// success branch above.
				rewarded = false;
			}

			@Override
			public void onReward(Object... args) {
				VigameLog.i(TAG, "Video onReward()");
					// The reward only sets a flag, and success is decided when playback completes
					// or closes.
					rewarded = true;
			}
		});
		rewardVideoAd.loadAd();
		// Any earlier video for the same id is replaced in the map.
		videoMap.put(adParam.getId(),rewardVideoAd);
	}

	@Override
	public void openVideo(final ADParam adParam) {
		VigameLog.i(TAG, "open video,id="+adParam.getId());
		AudioManager audioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
		// The current music volume is saved before showing, so the close and completion callbacks
		// can put it back.
		currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		RewardVideoAd rewardVideoAd = videoMap.get(adParam.getId());
		// The video is taken out of the map before showing, so each load can be shown once, and
		// the next openVideo needs a new loadVideo.
		videoMap.remove(adParam.getId());
		if(rewardVideoAd != null) {
			playingVideo = rewardVideoAd;
			// Cleared for each show so an earlier video's success cannot suppress openFail for
			// this one.
			videoSuccess = false;
            rewardVideoAd.showAd();
        } else {
			adParam.openFail();
		}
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
