/*
 * Stand-in for the Xiaomi appjoint SDK's MiBuyInfo (vendor AAR, not on Maven Central): one order.
 */
package com.xiaomi.gamecenter.appjoint.entry;

public class MiBuyInfo {

    private String productCode;
    private int quantity;
    private String cpOrderId;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
