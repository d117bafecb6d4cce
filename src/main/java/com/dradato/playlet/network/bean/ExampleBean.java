package com.dradato.playlet.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A filled-in example of a creator form (SortInfo.example): title/subtitle shown on its card and
 * the rows it fills (examples), each row giving the content for the form row at promptIndex
 * (type 1 = table row, else input row).
 */
public class ExampleBean implements Serializable {
    public String title;
    public String subtitle;
    public List<ExampleBean> examples;
    public int promptIndex;
    public int type;
    public String content;
}
