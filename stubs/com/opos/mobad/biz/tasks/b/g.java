/*
 * Stand-in for the ad service's response holder: the decoded AdResponse.
 */
package com.opos.mobad.biz.tasks.b;

import com.opos.mobad.biz.proto.AdResponse;

public class g {

    public final AdResponse a;

    public g(AdResponse a) {
        this.a = a;
    }
}
