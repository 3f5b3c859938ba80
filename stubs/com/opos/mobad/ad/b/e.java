// Stand-in for the ad service SDK: a video content ad.
package com.opos.mobad.ad.b;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.params.ContentContainer;
import com.heytap.msp.mobad.api.params.MediaView;

import java.util.List;

public interface e extends d {
    /** title */
    String a();

    /** description */
    String b();

    /** creative type */
    int c();

    /** tags */
    List<String> d();

    /** image urls */
    List<String> e();

    /** publish time, ms */
    long f();

    /** video duration, ms */
    int g();

    /** resume */
    void h();

    /** pause */
    void i();

    /** release */
    void j();

    /** sound on or off */
    void a(boolean sound);

    void a(MediaView mediaView, g listener);

    void a(Context context, ContentContainer container, List<View> clickViews);
}
