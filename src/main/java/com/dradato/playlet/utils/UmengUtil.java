/*
 * Sends usage analytics to Umeng through MobclickAgent under a fixed set of event IDs held as
 * constants. Each helper builds either a text label or a string map from its arguments. Most
 * helpers log it through AppLogger, then pass it with the application context to one of the three
 * event overloads. Every helper catches any Exception and logs only its message, so a reporting
 * failure does not reach the caller.
 */
package com.dradato.playlet.utils;

import android.content.Context;

import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.data.VipManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import com.dradato.playlet.common.log.util.AppLogger;

public class UmengUtil {
    public static final String LOG = "LOG";
    /**
     * 提取时间
     */
    public static final String EXTRACT_TIME = "extract_time";
    /**
     * 用户使用情况
     */
    public static final String USER_USE = "user_use";
    /**
     * 用户使用VIP情况
     */
    public static final String VIP_USER_USE = "vip_use";
    /**
     * 耗时情况
     */
    public static final String TIME_CONSUMING = "time_consuming";
    /**
     * 用户进入情况
     */
    public static final String USER_ENTER = "user_enter";
    /**
     * 用户意向情况
     */
    public static final String USER_INTENT = "user_intent";
    /**
     * 用户保存情况
     */
    public static final String USER_SAVE = "user_save";

    /**
     * 提取时间
     *
     * @param info
     */
    public static void extractEvent(String info) {
        try {
            AppLogger.log(info);
            event(BaseApplication.getInstance(), EXTRACT_TIME, info);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }


    /**
     * 用户使用情况
     *
     * @param userId
     * @param message
     * @param from
     */
    public static void useEventMapUserUse(String userId, String message, String from) {
        // Callers that give no status get code "200" in the map.
        useEventMapUserUse("200", userId, message, from);
    }

    /**
     * 用户使用情况
     *
     * @param code
     * @param userId
     * @param message
     * @param from
     */
    public static void useEventMapUserUse(String code, String userId, String message, String from) {
        // The map carries four keys: code, userId, message and from. HashMap stores null arguments
        // as they are.
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("code", code);
            map.put("userId", userId);
            map.put("message", message);
            map.put("from", from);
            AppLogger.log("isVip: " + VipManager.getInstance().isVip());
            // VIP users are counted under vip_use and all others under user_use. The same call
            // therefore lands in a different event depending on the VipManager state at call time.
            if (VipManager.getInstance().isVip()) {
                event(BaseApplication.getInstance(), VIP_USER_USE, map);
            } else {
                event(BaseApplication.getInstance(), USER_USE, map);
            }

        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * 耗时情况
     *
     * @param map
     */
    public static void timeEventMap(HashMap<String, String> map) {
        try {
            // The map is logged as JSON before sending, so the log shows exactly the keys
            // reported.
            AppLogger.log("timeEventMap:: " + GsonUtils.beanToJson(map));
            event(BaseApplication.getInstance(), TIME_CONSUMING, map);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * 用户使用情况
     *
     * @param playletId
     * @param info
     */
    public static void useEvent(String playletId, String info) {
        try {
            AppLogger.log(info);
            // Only info becomes the label; playletId is not part of the event.
            event(BaseApplication.getInstance(), USER_USE, info);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * 用户进入情况
     *
     * @param from
     * @param to
     */
    public static void enterEvent(String from, String to) {
        try {
            AppLogger.log("从" + from + "进入" + to);
            // The label reads 从{from}进入{to}, e.g. from "home" to "detail" gives "从home进入detail".
            event(BaseApplication.getInstance(), USER_ENTER, "从" + from + "进入" + to);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * 用户意向情况
     *
     * @param page-页面
     * @param name-此次点击的功能名
     */
    public static void exportEventLog(String page, String name) {
        try {
            // The logged text ends with the literal word false and uses an ASCII colon after 页面.
            // The event label uses a full-width colon and has no trailing false, so log lines and
            // reported labels differ.
            AppLogger.log("点击事件" + " 页面:" + page + " ;功能名:" + name + false);
            event(BaseApplication.getInstance(), USER_INTENT, "点击事件" + " 页面：" + page + " ;功能名:" + name);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * 用户保存情况
     *
     * @param info
     */
    public static void saveEvent(String info) {
        try {
            AppLogger.log(info);
            event(BaseApplication.getInstance(), USER_SAVE, info);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * Sends the event ID alone, with no label or map.
     */
    public static void event(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Each map entry is sent as an attribute of the event.
     */
    public static void event(Context context, String event, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }

    /**
     * The label is sent as the event's single string value.
     */
    public static void event(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event, label);
    }

    /**
     * 用户意向情况
     *
     * @param name-此次点击的功能名
     */
    public static void exportEvent(String name) {
        try {
            // Unlike the two-argument form, this one sends without logging and labels the event as
            // a successful creation.
            event(BaseApplication.getInstance(), USER_INTENT, "成功创作" + " 功能名:" + name);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * 用户意向情况
     *
     * @param page-页面
     * @param name-此次点击的功能名
     */
    public static void exportEvent(String page, String name) {
        try {
            AppLogger.log("点击事件" + " 页面:" + page + " ;功能名:" + name + false);
            // Logs and reports the same texts as exportEventLog under user_intent.
            event(BaseApplication.getInstance(), USER_INTENT, "点击事件" + " 页面：" + page + " ;功能名:" + name);
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
    }
}
