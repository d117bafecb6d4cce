package com.dradato.playlet.network.bean;

/**
 * One message of a chat tweet: role ("assistant" or "user") and its text.
 */
public class StreamInfo {
    private String role;
    private String content;

    public StreamInfo(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public boolean isAssistant() {
        return "assistant".equals(role);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
