// Stand-in for the ad service SDK: starts the video player of a video ad.
package com.opos.mobad.a.a;

import android.content.Context;

import com.opos.mobad.biz.ui.data.AdItemData;
import com.opos.mobad.biz.ui.data.MaterialFileData;

public interface d {
    void a(Context context, AdItemData adItemData, MaterialFileData materialFileData, int playMode, boolean surfaceType, String playId);
}
