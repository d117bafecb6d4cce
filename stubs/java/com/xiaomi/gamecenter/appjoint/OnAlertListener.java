/*
 * Stand-in for the Xiaomi appjoint SDK's OnAlertListener (vendor AAR, not on Maven Central).
 */
package com.xiaomi.gamecenter.appjoint;

public interface OnAlertListener {
    void onAlert(int code, String message, String extra);
}
