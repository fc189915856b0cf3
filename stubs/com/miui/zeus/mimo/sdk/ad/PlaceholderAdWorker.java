// Stand-in for the Xiaomi ad SDK (an ad service, not rebuilt here): a load succeeds whenever the
// device has a network connection, and a shown ad is one solid placeholder shape in the container
// that closes when clicked.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

class PlaceholderAdWorker implements IAdWorker {
    private final Context context;
    private final ViewGroup container;
    private final MimoAdListener listener;
    private final AdType adType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private View shown;

    PlaceholderAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adType = adType;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        MimoSdk.log(adType + " show");
        removeShown();
        ready = false;
        final View ad = new View(context);
        boolean banner = adType == AdType.AD_BANNER;
        ad.setBackgroundColor(banner ? 0xFFFF9800 : 0xFF3949AB);
        int height = banner ? (int) (50 * context.getResources().getDisplayMetrics().density) : ViewGroup.LayoutParams.MATCH_PARENT;
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClick();
                removeShown();
                listener.onAdDismissed();
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        shown = ad;
        listener.onAdPresent();
    }

    @Override
    public void load(String positionId) {
        request(positionId, false);
    }

    @Override
    public void loadAndShow(String positionId) {
        request(positionId, true);
    }

    private void request(final String positionId, final boolean thenShow) {
        MimoSdk.log(adType + " load " + positionId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    listener.onAdFailed("no network connection for " + positionId);
                    return;
                }
                ready = true;
                listener.onAdLoaded();
                if (thenShow) {
                    show();
                }
            }
        });
    }

    @Override
    public void recycle() {
        MimoSdk.log(adType + " recycle");
        removeShown();
        ready = false;
    }

    private void removeShown() {
        if (shown != null) {
            container.removeView(shown);
            shown = null;
        }
    }
}
