package org.renvora.sdk.Helper;

import android.content.Context;
import android.content.pm.PackageManager;

import org.renvora.sdk.xfxsdk;

/** Manifest meta-data for the plugin, and the reward hand-over to the game. */
public class SdkHelper {
    private static Runnable verifyRewardCallback;

    public static String getMetaDataWithApplication(Context app, String key) {
        try {
            return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMetaData(String key) {
        return getMetaDataWithApplication(xfxsdk.getContext(), key);
    }

    /** The game hands in what it runs when a reward ad has been earned. */
    public static void setVerifyRewardCallback(Runnable callback) {
        verifyRewardCallback = callback;
    }

    public static void nativeVerifyRewardAd() {
        if (verifyRewardCallback != null) {
            verifyRewardCallback.run();
        }
    }
}
