package com.dradato.playlet.network.bean;

/**
 * The user's remaining free uses as the server answers them (num).
 */
public class FreeNumBean {
    private int num;

    public int getNum() {
        return num;
    }
}
