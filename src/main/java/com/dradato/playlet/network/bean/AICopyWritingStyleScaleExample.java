package com.dradato.playlet.network.bean;

import java.util.List;

/**
 * Image-to-image drawing options (API 1197 "twToImgStyle"): the styles and the resolutions.
 */
public class AICopyWritingStyleScaleExample {
    private List<PaintingStyleBean> styles;
    private List<ResolutionsBean> resolutions;

    public List<PaintingStyleBean> getStyles() {
        return styles;
    }

    public List<ResolutionsBean> getResolutions() {
        return resolutions;
    }

    /** One offered resolution; the screen does not show them yet, so no field is read. */
    public static class ResolutionsBean {
    }
}
