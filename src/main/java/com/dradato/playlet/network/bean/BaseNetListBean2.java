package com.dradato.playlet.network.bean;

import java.util.List;

/**
 * Envelope of the app server's list answers: {"code":200,"message":"...","data":[...]}.
 */
public class BaseNetListBean2<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
