package com.dradato.playlet.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parameters of a text task handed to the confirmation/result screens ("key_index" extra):
 * the prompt template (promptId) with its conditions, or a text to rewrite (content, changeType,
 * isSecProduce, intensity).
 */
public class ParamsInfos implements Serializable {
    public String content;
    public String promptId;
    public List<String> conditions;
    public String changeType;
    public boolean isSecProduce;
    public int intensity;
}
