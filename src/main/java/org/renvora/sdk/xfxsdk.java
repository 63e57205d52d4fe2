package org.renvora.sdk;

import android.app.Activity;

/** Holds the game's activity for the plugin. */
public class xfxsdk {
    private static Activity context;

    public static void setContext(Activity activity) {
        context = activity;
    }

    public static Activity getContext() {
        return context;
    }
}
