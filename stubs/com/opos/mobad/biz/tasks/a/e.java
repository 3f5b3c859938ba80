// Stand-in for the ad service SDK: runs the built-in ads' tasks (this stand-in runs them on the SDK's thread pools).
package com.opos.mobad.biz.tasks.a;

public interface e {
}
