/*
 * Stand-in for Umeng share's SHARE_MEDIA (Umeng's SDK is not on Maven Central): the share targets
 * the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
