// Stand-in for the ad service SDK: the built-in ads' task runner.
package com.opos.mobad.biz.tasks.a.a;

public class d implements com.opos.mobad.biz.tasks.a.e {
}
