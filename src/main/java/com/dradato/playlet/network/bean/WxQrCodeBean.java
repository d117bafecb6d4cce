package com.dradato.playlet.network.bean;

/**
 * The customer service WeChat QR code (API 1191): qr_code (image URL) valid for expire_in
 * seconds. initExpireTime turns that into expire_time (epoch ms) before the bean is cached.
 */
public class WxQrCodeBean {
    private String qr_code;
    private long expire_in;
    private long expire_time;

    public String getQr_code() {
        return qr_code;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void initExpireTime() {
        expire_time = System.currentTimeMillis() + expire_in * 1000L;
    }
}
