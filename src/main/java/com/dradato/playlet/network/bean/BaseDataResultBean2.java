package com.dradato.playlet.network.bean;

import java.util.List;

/**
 * One page of records inside a {@link BaseNetBean}: {"records":[...]}.
 */
public class BaseDataResultBean2<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
