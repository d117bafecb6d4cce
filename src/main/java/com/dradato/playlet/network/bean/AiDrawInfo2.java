package com.dradato.playlet.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One drawn picture with its prompt, handed between the AI drawing screens as a Parcelable extra.
 * id "-999" marks a picture the user just made (no "draw the same" button).
 */
public class AiDrawInfo2 implements Parcelable {
    private String id;
    private String pic_url;
    private String prompt;

    public AiDrawInfo2() {
    }

    protected AiDrawInfo2(Parcel in) {
        id = in.readString();
        pic_url = in.readString();
        prompt = in.readString();
    }

    public static final Creator<AiDrawInfo2> CREATOR = new Creator<AiDrawInfo2>() {
        @Override
        public AiDrawInfo2 createFromParcel(Parcel in) {
            return new AiDrawInfo2(in);
        }

        @Override
        public AiDrawInfo2[] newArray(int size) {
            return new AiDrawInfo2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pic_url);
        dest.writeString(prompt);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
