/*
 * Initializes the Xiaomi game center platform when the application process starts. It reads the
 * app id and key from application metadata and sets a horizontal screen orientation.
 */
package org.renvora;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.ScreenOrientation;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import org.renvora.sdk.Helper.SdkHelper;

public class PluginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MiAppInfo info = new MiAppInfo();
        info.setAppId(SdkHelper.getMetaDataWithApplication(this,"_appid"));
        info.setAppKey(SdkHelper.getMetaDataWithApplication(this,"_appkey"));
        info.setOrientation(ScreenOrientation.horizontal);

        // Init runs in Application.onCreate, before any activity starts. Both listener callbacks
        // are empty, so the init result is not acted on here.
        MiCommplatform.Init(this, info, new OnInitProcessListener() {

            @Override
            public void onMiSplashEnd() {

            }

            @Override
            public void finishInitProcess(List<String> list, int code) {


            }
        });
    }
}
