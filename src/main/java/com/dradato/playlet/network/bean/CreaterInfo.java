package com.dradato.playlet.network.bean;

import java.io.Serializable;

/**
 * One row of a creator form (SortInfo.creaters). type 1 = pick one of infos; else a text input
 * with hintStr, limit (length, or the largest number when isNumber), isLimitNumber (show the
 * n/limit counter) and inputHeight (dp). The row's answer goes to the prompt slot promptIndex.
 */
public class CreaterInfo implements Serializable {
    public int type;
    public String title;
    public boolean isShowStar;
    public String[] infos;
    public int promptIndex;
    public int limit;
    public String hintStr;
    public boolean isLimitNumber;
    public boolean isNumber;
    public int inputHeight;
}
