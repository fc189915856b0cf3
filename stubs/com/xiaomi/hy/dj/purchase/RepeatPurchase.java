// Stand-in for the Xiaomi payment SDK (a billing service, not rebuilt here): the order to be paid.
package com.xiaomi.hy.dj.purchase;

public class RepeatPurchase {
    private String cpOrderId;
    private String chargeCode;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }
}
