/*
 * Supplies the app's option lists and remote configuration through one shared instance. Many
 * getters build fixed TextBean lists in code. Some build a new list on each call; others fill a
 * field on the first call and then hand back that same mutable list every time. The load methods
 * send a request through ApiClient with an endpoint code, parse the JSON reply with Gson and
 * report to a DataCallback, and several of them keep the parsed data in a field so later calls
 * skip the request. Home examples go through the package-level HomeExamplesCallback classes, which
 * write homeExamples and deliver it via this object's post method, while material data comes
 * straight from SortInfoRepository.
 */
package com.dradato.playlet.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.callback.DataCallback;
import com.fenvero.common.handler.MainHandler;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.AICopyWritingStyleScaleExample;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.BaseNetListBean2;
import com.dradato.playlet.network.bean.CreativeAvatarStyleBean;
import com.dradato.playlet.network.bean.DBMaterialBean;
import com.dradato.playlet.network.bean.DBWorkInfo;
import com.dradato.playlet.network.bean.HomeExampleResult;
import com.dradato.playlet.network.bean.MaterialTypeBean;
import com.dradato.playlet.network.bean.PaintingStyleBean;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.network.bean.VideoTextExampleBean;
import com.dradato.playlet.network.bean.VideoVfxTypeBeans;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager implements MainHandler {
    public static String TAG = DataManager.class.getSimpleName();
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static DataManager instance;
    /**
     * Filled on the first getMenuItems call. The same list object is returned afterwards, so a
     * caller that edits it changes what later callers see. If it is ever emptied, the next call
     * fills it again. The other tool-list fields below follow the same pattern.
     */
    private List<TextBean> menuItems = new ArrayList<>();
    /**
     * Starts null and is built by getResolutions; findResolution searches it.
     */
    private List<TextBean> ratioTextBeans;

    private List<TextBean> toolItems = new ArrayList<>();
    private List<TextBean> homeToolItems = new ArrayList<>();
    private List<TextBean> writingTools = new ArrayList<>();
    private List<TextBean> aiTools = new ArrayList<>();
    private List<TextBean> videoTools = new ArrayList<>();
    private List<TextBean> audioTools = new ArrayList<>();
    private List<TextBean> tweetTools = new ArrayList<>();
    private List<TextBean> characterItems = new ArrayList<>();
    private List<PaintingStyleBean> paintingStyles = new ArrayList<>();
    /**
     * Package-private so HomeExamplesCallback and HomeExamplesDeprecatedCallback can write the
     * parsed list here. It is shared by loadHomeExamples and loadDefaultHomeExamples.
     */
    List<HomeExampleResult> homeExamples = new ArrayList<>();
    /**
     * Null until loadCopyWritingStyleExample first stores a reply; while it is null, each call
     * sends a request.
     */
    private AICopyWritingStyleScaleExample copyWritingStyleExample;
    private List<VideoTextExampleBean> videoTextExamples = new ArrayList<>();
    /**
     * Null until loadVideoVfxTypes stores a reply; while it is null, each call sends a request.
     */
    private VideoVfxTypeBeans videoVfxTypes;

    private DataManager() {
        // 私有构造函数，防止外部实例化
    }

    public static DataManager getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops a thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Filters the repository's full material list by exact, case-sensitive type match. An empty
     * type, as judged by StringUtil.isEmpty, returns the repository list itself rather than a
     * copy.
     */
    public List<DBMaterialBean> getMaterialsByType(String type) {
        List<DBMaterialBean> all = getAllMaterials();
        if (StringUtil.isEmpty(type))
            return all;
        List<DBMaterialBean> list = new ArrayList<>();
        for (DBMaterialBean dbMaterialBean : all) {
            if (dbMaterialBean.getType().equals(type))
                list.add(dbMaterialBean);
        }
        return list;
    }

    /**
     * A new list is built on every call, so callers may reorder or mark entries freely. It opens
     * with a gray ramp from #ffffff down to #000000, and the colored swatches follow.
     */
    public List<TextBean> getTextColors() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("#ffffff"));
        list.add(new TextBean("#EBEBEB"));
        list.add(new TextBean("#D6D6D6"));
        list.add(new TextBean("#C2C2C2"));
        list.add(new TextBean("#ADADAD"));
        list.add(new TextBean("#989898"));
        list.add(new TextBean("#858585"));
        list.add(new TextBean("#5C5C5C"));
        list.add(new TextBean("#474747"));
        list.add(new TextBean("#3D3D3D"));
        list.add(new TextBean("#333333"));
        list.add(new TextBean("#000000"));
        list.add(new TextBean("#153649"));
        list.add(new TextBean("#081C4F"));
        list.add(new TextBean("#160A4A"));
        list.add(new TextBean("#290837"));
        list.add(new TextBean("#34091A"));
        list.add(new TextBean("#541108"));
        list.add(new TextBean("#532108"));
        list.add(new TextBean("#52350D"));
        list.add(new TextBean("#533E0F"));
        list.add(new TextBean("#646019"));
        list.add(new TextBean("#505618"));
        list.add(new TextBean("#2B3D17"));
        list.add(new TextBean("#1E4B60"));
        list.add(new TextBean("#122E77"));
        list.add(new TextBean("#160A4A"));
        list.add(new TextBean("#3B1351"));
        list.add(new TextBean("#4D1629"));
        list.add(new TextBean("#771E0C"));
        list.add(new TextBean("#6E2E0E"));
        list.add(new TextBean("#724C1D"));
        list.add(new TextBean("#725919"));
        list.add(new TextBean("#8A8529"));
        list.add(new TextBean("#717626"));
        list.add(new TextBean("#3E5624"));
        list.add(new TextBean("#2F6C8B"));
        list.add(new TextBean("#1941A3"));
        list.add(new TextBean("#270B72"));
        list.add(new TextBean("#591D75"));
        list.add(new TextBean("#6C223D"));
        list.add(new TextBean("#A62C15"));
        list.add(new TextBean("#9F431A"));
        list.add(new TextBean("#A06B25"));
        list.add(new TextBean("#9E7B27"));
        list.add(new TextBean("#C0BD3C"));
        list.add(new TextBean("#9AA338"));
        list.add(new TextBean("#597A33"));
        list.add(new TextBean("#3E89B0"));
        list.add(new TextBean("#2351CB"));
        list.add(new TextBean("#331B8B"));
        list.add(new TextBean("#702896"));
        list.add(new TextBean("#8A2F4E"));

        list.add(new TextBean("#CF3920"));
        list.add(new TextBean("#C95A25"));
        list.add(new TextBean("#C6842E"));
        list.add(new TextBean("#C99E35"));
        list.add(new TextBean("#F2EC4E"));
        list.add(new TextBean("#C2CE46"));
        list.add(new TextBean("#749A45"));
        list.add(new TextBean("#489BD1"));
        list.add(new TextBean("#295FF3"));
        list.add(new TextBean("#4824AC"));
        list.add(new TextBean("#8635AF"));
        list.add(new TextBean("#AC3A5C"));

        list.add(new TextBean("#EB512F"));
        list.add(new TextBean("#ED7330"));
        list.add(new TextBean("#F0AD3C"));
        list.add(new TextBean("#F4C946"));
        list.add(new TextBean("#FDFB68"));
        list.add(new TextBean("#DCEB5E"));
        list.add(new TextBean("#86BA55"));
        list.add(new TextBean("#5AC4F4"));
        list.add(new TextBean("#5084F4"));
        list.add(new TextBean("#5833E2"));
        list.add(new TextBean("#AB44E8"));
        list.add(new TextBean("#D54A7B"));

        list.add(new TextBean("#EB6A57"));
        list.add(new TextBean("#EE8D58"));
        list.add(new TextBean("#F2B857"));
        list.add(new TextBean("#F5CB5B"));
        list.add(new TextBean("#FDF77F"));
        list.add(new TextBean("#E5EC78"));
        list.add(new TextBean("#A3D16F"));
        list.add(new TextBean("#78D2F5"));
        list.add(new TextBean("#7FA3F9"));
        list.add(new TextBean("#7E4FF3"));
        list.add(new TextBean("#C35FF3"));
        list.add(new TextBean("#DE789D"));

        list.add(new TextBean("#EE9088"));
        list.add(new TextBean("#F2A885"));
        list.add(new TextBean("#F8C985"));
        list.add(new TextBean("#F9DA87"));
        list.add(new TextBean("#FEFA9F"));
        list.add(new TextBean("#ECF09C"));
        list.add(new TextBean("#B6DA90"));
        list.add(new TextBean("#A3DFF9"));
        list.add(new TextBean("#ADC4FA"));
        list.add(new TextBean("#AC8DF4"));
        list.add(new TextBean("#D593F7"));
        list.add(new TextBean("#E8A7BF"));

        list.add(new TextBean("#F4B8B0"));
        list.add(new TextBean("#F5C7B0"));
        list.add(new TextBean("#F8DBAF"));
        list.add(new TextBean("#F8E3AE"));
        list.add(new TextBean("#FEFCC1"));
        list.add(new TextBean("#F1F4BD"));
        list.add(new TextBean("#D2E8BA"));
        list.add(new TextBean("#D2EDFE"));
        list.add(new TextBean("#D5E0FC"));
        list.add(new TextBean("#D5C7FA"));
        list.add(new TextBean("#EBCBFC"));
        list.add(new TextBean("#F3D5DF"));

        list.add(new TextBean("#F9DCD8"));
        list.add(new TextBean("#FAE4D7"));
        list.add(new TextBean("#FBECD5"));
        list.add(new TextBean("#FCF2D7"));
        list.add(new TextBean("#FCFDDE"));
        list.add(new TextBean("#F5F8DB"));
        list.add(new TextBean("#DFEDD6"));
        return list;
    }

    /**
     * Ids run 1 to 3 in display order, and only the first entry passes true as its third argument.
     * getMediaSourceTypes is the same list with one extra entry in front.
     */
    public List<TextBean> getVideoSourceTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("视频素材", 1, true));
        list.add(new TextBean("相册视频", 2, false));
        list.add(new TextBean("相册图片", 3, false));
        return list;
    }

    /**
     * Sends the category as cat_id to endpoint 1187 and passes only the parsed list to the
     * callback. Nothing is cached, so each call makes a new request. No onFailed is overridden
     * here, so this method itself never calls callback.onError.
     */
    public void loadVideoTextExamples(String type, DataCallback<List<VideoTextExampleBean>> callback) {
        Map map = new HashMap<>();
        map.put("cat_id", type);
        ApiClient.requestJson(BaseApplication.getInstance(), "1187", GsonUtils.beanToJson(map), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetListBean2<VideoTextExampleBean> data = GsonUtils.buildGson().
                        fromJson(result, new TypeToken<BaseNetListBean2<VideoTextExampleBean>>() {
                        }.getType());
                if (callback != null)
                    callback.onSuccess(data.getData());
            }
        });
    }

    /**
     * Cached like the other tool lists: filled once, then the same list is returned.
     */
    public List<TextBean> getAiTools() {
        if (aiTools.isEmpty()) {
            aiTools.add(new TextBean(1, "AI绘画", R.mipmap.ic_tool_aihh));
            aiTools.add(new TextBean(2, "三联封面", R.mipmap.ic_tool_slfm));
        }
        return aiTools;
    }

    /**
     * A new list of 16 entries with consecutive ids 11329 to 11344. Each id matches the suffix of
     * its ic_ai_ mipmap, and the last argument picks one of several shared stroke drawables.
     */
    public List<TextBean> getAiPaintingStyles() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(11329, "民间故事", R.mipmap.ic_ai_11329, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11330, "都市传奇", R.mipmap.ic_ai_11330, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11331, "江湖武侠", R.mipmap.ic_ai_11331, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11332, "仙侠玄幻", R.mipmap.ic_ai_11332, R.drawable.stoke_ai_copy_cc2bdec_cf6f8ff_r10));
        list.add(new TextBean(11333, "霸道总裁", R.mipmap.ic_ai_11333, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11334, "浪漫纯爱", R.mipmap.ic_ai_11334, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11335, "宫斗撕逼", R.mipmap.ic_ai_11335, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11336, "穿越重生", R.mipmap.ic_ai_11336, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11337, "惊悚恐怖", R.mipmap.ic_ai_11337, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11338, "推理悬疑", R.mipmap.ic_ai_11338, R.drawable.stoke_ai_copy_cbcc4e2_cf6f8ff_r10));
        list.add(new TextBean(11339, "科幻未来", R.mipmap.ic_ai_11339, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11340, "古风历史", R.mipmap.ic_ai_11340, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11341, "知识教育", R.mipmap.ic_ai_11341, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11342, "历史人文", R.mipmap.ic_ai_11342, R.drawable.stoke_ai_copy_cb7d1e6_cf6f8ff_r10));
        list.add(new TextBean(11343, "儿童故事", R.mipmap.ic_ai_11343, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11344, "风景名胜", R.mipmap.ic_ai_11344, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        return list;
    }

    /**
     * Ids are not in display order; 4 (16:9) comes before 2 (1:1). The ratio field is width over
     * height, matching the resolution string: 9f / 16f = 0.5625, which equals 720 / 1280. Entry 0
     * is the open-ended one, with ratio -1 and resolution "*x*".
     */
    public List<TextBean> getAspectRatios() {
        List<TextBean> sizeBeans = new ArrayList<>();
        sizeBeans.add(new TextBean(0, "自定义", R.mipmap.shape_video_radio, -1, "*x*"));
        sizeBeans.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9f / 16f, "720x1280"));
        sizeBeans.add(new TextBean(4, "16:9", R.drawable.shape_video_radio2, 16f / 9f, "1280x720"));
        sizeBeans.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1, "720x720"));
        sizeBeans.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, 3f / 4f, "768x1024"));
        sizeBeans.add(new TextBean(5, "4:3", R.drawable.shape_video_radio5, 4f / 3f, "1024x768"));
        return sizeBeans;
    }

    /**
     * Each entry gets its own list from getCharacterProfiles, four profiles apiece, so changing
     * one example's profiles does not affect another. Entries 2 to 4 grow the same line step by
     * step.
     */
    public List<TextBean> getScriptExamples() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "画面", "台词", "提示词", getCharacterProfiles()));
        list.add(new TextBean(2, "画面", "我用五年的时间", "傅思安", getCharacterProfiles()));
        list.add(new TextBean(3, "画面", "我用五年的时间，从傅思安的女朋友变成了他的妻子", "傅思安，婚姻问题", getCharacterProfiles()));
        list.add(new TextBean(4, "画面", "我用五年的时间，从傅思安的女朋友变成了他的妻子，可是他不爱我。", "傅思安，婚姻问题，情感纠葛", getCharacterProfiles()));
        list.add(new TextBean(5, "画面", "台词", "提示词", getCharacterProfiles()));
        return list;
    }

    /**
     * 11 entries with empty titles. Ids -1 and 1 both use bg_setting_1, so the image alone does
     * not tell them apart; go by id.
     */
    public List<TextBean> getBackgroundSettings() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(-1, "", R.mipmap.bg_setting_1));
        list.add(new TextBean(1, "", R.mipmap.bg_setting_1));
        list.add(new TextBean(2, "", R.mipmap.bg_setting_2));
        list.add(new TextBean(3, "", R.mipmap.bg_setting_3));
        list.add(new TextBean(4, "", R.mipmap.bg_setting_4));
        list.add(new TextBean(5, "", R.mipmap.bg_setting_5));
        list.add(new TextBean(6, "", R.mipmap.bg_setting_6));
        list.add(new TextBean(7, "", R.mipmap.bg_setting_7));
        list.add(new TextBean(8, "", R.mipmap.bg_setting_8));
        list.add(new TextBean(9, "", R.mipmap.bg_setting_9));
        list.add(new TextBean(10, "", R.mipmap.bg_setting_10));
        return list;
    }


    /**
     * Ids 1 to 5 follow display order.
     */
    public List<TextBean> getVideoFormats() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "MP4"));
        list.add(new TextBean(2, "AVI"));
        list.add(new TextBean(3, "FLV"));
        list.add(new TextBean(4, "MOV"));
        list.add(new TextBean(5, "MPEG"));
        return list;
    }

    /**
     * Returns a new empty list each time, so callers can add to it without touching shared state.
     */
    public List<TextBean> getEmptyList() {
        return new ArrayList<>();
    }

    /**
     * 视频工具栏
     */
    public List<TextBean> getVideoTools() {
        // Insertion order is display order; the ids are not sorted (1, 7, 8, 9, 2, 11, 3, 5), so
        // look entries up by id, not by position.
        if (videoTools.isEmpty()) {
            videoTools.add(new TextBean(1, "视频尺寸裁剪", R.mipmap.ic_tool_spcccj));
            videoTools.add(new TextBean(7, "视频剪辑", R.mipmap.ic_tool_spjj));
            videoTools.add(new TextBean(8, "视频去水印", R.mipmap.ic_tool_spqsy));
            videoTools.add(new TextBean(9, "视频去字幕", R.mipmap.ic_tool_spqzm));
            videoTools.add(new TextBean(2, "视频拼接", R.mipmap.ic_tool_sppj));
            videoTools.add(new TextBean(11, "视频背景", R.mipmap.ic_tool_spbj));
            videoTools.add(new TextBean(3, "视频变速", R.mipmap.ic_tool_spbs));
            videoTools.add(new TextBean(5, "视频格式转换", R.mipmap.ic_tool_spgszh));
            AppConfig.getInstance().isFeatureEnabled();
        }
        return videoTools;
    }

    /**
     * Cached home grid. The last entry, id 22, is the "more" tile. Ids 12 and 15 carry the same
     * titles as in getToolItems.
     */
    public List<TextBean> getHomeTools() {
        if (homeToolItems.isEmpty()) {
            homeToolItems.add(new TextBean(12, "文案提取", R.mipmap.ic_home_all_watq));
            homeToolItems.add(new TextBean(17, "去字幕", R.mipmap.ic_home_all_qzm));

            homeToolItems.add(new TextBean(15, "去水印", R.mipmap.ic_home_all_qsy));
            homeToolItems.add(new TextBean(11, "视频剪辑", R.mipmap.ic_home_all_spjj));
            homeToolItems.add(new TextBean(2, "视频拼接", R.mipmap.ic_home_all_sppj));

            homeToolItems.add(new TextBean(18, "剧情创作", R.mipmap.ic_home_all_jqcz));
            homeToolItems.add(new TextBean(19, "剧情改编", R.mipmap.ic_home_all_jqgb));
            homeToolItems.add(new TextBean(20, "视频背景", R.mipmap.ic_home_all_spbj));
            homeToolItems.add(new TextBean(21, "视频裁剪", R.mipmap.ic_home_all_spcj));
            homeToolItems.add(new TextBean(22, "更多", R.mipmap.ic_home_all_more));
        }
        return homeToolItems;
    }

    /**
     * No caching here; each call asks SortInfoRepository, and getMaterialsByType filters this
     * result.
     */
    public List<DBMaterialBean> getAllMaterials() {
        return SortInfoRepository.getInstance().getMaterials();
    }

    /**
     * The path is saveImagePath + "/+" + index + "+.jpg", e.g. 3 gives ".../+3+.jpg". Because the
     * file is deleted first, the copy of bg_preview is skipped only if that delete left the file
     * in place. The result always has exactly one path.
     */
    public List<String> getFramePaths(DBWorkInfo dbWorkInfo, int index) {
        String path = dbWorkInfo.getSaveImagePath() + ("/+" + index + "+" + ".jpg");
        // Runs on every call, so a file already at this path is normally replaced by a fresh copy
        // of bg_preview.
        FileUtil.delFile(path);
        if (!FileUtil.isExist(path)) {
            FileUtil.copyResourceToPath(BaseApplication.getInstance(), R.mipmap.bg_preview, path);
        }
        List<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    /**
     * Always sends a request, with the tag as cat_id, to endpoint 1184. HomeExamplesCallback
     * overwrites the shared homeExamples field with the reply. A later loadDefaultHomeExamples
     * call therefore returns whichever category was loaded last, not only category 8.
     */
    public void loadHomeExamples(String tag, DataCallback<List<HomeExampleResult>> callback) {
        Map map = new HashMap<>();
        map.put("type", "v2");
        map.put("cat_id", tag);
        map.put("appid", "aidjtw");
        ApiClient.requestJson(BaseApplication.getInstance(), "1184", GsonUtils.beanToJson(map),
                new HomeExamplesCallback(this, callback));
    }

    public void loadVideoVfxTypes(DataCallback<VideoVfxTypeBeans> dataCallback) {
        // Two calls made before the first reply both send a request. Each reply overwrites the
        // field, and each callback gets the data from its own reply.
        if (videoVfxTypes == null) {
            Map map = new HashMap();
            map.put("content", "videoVfxType");
            ApiClient.requestJson(BaseApplication.getInstance(), "1197", GsonUtils.beanToJson(map), new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    BaseNetBean<VideoVfxTypeBeans> data = GsonUtils.buildGson().
                            fromJson(result, new TypeToken<BaseNetBean<VideoVfxTypeBeans>>() {
                            }.getType());
                    // Stored even if the reply holds no data; a null here leaves the cache empty,
                    // so the next call requests again.
                    videoVfxTypes = data.getData();
                    if (dataCallback != null)
                        dataCallback.onSuccess(videoVfxTypes);
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (dataCallback != null)
                        dataCallback.onError(errorMsg);
                }
            });
        } else {
            if (dataCallback != null)
                dataCallback.onSuccess(videoVfxTypes);
        }
    }

    /**
     * Ids 1 to 6 in order. The last entry uses -999 instead of 7, the same id as the last entry of
     * getAudienceTypes, so code matching that entry must check -999.
     */
    public List<TextBean> getHumorTones() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "幽默"));
        list.add(new TextBean(2, "惊悚"));
        list.add(new TextBean(3, "写实"));
        list.add(new TextBean(4, "离奇"));
        list.add(new TextBean(5, "激情"));
        list.add(new TextBean(6, "平实"));
        list.add(new TextBean(-999, "自定义"));
        return list;
    }

    /**
     * The first three entries are built plainly. The fourth is built in its own block so that,
     * before it is added, it can be marked selected and given a new nested TextBean in mTextBean.
     */
    public List<TextBean> getCreationTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "使用相册图片", "选择相册中图片，支持多选", R.mipmap.icon_album_photo));
        list.add(new TextBean(2, "使用相册视频", "选择相册中视频，仅单选", R.mipmap.icon_album_video));
        list.add(new TextBean(3, "使用素材库视频", "选择素材库中视频，仅单选", R.mipmap.icon_floder2));
        {
            TextBean textBean = new TextBean(4, "智能绘制素材",
                    "系统自动根据文案生成画面", R.mipmap.icon_ai_camera2);
            textBean.selected = true;
            textBean.mTextBean = new TextBean();
            list.add(textBean);
        }
        return list;
    }

    /**
     * Rebuilt when the field is null or empty, otherwise returned as is. It holds only the 9:16
     * and 16:9 entries, with the same ids, ratios and resolution strings as in getAspectRatios but
     * as separate objects. findResolution falls back to index 0, the 9:16 entry.
     */
    public List<TextBean> getResolutions() {
        if (ratioTextBeans == null || ratioTextBeans.isEmpty()) {
            ratioTextBeans = new ArrayList<>();
            ratioTextBeans.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9f / 16f, "720x1280"));
            ratioTextBeans.add(new TextBean(4, "16:9", R.drawable.shape_video_radio2, 16f / 9f, "1280x720"));
        }
        return ratioTextBeans;
    }

    /**
     * 文案工具栏
     */
    public List<TextBean> getWritingTools() {
        if (writingTools.isEmpty()) {
            writingTools.add(new TextBean(5, "文案提取", R.mipmap.ic_tool_watq));
            writingTools.add(new TextBean(4, "敏感词检测", R.mipmap.ic_tool_mgcjc));
            writingTools.add(new TextBean(13, "剧本创作", R.mipmap.ic_tool_jbcz));
            writingTools.add(new TextBean(2, "剧本改编", R.mipmap.ic_tool_jbgb));
            writingTools.add(new TextBean(6, "剧本分段", R.mipmap.ic_tool_jqfd));
            writingTools.add(new TextBean(9, "爆款标题", R.mipmap.ic_tool_bkbt));
        }
        return writingTools;
    }

    @Deprecated
    public void loadDefaultHomeExamples(DataCallback<List<HomeExampleResult>> callback) {
        // The cache check uses the field that loadHomeExamples also writes, so any earlier
        // successful load of either method satisfies it. Unlike loadHomeExamples, the request
        // fixes cat_id at "8" and sends no appid.
        if (homeExamples.isEmpty()) {
            Map map = new HashMap<>();
            map.put("type", "v2");
            map.put("cat_id", "8");
            ApiClient.requestJson(BaseApplication.getInstance(), "1184", GsonUtils.beanToJson(map),
                    new HomeExamplesDeprecatedCallback(this, callback));
        } else {
            if (callback != null)
                callback.onSuccess(homeExamples);
        }
    }

    /**
     * A new list of lowercase extensions with no ids.
     */
    public List<TextBean> getAudioFormats() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("mp3"));
        list.add(new TextBean("aac"));
        list.add(new TextBean("mov"));
        list.add(new TextBean("flac"));
        list.add(new TextBean("m4a"));
        list.add(new TextBean("wma"));
        return list;
    }

    /**
     * Ids 1, 3 and 4; there is no entry with id 2.
     */
    public List<TextBean> getTextStyleOptions() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "颜色"));
        list.add(new TextBean(3, "排列"));
        list.add(new TextBean(4, "边距"));
        return list;
    }

    /**
     * The getVideoSourceTypes list with an extra first entry, id 0, whose third argument is also
     * true.
     */
    public List<TextBean> getMediaSourceTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("AI绘画", 0, true));
        list.add(new TextBean("视频素材", 1, true));
        list.add(new TextBean("相册视频", 2, false));
        list.add(new TextBean("相册图片", 3, false));
        return list;
    }

    /**
     * Uses the caller's context rather than the application and sends an empty map to endpoint
     * 1088. The whole BaseNetBean wrapper reaches the callback, not just its data. Nothing is
     * cached, and this method never reports an error.
     */
    public void loadCreativeAvatarStyles(Context context,
                                         DataCallback<BaseNetBean<List<CreativeAvatarStyleBean>>> dataCallback) {
        ApiClient.requestMap(context, "1088",
                new HashMap<>(), new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseNetBean<List<CreativeAvatarStyleBean>> data =
                                GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<List<CreativeAvatarStyleBean>>>() {
                                }.getType());
                        if (dataCallback != null) {
                            dataCallback.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * Ids 1 to 5 plus -999 for the last entry, each with an empty third argument.
     */
    public List<TextBean> getAudienceTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "上班族", ""));
        list.add(new TextBean(2, "大众", ""));
        list.add(new TextBean(3, "宝妈", ""));
        list.add(new TextBean(4, "贵妇", ""));
        list.add(new TextBean(5, "学生", ""));
        list.add(new TextBean(-999, "其他群体", ""));
        return list;
    }

    /**
     * The third argument pairs each duration with a character count at about 300 characters per
     * minute: 1 minute gives 300, 2 minutes give 600, and 3 minutes and up give 900 and up.
     */
    public List<TextBean> getDurationOptions() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "不限", "不限"));
        list.add(new TextBean(2, "1分钟左右", "300字左右"));
        list.add(new TextBean(3, "2分钟左右", "600字左右"));
        list.add(new TextBean(4, "3分钟以上", "900字以上"));
        return list;
    }

    /**
     * The result is cached only when a callback is supplied; with a null callback it is dropped
     * and the next call asks again. An empty list from the server, or a reply with no list, also
     * leaves the cache empty, so a later call requests again.
     */
    public void loadPaintingStyles(DataCallback<List<PaintingStyleBean>> callback) {
        if (paintingStyles.isEmpty()) {
            HashMap map = new HashMap<>();
            map.put("appid", "aidjtw");
            map.put("content", "tuiWenImgStyle");
            ApiClient.requestJson(BaseApplication.getInstance(), "1197", GsonUtils.beanToJson(map), new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    BaseNetBean<List<PaintingStyleBean>> data = GsonUtils.buildGson().
                            fromJson(result, new TypeToken<BaseNetBean<List<PaintingStyleBean>>>() {
                            }.getType());
                    if (callback != null) {
                        // Only non-null data replaces the cache, so a reply without a list keeps
                        // any earlier value. The callback still receives that null.
                        if (data.getData() != null) paintingStyles = data.getData();
                        callback.onSuccess(data.getData());
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorMsg);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(paintingStyles);
            }
        }
    }

    public List<TextBean> getMenuItems() {
        if (menuItems.isEmpty()) {
            menuItems.add(new TextBean(9, "混剪推文", R.mipmap.ic_home_menu_9));
            menuItems.add(new TextBean(13, "视频二创", R.mipmap.ic_home_menu_13));
            menuItems.add(new TextBean(11, "图文成片", R.mipmap.ic_home_menu_11));
        }
        return menuItems;
    }

    /**
     * Ids start at 0 here, and title and text are the same string.
     */
    public List<TextBean> getEffectTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(0, "加装饰", "加装饰"));
        list.add(new TextBean(1, "加文字", "加文字"));
        list.add(new TextBean(2, "风格化", "风格化"));
        return list;
    }

    /**
     * 推文工具
     */
    public List<TextBean> getTweetTools() {
        // Cached tweet tool list with ids 1 to 4 in display order.
        if (tweetTools.isEmpty()) {
            tweetTools.add(new TextBean(1, "表情包推文", R.mipmap.ic_tool_bqbtw));
            tweetTools.add(new TextBean(2, "聊天推文", R.mipmap.ic_tool_lttw));
            tweetTools.add(new TextBean(3, "滚动推文", R.mipmap.ic_tool_gdtw));
            tweetTools.add(new TextBean(4, "图文推文", R.mipmap.ic_tool_twtw));
        }
        return tweetTools;
    }

    /**
     * 小尺寸比例
     */
    public List<TextBean> getSmallResolutions() {
        // A new list holding the 9:16, 1:1 and 3:4 entries. Their ids 1, 2 and 3 match the same
        // ratios in getAspectRatios, but 16:9 and 4:3 are left out.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9f / 16f, "720x1280"));
        list.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1, "720x720"));
        list.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, 3f / 4f, "768x1024"));
        return list;
    }

    /**
     * 背景类型
     */
    public List<TextBean> getBackgroundTypes() {
        // Reuses the first six bg_setting images of getBackgroundSettings, this time with titles
        // and ids 1 to 6 only.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "毛毡", R.mipmap.bg_setting_1));
        list.add(new TextBean(2, "粘土", R.mipmap.bg_setting_2));
        list.add(new TextBean(3, "积木", R.mipmap.bg_setting_3));
        list.add(new TextBean(4, "美漫", R.mipmap.bg_setting_4));
        list.add(new TextBean(5, "工笔画", R.mipmap.bg_setting_5));
        list.add(new TextBean(6, "水彩画", R.mipmap.bg_setting_6));
        return list;
    }

    /**
     * Delegates to SortInfoRepository on each call; nothing is cached here.
     */
    public List<MaterialTypeBean> getMaterialTypes() {
        return SortInfoRepository.getInstance().getMaterialTypes();
    }

    public void loadCopyWritingStyleExample(DataCallback<AICopyWritingStyleScaleExample> dataCallback) {
        // While the field is null a request goes out. It is sent to endpoint 1197, as in
        // loadVideoVfxTypes and loadPaintingStyles, and only the content key differs.
        if (copyWritingStyleExample == null) {
            Map map = new HashMap();
            map.put("content", "twToImgStyle");
            ApiClient.requestJson(BaseApplication.getInstance(), "1197", GsonUtils.beanToJson(map), new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    BaseNetBean<AICopyWritingStyleScaleExample> data = GsonUtils.buildGson().
                            fromJson(result, new TypeToken<BaseNetBean<AICopyWritingStyleScaleExample>>() {
                            }.getType());
                    // Stored even when the reply has no data, in which case the next call requests
                    // again. No onFailed is overridden, so this method never calls onError.
                    copyWritingStyleExample = data.getData();
                    if (dataCallback != null) dataCallback.onSuccess(copyWritingStyleExample);
                }
            });
        } else {
            if (dataCallback != null) dataCallback.onSuccess(copyWritingStyleExample);
        }
    }

    /**
     * Tags of the AI copy form (title shown, text sent); the first starts selected.
     */
    public List<TextBean> getTextConditions() {
        List<TextBean> list = new ArrayList<>();
        String[] tags = {"都市", "古风", "悬疑", "甜宠", "逆袭", "搞笑"};
        for (int i = 0; i < tags.length; i++) {
            // Ids are 1-based, so the first tag gets id 1 and the sixth gets id 6. Title and text
            // are the same string.
            list.add(new TextBean(i + 1, tags[i], tags[i]));
        }
        list.get(0).selected = true;
        return list;
    }

    /**
     * 音频工具
     */
    public List<TextBean> getAudioTools() {
        // Cached audio tool list with ids 1 and 2.
        if (audioTools.isEmpty()) {
            audioTools.add(new TextBean(1, "音频提取", R.mipmap.ic_tool_yptq));
            audioTools.add(new TextBean(2, "音频格式转换", R.mipmap.ic_tool_ypgszs));
        }
        return audioTools;
    }

    /**
     * A new list of five story passages with ids 1 to 5 and an empty third argument.
     */
    public List<TextBean> getStoryExamples() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "我用五年的时间，从傅思安的女朋友变成了他的妻子，可是他不爱我。", ""));
        list.add(new TextBean(2, "我心存侥幸，以为自己总能感动他，却没料到，他的变心比真心来得更快。公开、明目张胆的偏心……我没能拥有的一切，都被傅思安给了那个女孩，他甚至允许，那个女孩在所有人面前欺辱我。但他不知道，攻略失败的我，就快死了。", ""));
        list.add(new TextBean(3, "傅思安像往常一样没有回来，我躺在床上，睁着眼，看着黑漆漆的夜像雾一样笼罩着这座华丽但空荡的别墅。五年了，我还是没能让他爱上我。", ""));
        list.add(new TextBean(4, "一股剧烈的疼痛笼罩了我，我捂住嘴角，腥甜的液体从我的手指缝里渗了出来。", ""));
        list.add(new TextBean(5, "我没有多余的时间了，如果这个月我还不能攻略下傅思安，我就会被系统制裁，得胃癌死去。然而，手机那边迟迟不回的消息，许久没有动过的枕头，所有的所有都在提醒我，我好像注定要失败了。", ""));
        return list;
    }

    /**
     * Looks up an entry of getResolutions by its resolution string. For example, "1280x720"
     * returns the 16:9 entry. An empty input, or one with no match such as "720x720", returns
     * index 0, the 9:16 entry. Through getInstance it reads the shared singleton's list, which is
     * this same object.
     */
    public TextBean findResolution(String wh) {
        if (StringUtil.isEmpty(wh)) {
            return DataManager.getInstance().getResolutions().get(0);
        } else {
            List<TextBean> resolutions = DataManager.getInstance().getResolutions();
            for (TextBean resolution : resolutions) {
                if (wh.equals(resolution.resolution)) {
                    return resolution;
                }
            }
        }
        return DataManager.getInstance().getResolutions().get(0);
    }

    /**
     * A new list. The integer argument runs 0, 5, 1, 2, 7, 8 and does not follow list order, so do
     * not assume it is a position.
     */
    public List<TextBean> getVipMenus() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("图文成片",
                "图片快速生成视频", 0, R.mipmap.ic_vip_menu_1));
        list.add(new TextBean("小说漫画推文",
                "小说一键转视频", 5, R.mipmap.ic_vip_menu_4));
        list.add(new TextBean("视频生成",
                "高品质视频生成", 1, R.mipmap.ic_vip_menu_2));
        list.add(new TextBean("图片生成",
                "AI智能创意绘画", 2, R.mipmap.ic_vip_menu_3));
        list.add(new TextBean("视频导出",
                "便捷下载分享", 7, R.mipmap.ic_vip_menu_5));
        list.add(new TextBean("推文工具",
                "推文视频创作利器", 8, R.mipmap.ic_vip_menu_6));
        return list;
    }

    /**
     * Cached list of ten entries with ids 1 to 10. They share the same name and description and
     * differ only by id.
     */
    public List<TextBean> getCharacterItems() {
        if (characterItems.isEmpty()) {
            characterItems.add(new TextBean(1, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(2, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(3, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(4, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(5, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(6, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(7, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(8, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(9, "艾琪", "四川女生，泼辣热情"));
            characterItems.add(new TextBean(10, "艾琪", "四川女生，泼辣热情"));
        }
        return characterItems;
    }

    /**
     * A new list with ids 1 to 6, each with its own icon_ai_script mipmap.
     */
    public List<TextBean> getScriptTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "影视解说", R.mipmap.icon_ai_script1));
        list.add(new TextBean(2, "情感语录", R.mipmap.icon_ai_script2));
        list.add(new TextBean(3, "励志鸡汤", R.mipmap.icon_ai_script3));
        list.add(new TextBean(4, "带货文案", R.mipmap.icon_ai_script4));
        list.add(new TextBean(5, "讲解文案", R.mipmap.icon_ai_script5));
        list.add(new TextBean(6, "恋爱指导", R.mipmap.icon_ai_script6));
        return list;
    }

    /**
     * Builds a new list on each call; getScriptExamples relies on this to give every example its
     * own copy.
     */
    public List<TextBean> getCharacterProfiles() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "傅思安1", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(2, "傅思安2", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(3, "傅思安3", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(4, "傅思安4", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        return list;
    }

    /**
     * Cached tools list; the ids (12, 15, 16, 17, 10) are not in display order.
     */
    public List<TextBean> getToolItems() {
        if (toolItems.isEmpty()) {
            toolItems.add(new TextBean(12, "文案提取", R.mipmap.ic_tools_watq));
            toolItems.add(new TextBean(15, "去水印", R.mipmap.ic_tools_link_qsy));
            toolItems.add(new TextBean(16, "故事创作", R.mipmap.ic_tools_gscz));
            toolItems.add(new TextBean(17, "视频去字幕", R.mipmap.ic_tools_spqzm));
            toolItems.add(new TextBean(10, "AI伪原创", R.mipmap.ic_tools_wyc));
        }
        return toolItems;
    }
}
