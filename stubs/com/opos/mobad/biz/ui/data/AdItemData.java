// Stand-in for the ad service SDK: one ad as its video player shows it.
package com.opos.mobad.biz.ui.data;

import java.io.Serializable;

public class AdItemData implements Serializable {
    public String title;
    public String desc;
}
