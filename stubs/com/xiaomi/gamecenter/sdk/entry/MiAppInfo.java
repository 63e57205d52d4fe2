package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.ScreenOrientation;

/** Stand-in for the game center SDK's app info. */
public class MiAppInfo {
    private String appId;
    private String appKey;
    private ScreenOrientation orientation;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }
}
