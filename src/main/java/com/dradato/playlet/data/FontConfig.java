package com.dradato.playlet.data;

import com.dradato.playlet.utils.SPUtils;

/**
 * The subtitle font chosen in the video settings, kept in SPUtils ("font_name", "font_code");
 * nothing chosen: the system font.
 */
public class FontConfig {

    public static final String KEY_FONT_NAME = "font_name";
    public static final String KEY_FONT_CODE = "font_code";

    private static final FontConfig instance = new FontConfig();

    public static FontConfig getInstance() {
        return instance;
    }

    public String getFontName() {
        return (String) SPUtils.get(KEY_FONT_NAME, "默认字体");
    }

    public String getFontCode() {
        return (String) SPUtils.get(KEY_FONT_CODE, "default");
    }

    /** The font the subtitles of a work are drawn in. */
    public String getSubtitleFont() {
        return getFontName();
    }
}
