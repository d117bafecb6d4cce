package com.dradato.playlet.network.bean;

import java.util.List;

/**
 * One example category with its examples (API 1184 list element).
 */
public class HomeExampleResult {
    private String cat_id;
    private List<HomeExampleBean> list;

    public String getCat_id() {
        return cat_id;
    }

    public List<HomeExampleBean> getList() {
        return list;
    }
}
