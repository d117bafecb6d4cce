/*
 * Stand-in for the Xiaomi appjoint SDK's OnInitProcessListener (vendor AAR, not on Maven Central).
 * code -2001: initialised.
 */
package com.xiaomi.gamecenter.appjoint;

public interface OnInitProcessListener {
    void finishInitProcess(int code, String message);
}
