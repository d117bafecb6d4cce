/*
 * Holds templates, material types, materials and example copies parsed from the server settings.
 * Each getter first calls AppConfig.config(), which re-reads the stored settings text and, only
 * when it changed, calls fill with the new JSON, so readers see data from the latest stored
 * answer. fill swaps in new collections rather than editing old ones, so a list a caller already
 * holds stays as it was.
 */
package com.dradato.playlet.data;

import com.dradato.playlet.network.bean.DBMaterialBean;
import com.dradato.playlet.network.bean.MaterialTypeBean;
import com.dradato.playlet.network.bean.SortInfo;
import com.dradato.playlet.network.bean.VideoTextExampleBean;
import com.dradato.playlet.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The writing-tool templates ("sort" infos, by sort id), materials and example copies the server's
 * settings carry (AppConfig keys "sort_infos", "material_types", "materials",
 * "video_text_examples").
 */
public class SortInfoRepository {

    private static final SortInfoRepository instance = new SortInfoRepository();

    private Map<String, SortInfo> sortInfos = new HashMap<>();
    private List<MaterialTypeBean> materialTypes = new ArrayList<>();
    private List<DBMaterialBean> materials = new ArrayList<>();
    private List<VideoTextExampleBean> videoTextExamples = new ArrayList<>();

    public static SortInfoRepository getInstance() {
        return instance;
    }

    /** The template for a sort id; null when the settings hold none. */
    public SortInfo getSortInfo(String sortId) {
        // Triggers a refill when the stored settings changed since the last read; an unknown id
        // gives null.
        AppConfig.getInstance().config();
        return sortInfos.get(sortId);
    }

    public List<MaterialTypeBean> getMaterialTypes() {
        AppConfig.getInstance().config();
        return materialTypes;
    }

    public List<DBMaterialBean> getMaterials() {
        AppConfig.getInstance().config();
        return materials;
    }

    public List<VideoTextExampleBean> getVideoTextExamples() {
        AppConfig.getInstance().config();
        return videoTextExamples;
    }

    /**
     * Called from AppConfig.config() while AppConfig's lock is held; a missing key leaves an empty
     * map or list, so the list getters never return null.
     */
    synchronized void fill(JSONObject config) {
        Map<String, SortInfo> sorts = new HashMap<>();
        JSONObject sortJson = config.optJSONObject("sort_infos");
        if (sortJson != null) {
            for (Iterator<String> it = sortJson.keys(); it.hasNext(); ) {
                String id = it.next();
                // Each key under "sort_infos" is a sort id and its object is parsed by Gson into
                // that id's SortInfo.
                sorts.put(id, GsonUtils.jsonToBean(sortJson.optJSONObject(id).toString(), SortInfo.class));
            }
        }
        // The map is built aside and replaced whole, so readers never see it half filled.
        sortInfos = sorts;
        materialTypes = list(config.optJSONArray("material_types"), new TypeToken<List<MaterialTypeBean>>() {
        });
        materials = list(config.optJSONArray("materials"), new TypeToken<List<DBMaterialBean>>() {
        });
        videoTextExamples = list(config.optJSONArray("video_text_examples"), new TypeToken<List<VideoTextExampleBean>>() {
        });
    }

    private static <T> List<T> list(JSONArray array, TypeToken<List<T>> type) {
        if (array == null) return new ArrayList<>();
        List<T> items = GsonUtils.buildGson().fromJson(array.toString(), type.getType());
        // A null from Gson also becomes an empty list.
        return items == null ? new ArrayList<>() : items;
    }
}
