/*
 * Carries a work's storyboards and video settings across an Intent as a Parcelable. writeToParcel
 * writes six values, and the Parcel constructor reads them back in exactly that order, so a new
 * field must go in the same place in both.
 */
package com.dradato.playlet.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Editable state of a work (API 1073): its storyboards and the settings the video was made with
 * (enableSrt, fontParam, ratio, voicePath, workPath), sent back with the edits to API 1074.
 * Parcelable: the editor reads it with getParcelableExtra.
 */
public class VideoEditBean implements Parcelable {
    private ArrayList<StoryboardBean> list;
    private boolean enableSrt;
    private String fontParam;
    private String ratio;
    private String voicePath;
    private String workPath;

    public VideoEditBean() {
    }

    @SuppressWarnings("unchecked")
    protected VideoEditBean(Parcel in) {
        // The storyboard list travels as one Serializable value, which works because ArrayList and
        // StoryboardBean are both Serializable; a null list comes back as null.
        list = (ArrayList<StoryboardBean>) in.readSerializable();
        // The boolean is packed as a byte, 1 for true and 0 for false, matching writeToParcel.
        enableSrt = in.readByte() != 0;
        fontParam = in.readString();
        ratio = in.readString();
        voicePath = in.readString();
        workPath = in.readString();
    }

    public static final Creator<VideoEditBean> CREATOR = new Creator<VideoEditBean>() {
        @Override
        public VideoEditBean createFromParcel(Parcel in) {
            return new VideoEditBean(in);
        }

        @Override
        public VideoEditBean[] newArray(int size) {
            return new VideoEditBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(list);
        dest.writeByte((byte) (enableSrt ? 1 : 0));
        dest.writeString(fontParam);
        dest.writeString(ratio);
        dest.writeString(voicePath);
        dest.writeString(workPath);
    }

    public ArrayList<StoryboardBean> getList() {
        return list;
    }

    public boolean isEnableSrt() {
        return enableSrt;
    }

    public String getFontParam() {
        return fontParam;
    }

    public String getRatio() {
        return ratio;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getWorkPath() {
        return workPath;
    }
}
