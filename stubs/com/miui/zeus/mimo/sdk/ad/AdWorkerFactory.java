// Stand-in for the Xiaomi ad SDK (an ad service, not rebuilt here): hands out ad workers once the
// SDK has been initialised for the application.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        if (!MimoSdk.isInitialisedFor(context)) {
            throw new IllegalStateException("MimoSdk.init has not run for this application");
        }
        return new PlaceholderAdWorker(context, container, listener, adType);
    }
}
