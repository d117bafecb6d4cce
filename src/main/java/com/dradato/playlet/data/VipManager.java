package com.dradato.playlet.data;

import com.dradato.playlet.manager.bean.ChargeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP state as the server last told it (the signed-in user's "vip" and "vip_expire" in seconds;
 * 0 = no end), and the price list the VIP screen loaded.
 */
public class VipManager {

    private static final VipManager instance = new VipManager();
    private List<ChargeInfo> chargeList = new ArrayList<>();

    public static VipManager getInstance() {
        return instance;
    }

    public boolean isVip() {
        UmengEvents session = UmengEvents.getInstance();
        if (!session.isLogin()) return false;
        if (!session.user().optBoolean("vip", false)) return false;
        long expire = session.user().optLong("vip_expire", 0);
        return expire == 0 || expire * 1000 > System.currentTimeMillis();
    }

    /** Whether the server sells the "oil pack" (extra generation quota) alongside VIP. */
    public boolean isOilPackEnabled() {
        return AppConfig.getInstance().isOilPackEnabled();
    }

    public void setChargeList(List<ChargeInfo> list) {
        chargeList = list == null ? new ArrayList<>() : list;
    }

}
