package org.renvora;

import android.app.Activity;
import android.os.Bundle;

import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;
import org.renvora.xiaomi.Plugin;

/** The launcher: hands the activity to the plugin framework and starts the plugin that the game calls. */
public class StartActivity extends Activity {
    public SdkPlugin plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xfxsdk.setContext(this);
        plugin = new Plugin();
        plugin.init();
    }

    @Override
    public void onBackPressed() {
        plugin.onExit();
    }
}
