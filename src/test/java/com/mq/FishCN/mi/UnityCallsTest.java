/*
 * Tests the calls Unity makes for purchases, rating and toasts, reading results from toasts, Unity
 * log lines and started intents. Purchases go through HyDJ.wxPay, which posts onError with code -1
 * to the main looper; PaidHyDJ swaps that for a success carrying the order id in one test, so each
 * test runs the looper before checking.
 */
package com.mq.FishCN.mi;

import static com.mq.FishCN.mi.Bridge.runMainLooper;
import static com.mq.FishCN.mi.Bridge.start;
import static com.mq.FishCN.mi.Bridge.unityMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
    /** Makes the payment stand-in answer paid, for the paid purchase test alone. */
    @Implements(HyDJ.class)
    public static class PaidHyDJ {
        /**
         * Replaces HyDJ.wxPay while this shadow is active; posting keeps the answer asynchronous
         * like HyDJ's, so it arrives only when the test runs the looper.
         */
        @Implementation
        protected void wxPay(Activity activity, final RepeatPurchase purchase, final PayResultCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(purchase.getCpOrderId()));
        }
    }

    @Test
    public void unpaidPurchaseFails() {
        AdMobUnityActivity activity = start().get();
        AdMobUnityActivity.PurchaseItem(activity, "coins_10", "6", "Coins", "Ten coins");
        runMainLooper();

        // The toast must hold the product id and end in a colon and an integer, such as :-1 from
        // HyDJ's not-paid code.
        assertTrue(ShadowToast.getTextOfLatestToast().matches(".*coins_10.*:-?\\d+"));
        // Unity is told FAIL rather than a product id.
        assertTrue(unityMessages().contains("GameEngine.PurchaseCorns(FAIL)"));
    }

    @Test
    @Config(shadows = PaidHyDJ.class)
    public void paidPurchaseReportsLatestId() {
        AdMobUnityActivity activity = start().get();
        AdMobUnityActivity.PurchaseItem(activity, "coins_10", "6", "Coins", "Ten coins");
        AdMobUnityActivity.PurchaseItem(activity, "coins_50", "25", "Coins", "Fifty coins");
        // Both orders are queued before either answer runs, and both successes report coins_50: a
        // success reports the latest product asked for, not its own order's.
        runMainLooper();

        assertEquals("\u93c0\ue219\u7caf\u93b4\u612c\u59db", ShadowToast.getTextOfLatestToast());
        // The first line is the interstitial load from start.
        assertEquals(asList("AdBanner.NotifyMiInterstitialLoaded(Test)", "GameEngine.PurchaseCorns(coins_50)",
                "GameEngine.PurchaseCorns(coins_50)"), unityMessages());
    }

    @Test
    public void rateOpensMarketOnlyWhenInstalled() {
        AdMobUnityActivity activity = start().get();
        AdMobUnityActivity.UserRate(activity);
        // Without the market app installed, nothing is started and a short toast is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals("\u7487\u8702\u7b05\u675e\u85c9\u76ac\u7eeb\u51b2\u7c32\u9422\u3125\u6662\u6434\ufffd", ShadowToast.getTextOfLatestToast());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        // Once a package named com.xiaomi.market exists, rating opens its details screen for the
        // app's own package.
        shadowOf(activity.getPackageManager()).installPackage(market);
        AdMobUnityActivity.UserRate(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xiaomi.market.ui.AppDetailActivity", intent.getComponent().getClassName());
        assertEquals("market://details?id=com.mq.FishCN.mi", intent.getDataString());
    }

    @Test
    public void tipsShowToastOnUiThread() {
        AdMobUnityActivity activity = start().get();
        activity.showTipsInUiThread("Level up", Toast.LENGTH_LONG);
        // The toast is posted to the UI thread, so it exists only after the looper runs.
        runMainLooper();
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
