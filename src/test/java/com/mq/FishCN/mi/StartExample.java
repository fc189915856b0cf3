package com.mq.FishCN.mi;

import static com.mq.FishCN.mi.Bridge.runMainLooper;
import static com.mq.FishCN.mi.Bridge.start;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: Robolectric starts the app from the manifest, then this plays the
 * Unity scripts' part. With -Drobolectric.logging=stdout the log is printed, UnitySendMessage lines
 * under the tag "Unity". It asserts nothing and is left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        start();

        AdMobUnityActivity.instance().ShowMiBanner();
        AdMobUnityActivity.instance().showMiInterstitial();
        AdMobUnityActivity.instance().showTipsInUiThread("Hello from Unity", Toast.LENGTH_SHORT);
        AdMobUnityActivity.PurchaseItem(AdMobUnityActivity.instance(), "coins_10", "6", "Coins", "Ten coins");
        AdMobUnityActivity.UserRate(AdMobUnityActivity.instance());
        runMainLooper();
    }
}
