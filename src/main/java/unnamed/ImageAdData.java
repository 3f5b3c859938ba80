/*
 * Describes a content ad made of images: its text, logo and image files, binding it to a container
 * or media view, and its click and play listeners.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.params.ContentContainer;
import com.heytap.msp.mobad.api.params.MediaView;

import java.util.List;

/**
 * An image content ad.
 */
public interface ImageAdData extends AdData {
    void bindMediaView(MediaView mediaView, VideoPlayListener callback);

    void bindToView(Context context, ContentContainer container, List<View> clickViewList);

    String getClickBnText();

    int getCreativeType();

    String getDesc();

    List<ImageFile> getImgFiles();

    ImageFile getLogoFile();

    String getTitle();

    boolean isAdValid();

    void release();

    void setInteractListener(AdActionListener callback);
}
