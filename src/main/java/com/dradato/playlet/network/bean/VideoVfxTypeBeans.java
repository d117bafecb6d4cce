package com.dradato.playlet.network.bean;

import java.util.List;

/**
 * Video second-creation options (API 1197 "videoVfxType"): the special effects (one is picked)
 * and the regulate items (several may be picked; their sn values are sent).
 */
public class VideoVfxTypeBeans {
    private List<VideoVfxTypeBean> specialEffect;
    private List<VideoVfxTypeBean> regulateList;

    public List<VideoVfxTypeBean> getSpecialEffect() {
        return specialEffect;
    }

    public List<VideoVfxTypeBean> getRegulateList() {
        return regulateList;
    }

    /**
     * One effect or regulate item: code, sn, name, cover (image URL) and a demo video; selected
     * and required are the screen's selection state.
     */
    public static class VideoVfxTypeBean {
        private String code;
        private String sn;
        private String name;
        private String cover;
        private String video;
        private boolean selected;
        private boolean required;

        public String getCode() {
            return code;
        }

        public String getSn() {
            return sn;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getVideo() {
            return video;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }
    }
}
