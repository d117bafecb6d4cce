package com.dradato.playlet.network.bean;

import java.util.List;

/**
 * A VIP coupon: price (amount off), start_time and end_time (epoch seconds as text). The coupon
 * call answers a wrapper whose coupo list holds the coupons.
 */
public class CouponInfos {
    public String price;
    public String start_time;
    public String end_time;
    public List<CouponInfos> coupo;
}
