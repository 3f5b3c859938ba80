package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.libVigame.VigameLog;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.OPPONativeAD.OppoUtils;

import unnamed.DismissibleAdListener;
import unnamed.DeferredSplashAd;
import unnamed.SplashParams;

/**
 * Shows the SDK splash ad for the "code" extra and reports it to the "adparam" extra, then finishes
 * back to the game that opened it ("awaken").
 */
public class OppoSplashActivity extends Activity {
    private static final String TAG = "OppoSplashActivity";

    private DeferredSplashAd splashAd;
    private ADParam adParam;
    private boolean closed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        adParam = (ADParam) getIntent().getSerializableExtra("adparam");
        // An empty id makes OppoUtils use the saved one; it does nothing once the SDK is set up.
        OppoUtils.getInstance().init("", this);

        SplashParams params = new SplashParams();
        params.title = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // The listener reports to adParam from the "adparam" extra; the ad is for the "code"
        // extra.
        splashAd = new DeferredSplashAd(this, getIntent().getStringExtra("code"), new DismissibleAdListener() {
            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "splash show");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "splash click");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onAdFailed(String errMsg) {
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                VigameLog.i(TAG, "splash failed:" + errCode + " " + errMsg);
                // The statistics call comes before openFail; the splash is then closed.
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.openFail();
                close();
            }

            @Override
            public void onAdDismissed() {
                VigameLog.i(TAG, "splash dismissed");
                close();
            }
        }, params);
    }

    /**
     * Reports closed once and finishes back to the game.
     */
    private void close() {
        // Failure and dismissal both reach close, so the flag keeps setStatusClosed and finish to
        // one call.
        if (closed) {
            return;
        }
        closed = true;
        adParam.setStatusClosed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs however the Activity ends, whether through close or the system.
        splashAd.destroyAd();
        super.onDestroy();
    }
}
