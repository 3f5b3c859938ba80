// Stand-in for the host game framework: its game manager, which keeps the callbacks a pay agent
// registers and runs them when the game asks (exit, more games, certification, second pay).
package unnamed;

import android.util.Log;

import com.libVigame.VigameLoader;

public class GameManager {

    private static final String TAG = "GameManager";
    private static GameManager sInstance;

    public interface PaySecondCallback {
        void onPay(PayParams params);
    }

    private Runnable exitGameCallback;
    private Runnable cmExitGameCallback;
    private Runnable moreGameCallback;
    private Runnable certificationCallback;
    private PaySecondCallback paySecondCallback;
    private int secondPay;
    private Boolean certificationResult;

    public static synchronized GameManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameManager();
        }
        return sInstance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    /** The game's own exit page, if it has one. */
    public void setOpenCMExitGameCallback(Runnable callback) {
        cmExitGameCallback = callback;
    }

    public boolean isOpenCMExitGameCallback() {
        return cmExitGameCallback != null;
    }

    public void openCmExitGame() {
        Log.i(TAG, "openCmExitGame");
        if (cmExitGameCallback != null) {
            cmExitGameCallback.run();
        }
    }

    /** The player confirmed leaving: the game activity finishes. */
    public void onConfirmExitGame() {
        Log.i(TAG, "onConfirmExitGame");
        if (VigameLoader.mActivity != null) {
            VigameLoader.mActivity.finish();
        }
    }

    public void setOpenMoreGameCallback(Runnable callback) {
        moreGameCallback = callback;
    }

    /** A null callback removes the certification entry. */
    public void setopenCertificationCallback(Runnable callback) {
        certificationCallback = callback;
    }

    public void certificationResult(boolean success) {
        Log.i(TAG, "certificationResult " + success);
        certificationResult = success;
    }

    /** The last certification result, or null if none came. */
    public Boolean getCertificationResult() {
        return certificationResult;
    }

    public void setSecondPay(int secondPay) {
        this.secondPay = secondPay;
    }

    public int getSecondPay() {
        return secondPay;
    }

    public void setPaySecondCallback(PaySecondCallback callback) {
        paySecondCallback = callback;
    }

    /** The game's exit button; false if no agent registered an exit. */
    public boolean openExitGame() {
        return run(exitGameCallback);
    }

    /** The game's more-games button; false if no agent registered it. */
    public boolean openMoreGame() {
        return run(moreGameCallback);
    }

    /** The game's certification entry; false if there is none. */
    public boolean openCertification() {
        return run(certificationCallback);
    }

    /** A second payment of the given request; false if no agent takes one. */
    public boolean paySecond(PayParams params) {
        if (paySecondCallback == null) {
            return false;
        }
        paySecondCallback.onPay(params);
        return true;
    }

    private boolean run(Runnable callback) {
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }
}
