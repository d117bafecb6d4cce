/*
 * Stand-in for the Xiaomi appjoint SDK's MiAccountInfo (vendor AAR, not on Maven Central): the
 * signed-in Xiaomi account, which the stand-in MiCommplatform never has.
 */
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAccountInfo {
}
