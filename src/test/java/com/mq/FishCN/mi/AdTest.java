/*
 * Robolectric tests of the activity's banner and interstitial calls, judged by the decor view's
 * child count, the banner window's child count and the lines logged for Unity. Each test starts
 * through Bridge.start and runs the main looper after each call, as ad loads and their answers are
 * posted to it. Clearing the active network info makes the next load fail.
 */
package com.mq.FishCN.mi;

import static com.mq.FishCN.mi.Bridge.bannerWindow;
import static com.mq.FishCN.mi.Bridge.runMainLooper;
import static com.mq.FishCN.mi.Bridge.start;
import static com.mq.FishCN.mi.Bridge.unityMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * UnityPlayer's object.method(message) line for object AdBanner, method
     * NotifyMiInterstitialLoaded and message Test.
     */
    private static final String LOADED = "AdBanner.NotifyMiInterstitialLoaded(Test)";

    private static void dropNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a worker's posted load sees no connection and reports
        // onAdFailed instead of onAdLoaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void interstitialShowsReadyOneElseLoadsReloadsOnDismissAndFailsWithoutNetwork() {
        AdMobUnityActivity activity = start().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Later counts are relative to this, as the decor view may already hold views.
        int views = decor.getChildCount();

        activity.showMiInterstitial();
        runMainLooper();
        assertEquals(views + 1, decor.getChildCount());
        // The single LOADED is the one from start: showing a ready interstitial asks for no new
        // load.
        assertEquals(asList(LOADED), unityMessages());

        // The ad was appended at index views; clicking it removes it and reports dismissal, and
        // the second LOADED shows the reload that follows.
        decor.getChildAt(views).performClick();
        runMainLooper();
        assertEquals(views, decor.getChildCount());
        assertEquals(asList(LOADED, LOADED), unityMessages());

        activity.showMiInterstitial();
        runMainLooper();
        // The third show uses the reloaded ad and clears its ready flag, so the fourth must load;
        // offline that load fails and the third ad stays, hence views + 1.
        dropNetwork();
        activity.showMiInterstitial();
        runMainLooper();
        assertEquals(views + 1, decor.getChildCount());
        assertEquals(asList(LOADED, LOADED, "AdBanner.NotifyMiInterstitialFailed(Test)"), unityMessages());
    }

    @Test
    public void bannerShowsInBottomWindowAndFailsWithoutNetwork() {
        AdMobUnityActivity activity = start().get();

        activity.ShowMiBanner();
        runMainLooper();
        assertEquals(1, bannerWindow(activity).getChildCount());

        dropNetwork();
        activity.ShowMiBanner();
        runMainLooper();
        // contains, not equals, as the interstitial's LOADED from start is in the list too.
        assertTrue(unityMessages().contains("AdBanner.NotifyMiBannerFailed(Test)"));
    }

    @Test
    @Config(application = Application.class)
    public void bannerRetriesFailedSetUp() {
        AdMobUnityActivity activity = start().get();
        // MimoSdk.init stores the activity's application context, and workers are only given out
        // for contexts of that application; the test expects ShowMiBanner to set the banner up
        // again once this has run.
        MimoSdk.init(activity, "app", "key", "token");

        activity.ShowMiBanner();
        runMainLooper();
        assertEquals(1, bannerWindow(activity).getChildCount());
    }

    @Test
    public void hideBannerRemovesItsWindowOnceAndShowBringsItBack() {
        AdMobUnityActivity activity = start().get();
        activity.hideMiBanner();
        runMainLooper();
        // Hiding removes the banner's whole window, not only the ad in it.
        assertNull(bannerWindow(activity));

        // A second hide with no window left must not throw, and showing adds a window back.
        activity.hideMiBanner();
        activity.ShowMiBanner();
        runMainLooper();
        assertEquals(1, bannerWindow(activity).getChildCount());
    }

    @Test
    public void destroyRecyclesBothWorkers() {
        ActivityController<AdMobUnityActivity> controller = start();
        AdMobUnityActivity activity = controller.get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        activity.ShowMiBanner();
        activity.showMiInterstitial();
        runMainLooper();
        ViewGroup banner = bannerWindow(activity);

        controller.destroy();
        // Recycling removes each shown ad, so the banner window is empty and the decor is back to
        // its baseline.
        assertEquals(0, banner.getChildCount());
        assertEquals(views, decor.getChildCount());
    }

    @Test
    @Config(application = Application.class)
    public void destroyFinishesWithoutWorkers() {
        ActivityController<AdMobUnityActivity> controller = start();
        controller.destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
