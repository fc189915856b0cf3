// Stand-in for the Xiaomi payment SDK (a billing service, not rebuilt here): it never takes a
// payment, and answers every order unpaid on the main thread.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.hy.dj.purchase.RepeatPurchase;

public class HyDJ {
    private static final int ERROR_NOT_PAID = -1;
    private static HyDJ instance;

    private HyDJ() {
    }

    public static void init(Context context, String appId, String appKey) {
        instance = new HyDJ();
    }

    public static HyDJ getInstance() {
        return instance;
    }

    public void wxPay(Activity activity, final RepeatPurchase purchase, final PayResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_NOT_PAID, "order " + purchase.getCpOrderId() + " charge code "
                        + purchase.getChargeCode() + " not paid");
            }
        });
    }
}
