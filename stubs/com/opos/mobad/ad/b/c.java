// Stand-in for the ad service SDK: an image content ad.
package com.opos.mobad.ad.b;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.params.ContentContainer;
import com.heytap.msp.mobad.api.params.MediaView;

import java.util.List;

public interface c extends d {
    /** title */
    String a();

    /** description */
    String b();

    /** images */
    List<com.opos.mobad.ad.d.d> c();

    /** creative type */
    int d();

    /** logo, or null */
    com.opos.mobad.ad.d.d e();

    /** valid */
    boolean f();

    /** button text */
    String g();

    /** release */
    void h();

    void a(MediaView mediaView, g listener);

    void a(Context context, ContentContainer container, List<View> clickViews);

    void a(f listener);
}
