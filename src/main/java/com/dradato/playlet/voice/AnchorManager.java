package com.dradato.playlet.voice;

import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;

/**
 * The chosen dubbing voice and its speed, kept in the settings (SPUtils): the anchor as JSON under
 * {@link #KEY_ANCHOR}, the speed under {@link #KEY_SPEED}, dubbing switched off under
 * {@link #KEY_DUBBING_DISABLED}. Nothing chosen: the synthesis service's default voice.
 */
public class AnchorManager {

    public static final String KEY_ANCHOR = "current_anchor";
    public static final String KEY_SPEED = "anchor_speed";
    public static final String KEY_DUBBING_DISABLED = "dubbing_disabled";

    /** The voice the speech synthesis uses when none is chosen. */
    private static final String DEFAULT_ANCHOR = "{\"data\":{\"anchor\":{\"id\":\"0\",\"name\":\"默认\"}}}";

    private static final AnchorManager instance = new AnchorManager();

    public static AnchorManager getInstance() {
        return instance;
    }

    public AnchorInfo getCurrentAnchor() {
        String json = (String) SPUtils.get(KEY_ANCHOR, "");
        return GsonUtils.jsonToBean(StringUtil.isEmpty(json) ? DEFAULT_ANCHOR : json, AnchorInfo.class);
    }

    /** The known anchor of that name (the chosen one), or null. */
    public AnchorInfo findByName(String name) {
        AnchorInfo current = getCurrentAnchor();
        if (current != null && current.getData() != null && current.getData().getAnchor() != null
                && name != null && name.equals(current.getData().getAnchor().getName())) {
            return current;
        }
        return null;
    }

    public AnchorInfo findAnchor(String name) {
        return findByName(name);
    }

    /** The speaking speed, e.g. "1.0". */
    public String getSpeed() {
        return (String) SPUtils.get(KEY_SPEED, "1.0");
    }

    public boolean isDubbingDisabled() {
        return (Boolean) SPUtils.get(KEY_DUBBING_DISABLED, false);
    }
}
