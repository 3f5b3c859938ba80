// Stand-in for the game-center billing and sign-in SDK. Login always succeeds; the ssoid and the
// verified age come from settings. A payment answers unpaid unless a test's own setPayAnswer call
// chose another answer for the next one. Every answer comes later on the main thread.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.json.JSONObject;

public class GameCenterSDK {

    private static final String TAG = "GameCenterSDK";
    public static final int PAY_UNPAID = 0;
    public static final int PAY_PAID = 1;
    public static final int PAY_CARRIER = 2;

    private static GameCenterSDK sInstance;
    private static int nextPayAnswer = PAY_UNPAID;

    private int leisureOpened = 0;

    public static synchronized void init(String appSecret, Context context) {
        Log.i(TAG, "init");
        if (sInstance == null) {
            sInstance = new GameCenterSDK();
        }
    }

    public static synchronized GameCenterSDK getInstance() {
        return sInstance;
    }

    /** Sets the answer of the next doSinglePay only (PAY_PAID, PAY_CARRIER or PAY_UNPAID). */
    public static synchronized void setPayAnswer(int answer) {
        nextPayAnswer = answer;
    }

    public void doLogin(Activity activity, final ApiCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("login success");
            }
        });
    }

    public void doGetTokenAndSsoid(final ApiCallback callback) {
        // Setting: the player's ssoid is the system property "gamecenter.ssoid"; unset, this fails.
        final String ssoid = System.getProperty("gamecenter.ssoid");
        post(new Runnable() {
            @Override
            public void run() {
                if (ssoid == null) {
                    callback.onFailure("no account", 1);
                    return;
                }
                try {
                    callback.onSuccess(new JSONObject().put("ssoid", ssoid).toString());
                } catch (Exception e) {
                    callback.onFailure(e.toString(), 1);
                }
            }
        });
    }

    public void doGetVerifiedInfo(final ApiCallback callback) {
        // Setting: the verified age is the system property "gamecenter.age"; unset, this fails.
        final String age = System.getProperty("gamecenter.age");
        post(new Runnable() {
            @Override
            public void run() {
                if (age == null || age.isEmpty()) {
                    callback.onFailure("not verified", 1);
                } else {
                    callback.onSuccess(age);
                }
            }
        });
    }

    public void doSinglePay(Activity activity, final PayInfo payInfo, final SinglePayCallback callback) {
        final int answer;
        synchronized (GameCenterSDK.class) {
            answer = nextPayAnswer;
            nextPayAnswer = PAY_UNPAID;
        }
        Log.i(TAG, "doSinglePay " + payInfo + " answer " + answer);
        post(new Runnable() {
            @Override
            public void run() {
                if (answer == PAY_PAID) {
                    callback.onSuccess("paid");
                } else if (answer == PAY_CARRIER) {
                    callback.onCallCarrierPay(payInfo, false);
                } else {
                    callback.onFailure("not paid", 1);
                }
            }
        });
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.exitGame();
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Opens the game center's more-games page. */
    public void jumpLeisureSubject() {
        leisureOpened++;
        Log.i(TAG, "jumpLeisureSubject");
    }

    /** How often the more-games page was opened. */
    public int getLeisureOpenCount() {
        return leisureOpened;
    }
}
