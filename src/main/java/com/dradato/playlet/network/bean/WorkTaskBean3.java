package com.dradato.playlet.network.bean;

import java.io.Serializable;

/**
 * A work (generation task) of the user as API 1031 lists it. status: 0 = still being made,
 * 1 = done (result is the video URL, coverUrl its cover, videoWidth/videoHeight its size),
 * 2 = failed (message says why). canEdit: the work's storyboards can be edited (API 1073).
 */
public class WorkTaskBean3 implements Serializable {
    public static final int STATUS_GENERATING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = 2;

    private String id;
    private String taskName;
    private int status;
    private String message;
    private String coverUrl;
    private String result;
    private boolean canEdit;
    private int videoWidth;
    private int videoHeight;

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStatus() {
        return status;
    }

    /** True while the work is still being made. */
    public boolean isGenerating() {
        return status == STATUS_GENERATING;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean isError() {
        return status == STATUS_ERROR;
    }

    public String getMessage() {
        return message;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getResult() {
        return result;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
