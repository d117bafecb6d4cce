package com.dradato.playlet.network.bean;

/**
 * One entry of the "personal information collected" log: when (time, a display string;
 * timestamp, epoch ms as text) and what was read (content).
 */
public class PersonalInfo {
    public String time;
    public String content;
    public String timestamp;
}
