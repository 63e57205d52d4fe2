package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Stand-in for the ad SDK's entry: init succeeds for an app id and fails without one. */
public class MiMoNewSdk {
    public static final int INIT_FAILED = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        Log.d("MiMoNewSdk", "init " + appId + " " + appName);
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(INIT_FAILED);
        } else {
            listener.onSuccess();
        }
    }
}
