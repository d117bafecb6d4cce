package com.dradato.playlet.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A prompt template ("sort") of the server config: id (looked up by SortInfoRepository), title,
 * promptId, the form rows (creaters) and filled-in examples (example).
 */
public class SortInfo implements Serializable {
    public String id;
    public String title;
    public String promptId;
    public List<CreaterInfo> creaters;
    public List<ExampleBean> example;
}
