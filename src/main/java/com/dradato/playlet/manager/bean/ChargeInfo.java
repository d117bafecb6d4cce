package com.dradato.playlet.manager.bean;

import java.io.Serializable;

/**
 * A chargeable product (API 1041): productId, productName, productType ("7" = refuel pack, else
 * VIP plan), promotionPrice (the price paid) and originalPrice (shown struck through).
 */
public class ChargeInfo implements Serializable {
    public String productId;
    public String productName;
    public String productType;
    public String promotionPrice;
    public String originalPrice;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
