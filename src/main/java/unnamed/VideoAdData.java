/*
 * Contract for one video content ad as the app sees it. It covers text, images, tags, publish time
 * and duration, binding to a MediaView and a ContentContainer, and playback control through pause,
 * resume, setVolume and release.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.params.ContentContainer;
import com.heytap.msp.mobad.api.params.MediaView;

import java.util.List;

/**
 * A video content ad.
 */
public interface VideoAdData extends AdData {
    void bindMediaView(MediaView mediaView, VideoPlayListener callback);

    void bindToView(Context context, ContentContainer container, List<View> clickViewList);

    int getCreativeType();

    String getDesc();

    List<String> getImgUrlList();

    long getPublishTime();

    List<String> getTagList();

    String getTitle();

    int getVideoDuration();

    void pause();

    void release();

    void resume();

    void setVolume(boolean voice);
}
