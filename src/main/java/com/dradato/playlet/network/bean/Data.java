package com.dradato.playlet.network.bean;

import com.dradato.playlet.manager.bean.ChargeInfo;

import java.util.List;

/**
 * Product list answer (API 1041): product.
 */
public class Data {
    public List<ChargeInfo> product;
}
