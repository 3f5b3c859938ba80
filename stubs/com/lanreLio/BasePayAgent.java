// Stand-in for the host game framework: base of the pay agents it creates by class name.
package com.lanreLio;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.FeeInfo;
import unnamed.PayParams;

public abstract class BasePayAgent {

    private static final String TAG = "BasePayAgent";

    protected Activity mActivity;
    protected FeeInfo mFeeInfo;
    private boolean inited = false;
    private final List<PayParams> finishedPays = new ArrayList<>();

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    /** Keeps the activity and reads assets/<getFeeInfoFileName()> into mFeeInfo. */
    public boolean initFeeInfo(Activity activity) {
        mActivity = activity;
        try (InputStream in = activity.getAssets().open(getFeeInfoFileName())) {
            mFeeInfo = FeeInfo.parse(in);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "initFeeInfo " + getFeeInfoFileName() + " failed: " + e);
            return false;
        }
    }

    public void onInitFinish() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /** The agent's answer for one payment; the host keeps it. */
    public void onPayFinish(PayParams payParams) {
        Log.i(TAG, "onPayFinish " + payParams);
        finishedPays.add(payParams);
    }

    /** The payments answered so far, in order. */
    public List<PayParams> getFinishedPays() {
        return new ArrayList<>(finishedPays);
    }
}
