package com.fenvero.common;

/**
 * The signed-in account; its id is part of the AES key (AesUtil). Empty until the app sets it
 * after sign-in.
 */
public class Account {
    private volatile String accountId = "";

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId == null ? "" : accountId;
    }
}
