/*
 * Sets up the application before any activity starts. It stores itself as a static instance, turns
 * on Mimo debug logging, and initializes the Mimo ad SDK and the HyDJ payment SDK with the app
 * credentials, so the activity's ad workers and purchases find both SDKs ready.
 */
package com.mq.FishCN.mi;

import android.app.Application;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.hy.dj.HyDJ;

public class FishCN extends Application {
    private static FishCN _instance;

    private static final String MI_ADS_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_ADS_APP_KEY = "fake_app_key";
    private static final String MI_ADS_APP_TOKEN = "fake_app_token";
    public static FishCN instance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        MimoSdk.setDebugOn();
        // Application.onCreate runs before any activity's onCreate, so the SDK is initialized
        // before AdMobUnityActivity builds its ad workers.
        MimoSdk.init(this, MI_ADS_APP_ID, MI_ADS_APP_KEY, MI_ADS_APP_TOKEN);
        Log.e("ZIMON", "ZIMON MyApplication onCreate " +  android.os.Process.myPid());

        HyDJ.init(this, "YOUR_MI_APP_ID",
                "YOUR_MI_APP_KEY");
    }

}
