// Stand-in for the host game framework: base of the ad agents it creates by class name.
package com.norneVio;

import android.app.Activity;

import com.libVigame.VigameLog;

public abstract class BaseADAgent {

    protected Activity mActivity;

    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    public void onInitFinish() {
        VigameLog.i("BaseADAgent", getAgentName() + " init finish");
    }

    /** Gives the input focus back to the game view after an ad took it. */
    public void resetGameFocus() {
        if (mActivity != null) {
            mActivity.getWindow().getDecorView().requestFocus();
        }
    }

    public void onDestroy(Activity activity) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void loadMsg(ADParam adParam) {
        adParam.setStatusLoadFail();
    }

    public void openMsg(ADParam adParam) {
        adParam.openFail();
    }

    public void closeMsg(ADParam adParam) {
        adParam.setStatusClosed();
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam);

    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam);

    public abstract void closeBanner(ADParam adParam);

    public abstract void loadIntersitial(ADParam adParam);

    public abstract void openIntersitial(ADParam adParam);

    public abstract void closeIntersitial(ADParam adParam);

    public abstract void loadVideo(ADParam adParam);

    public abstract void openVideo(ADParam adParam);

    public abstract void closeVideo(ADParam adParam);

    public abstract void loadOfferWall(ADParam adParam);

    public abstract void openOfferWall(ADParam adParam);
}
