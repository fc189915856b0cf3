// Stand-in for the Xiaomi payment SDK (a billing service, not rebuilt here): a payment's answer.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onError(int code, String message);

    void onSuccess(String cpOrderId);
}
