// Stand-in for the ad service SDK: listener of a native advance ad request.
package com.opos.mobad.ad.d;

import java.util.List;

public interface i {
    void a(int code, String msg);

    void a(List<g> ads);
}
