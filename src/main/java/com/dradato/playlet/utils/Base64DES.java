package com.dradato.playlet.utils;

/**
 * Named by VipCenterActivity2's offline fallback, which would decrypt a bundled product list
 * ("charge.data"). That hidden list is not shipped and is not decoded here: decrypt gives
 * nothing, so the VIP centre shows only what the server (API 1041) lists.
 */
public final class Base64DES {

    private Base64DES() {
    }

    /** Refuses: always null (no decoder). */
    public static String decrypt(String data, String key) {
        return null;
    }
}
