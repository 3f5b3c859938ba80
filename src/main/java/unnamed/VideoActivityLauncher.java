/*
 * Starts VideoActivity to play an ad video. The ad item, its material file, play mode, surface
 * type and play id go in as intent extras, with an action type of 1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.opos.mobad.activity.VideoActivity;
import com.opos.mobad.biz.ui.data.AdItemData;
import com.opos.mobad.biz.ui.data.MaterialFileData;

public final class VideoActivityLauncher implements com.opos.mobad.a.a.d {
    @Override
    public final void a(Context context, AdItemData adItemData, MaterialFileData materialFileData, int playMode, boolean surfaceType, String playId) {
        Intent intent = new Intent();
        intent.setClass(context, VideoActivity.class);
        intent.putExtra("actionType", 1);
        intent.putExtra("adItemData", adItemData);
        intent.putExtra("materialFileData", materialFileData);
        intent.putExtra("playMode", playMode);
        intent.putExtra("surfaceType", surfaceType);
        intent.putExtra("playId", playId);
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity starts asynchronously; this method returns as soon as the request is sent.
        context.startActivity(intent);
    }
}
