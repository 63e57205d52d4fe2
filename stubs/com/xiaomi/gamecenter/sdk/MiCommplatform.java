package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * Stand-in for the game center SDK: keeps the app info it is initialised with, signs in the account that its
 * caller set (none set: login fails), and asks exit or cancel in a plain dialog.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int LOGIN_FAILED = -1;
    public static final int EXIT = 10001;
    public static final int EXIT_CANCELLED = 10002;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private MiAppInfo appInfo;
    private MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        INSTANCE.appInfo = info;
        listener.finishInitProcess(new ArrayList<>(), 0);
        listener.onMiSplashEnd();
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    public void onUserAgreed(Activity activity) {
        Log.d(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.d(TAG, "miLogin");
        listener.finishLoginProcess(account != null ? 0 : LOGIN_FAILED, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(EXIT))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
