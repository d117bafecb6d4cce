package com.dradato.playlet.data;

import com.dradato.playlet.utils.SPUtils;

import java.util.UUID;

/**
 * This device's identity (a random id made on first use and kept in SPUtils); the server knows
 * the device by it.
 */
public class IdentityManager {

    static final String KEY_IDENTITY = "device_uuid";

    private static volatile IdentityManager instance;

    /** The stored identity; "" until one is made. */
    public String identity;

    public static IdentityManager getInstance() {
        if (instance == null) {
            synchronized (IdentityManager.class) {
                if (instance == null) instance = new IdentityManager();
            }
        }
        return instance;
    }

    private IdentityManager() {
        identity = (String) SPUtils.get(KEY_IDENTITY, "");
    }

    public boolean hasIdentity() {
        return identity != null && !identity.isEmpty();
    }

    /** The identity, made and stored when there is none yet. */
    public synchronized String obtain() {
        if (!hasIdentity()) {
            identity = UUID.randomUUID().toString();
            SPUtils.put(KEY_IDENTITY, identity);
        }
        return identity;
    }
}
