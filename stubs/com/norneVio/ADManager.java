// Stand-in for the host game framework: its ad view manager (slots over the game) and ad stats.
package com.norneVio;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADManager {

    private static final String TAG = "ADManager";
    /** Slots from bottom to top of the overlay. */
    private static final String[] SLOTS = {"banner50", "msg", "plaque", "splash"};
    private static ADManager sInstance;

    private Activity overlayActivity;
    private final Map<String, FrameLayout> slots = new HashMap<>();
    private final List<String> adtj = new ArrayList<>();

    public static synchronized ADManager getInstance() {
        if (sInstance == null) {
            sInstance = new ADManager();
        }
        return sInstance;
    }

    /** Builds the overlay on the current game activity's content, once per activity. */
    private void ensureOverlay() {
        Activity activity = VigameLoader.mActivity;
        if (activity == overlayActivity) {
            return;
        }
        overlayActivity = activity;
        slots.clear();
        FrameLayout overlay = new FrameLayout(activity);
        for (String slot : SLOTS) {
            FrameLayout holder = new FrameLayout(activity);
            overlay.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            slots.put(slot, holder);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addView(String slot, View view) {
        FrameLayout.LayoutParams lp;
        if ("banner50".equals(slot)) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addView(slot, view, lp);
    }

    /** Puts the view into the slot in place of what it held. */
    public void addView(String slot, View view, ViewGroup.LayoutParams params) {
        ensureOverlay();
        FrameLayout holder = slots.get(slot);
        if (holder == null) {
            VigameLog.e(TAG, "unknown slot " + slot);
            return;
        }
        holder.removeAllViews();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.addView(view, params);
        VigameLog.i(TAG, "addView " + slot);
    }

    public void addPlaque(View view, ADParam adParam, FrameLayout.LayoutParams params) {
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        addView("plaque", view, params);
    }

    public void closeAd(String slot) {
        FrameLayout holder = slots.get(slot);
        if (holder != null) {
            holder.removeAllViews();
        }
        VigameLog.i(TAG, "closeAd " + slot);
    }

    /** Ad stats: type 0 load, 1 open, 2 click; result 1 success, 0 failure. */
    public synchronized void onADTJ(ADParam adParam, int type, int result) {
        String entry = (adParam == null ? "null" : String.valueOf(adParam.getId())) + ":" + type + ":" + result;
        adtj.add(entry);
        VigameLog.i(TAG, "onADTJ " + entry);
    }

    /** What the slot holds now, or null. */
    public View getSlotView(String slot) {
        FrameLayout holder = slots.get(slot);
        return holder == null || holder.getChildCount() == 0 ? null : holder.getChildAt(0);
    }

    /** The onADTJ calls so far, each as "id:type:result" ("null" for no ADParam). */
    public synchronized List<String> getADTJ() {
        return new ArrayList<>(adtj);
    }
}
