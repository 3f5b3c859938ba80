// Stand-in for the ad service SDK: the video of an ad.
package com.opos.mobad.biz.ui.data;

import java.io.Serializable;

public class MaterialFileData implements Serializable {
    /** play time, ms */
    public long duration;
}
