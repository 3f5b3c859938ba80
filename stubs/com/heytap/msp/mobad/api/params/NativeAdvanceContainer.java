// Stand-in for the ad service SDK: the container a native advance ad is bound to.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NativeAdvanceContainer extends RelativeLayout {

    public NativeAdvanceContainer(Context context) {
        super(context);
    }

    public NativeAdvanceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
