/*
 * Stand-in for the Xiaomi appjoint SDK's OnPayProcessListener (vendor AAR, not on Maven Central).
 */
package com.xiaomi.gamecenter.appjoint;

public interface OnPayProcessListener {
    void finishPayProcess(int code, String message);
}
