// Stand-in for the host game framework: the ad source (app id) it hands to an ad agent.
package com.norneVio;

public class ADSourceParam {

    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
