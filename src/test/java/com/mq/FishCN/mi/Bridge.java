/*
 * Helpers shared by the tests: start builds the activity and then drains the main looper, so ad
 * loads posted during start have answered before a test looks, and the other two read results back
 * from Robolectric's log and window manager shadows.
 */
package com.mq.FishCN.mi;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Starts the launcher activity as Android does and reads what Unity and the windows got. */
final class Bridge {
    static ActivityController<AdMobUnityActivity> start() {
        ActivityController<AdMobUnityActivity> controller = Robolectric.buildActivity(AdMobUnityActivity.class).setup();
        // setup only runs the lifecycle; the loads it posts wait on the looper until this idle.
        runMainLooper();
        return controller;
    }

    static void runMainLooper() {
        shadowOf(getMainLooper()).idle();
    }

    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Messages come back in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The banner window added last, or null when none is left. */
    static LinearLayout bannerWindow(Context context) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        LinearLayout banner = null;
        for (View view : windowManager.getViews()) {
            // Only LinearLayout views count as banner windows; other views in the window manager
            // are skipped.
            if (view instanceof LinearLayout) {
                banner = (LinearLayout) view;
            }
        }
        return banner;
    }
}
