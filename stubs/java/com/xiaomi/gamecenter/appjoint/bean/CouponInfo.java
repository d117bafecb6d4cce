/*
 * Stand-in for the Xiaomi appjoint SDK's CouponInfo (vendor AAR, not on Maven Central): one coupon of
 * the Xiaomi cashier. Amounts in fen, times in ms.
 */
package com.xiaomi.gamecenter.appjoint.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfo implements Parcelable {

    private final String personalCertId;
    private final String certName;
    private final long certAmount;
    private final String consumeRule;
    private final long expireTime;
    private final int personalCertState;

    public CouponInfo(String personalCertId, String certName, long certAmount, String consumeRule,
                      long expireTime, int personalCertState) {
        this.personalCertId = personalCertId;
        this.certName = certName;
        this.certAmount = certAmount;
        this.consumeRule = consumeRule;
        this.expireTime = expireTime;
        this.personalCertState = personalCertState;
    }

    protected CouponInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readString(), in.readLong(), in.readInt());
    }

    public String getPersonalCertId() {
        return personalCertId;
    }

    public String getCertName() {
        return certName;
    }

    public long getCertAmount() {
        return certAmount;
    }

    /** "nolimit", or "fullcut:<minimum order in fen>". */
    public String getConsumeRule() {
        return consumeRule;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getTimeToExpired() {
        return expireTime - System.currentTimeMillis();
    }

    /** 2: held by another order. */
    public int getPersonalCertState() {
        return personalCertState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personalCertId);
        dest.writeString(certName);
        dest.writeLong(certAmount);
        dest.writeString(consumeRule);
        dest.writeLong(expireTime);
        dest.writeInt(personalCertState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel in) {
            return new CouponInfo(in);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
