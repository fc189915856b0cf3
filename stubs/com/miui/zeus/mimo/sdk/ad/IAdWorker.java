// Stand-in for the Xiaomi ad SDK (an ad service, not rebuilt here): one ad slot's worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    boolean isReady();

    void show();

    void load(String positionId);

    void loadAndShow(String positionId);

    void recycle();
}
