/*
 * Checks what start leaves behind: the application and payment SDK exist before the activity does,
 * and afterwards the activity is the shared instance, the banner window is empty, one interstitial
 * has loaded and the ad SDK is logging.
 */
package com.mq.FishCN.mi;

import static com.mq.FishCN.mi.Bridge.bannerWindow;
import static com.mq.FishCN.mi.Bridge.start;
import static com.mq.FishCN.mi.Bridge.unityMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.xiaomi.hy.dj.HyDJ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startInitialisesSdksAndSetsUpBothAds() {
        assertSame(FishCN.instance(), RuntimeEnvironment.getApplication());
        // HyDJ.getInstance stays null until HyDJ.init has run, so init has happened before any
        // activity starts.
        assertNotNull(HyDJ.getInstance());

        AdMobUnityActivity activity = start().get();

        assertSame(activity, AdMobUnityActivity.instance());
        assertEquals(0, bannerWindow(activity).getChildCount());
        assertEquals(asList("AdBanner.NotifyMiInterstitialLoaded(Test)"), unityMessages());
        // MimoSdk.log only writes once setDebugOn has run, so any MimoSdk line shows debug output
        // was turned on.
        assertFalse("ad SDK debug output", ShadowLog.getLogsForTag("MimoSdk").isEmpty());
    }
}
