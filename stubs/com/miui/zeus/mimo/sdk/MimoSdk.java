// Stand-in for the Xiaomi ad SDK (an ad service, not rebuilt here): remembers the application it
// was initialised for, and whether its calls are logged.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    private static Context application;
    private static boolean debugOn;

    public static void setDebugOn() {
        debugOn = true;
    }

    public static void init(Context context, String appId, String appKey, String appToken) {
        application = context.getApplicationContext();
        log("init " + appId);
    }

    public static boolean isInitialisedFor(Context context) {
        return application != null && application == context.getApplicationContext();
    }

    public static void log(String message) {
        if (debugOn) {
            Log.d("MimoSdk", message);
        }
    }
}
