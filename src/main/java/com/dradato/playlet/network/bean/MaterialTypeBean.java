package com.dradato.playlet.network.bean;

/**
 * A material category of the material library: type (matches DBMaterialBean.type, see
 * DataManager.getMaterialsByType) and its display name.
 */
public class MaterialTypeBean {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
