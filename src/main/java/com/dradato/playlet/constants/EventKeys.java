/*
 * Holds shared string keys as public compile-time constants, with no methods or state. Each field
 * is a static final String set from a literal, so Java copies its value into every class that uses
 * it at compile time, and changing a value means rebuilding those classes. The values mix
 * lowercase, camelCase and uppercase forms and match only on exact text, so the value, not the
 * field name, is what has to agree.
 */
package com.dradato.playlet.constants;

public class EventKeys {

    public static final String DRAW_DESC_GENERATOR = "draw_desc_generator";

    public static final String UPDATE_AUDIO = "update_audio";
    //登录完成
    public static final String LOGIN_COMPLETE = "login_complete";
    public static final String TXT_INPUT = "txtInput";
    public static final String HOME_INDEX = "HOME_INDEX";
    public static final String TEXT_CHANGE = "textChange";

    public static final String PAINTING_SETTINGS = "PaintingSettings";
    public static final String INIT_SDCARD = "init_sdcard";
    public static final String CAMERA_SYSC = "camera_sysc";

    /**
     * COLLECT_DATA and ANCHOR_COLLECT_DATA are distinct strings; one containing the other's text
     * does not make them equal.
     */
    public static final String COLLECT_DATA = "COLLECT_DATA";
    //账户数据
    public static final String USER_INFO = "userinfo";
    public static final String COUPON_GET = "coupon_get";
    public static final String COUPON_OVER = "coupon_over";
    public static final String REFRESH_WORK_LIST = "REFRESH_WORK_LIST";
    public static final String REFRESH_LIST = "REFRESH_LIST";

    //字符支付成功
    public static final String PAY_CHAR_SUCCESS = "pay_char_success";
    //导出支付成功
    public static final String PAY_EXPORT_SUCCESS = "pay_export_success";
    public static final String PAY_REAL_SUCCESS = "pay_real_success";
    public static final String EXTRACT_OK = "extract_ok";

    public static final String COIN = "coin";
    public static final String SCROLL_BOTTOM = "SCROLL_BOTTOM";
    public static final String ANCHOR = "anchor";
    public static final String VIP = "vip";
    public static final String SIGN_SUCCESS = "sign_success";
    public static final String VIDEO_BACKDROP = "VIDEO_BACKDROP";
    public static final String ANCHOR_COLLECT_DATA = "ANCHOR_COLLECT_DATA";
    public static final String ANCHOR_SELECT_DATA = "ANCHOR_SELECT_DATA";
    public static final String REFUSE_XIEYI = "refuse_xieyi";
    public static final String AGREE_XIEYI = "agree_xieyi";
    public static final String PAY_VIP_SUCCESS = "pay_vip_success";
    public static final String LOGIN = "login";
    public static final String IS_REAL_LOGIN = "is_real_login";
    public static final String LOGINING = "logining";
    public static final String HIDE_LOGINING = "hide_logining";
    /**
     * This holds the same text as ActionKeys.MUSIC, so the two compare equal with equals.
     */
    public static final String MUSIC = "music";
    public static final String SRT = "srt";
    public static final String FROM = "from";
    public static final String EXPORT = "export";
    public static final String FINISH = "finish";
}
