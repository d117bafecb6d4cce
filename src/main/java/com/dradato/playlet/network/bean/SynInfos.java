package com.dradato.playlet.network.bean;

/**
 * Answer data of the video second-creation task (API 1084): code 400 = quota used up (VIP
 * centre), taskId of the created task, else message.
 */
public class SynInfos {
    private int code;
    private String taskId;
    private String message;

    public int getCode() {
        return code;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessage() {
        return message;
    }
}
