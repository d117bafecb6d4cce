package com.dradato.playlet.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/**
 * JSON conversions for beans and server answers.
 */
public class GsonUtils {

    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    public static Gson buildGson() {
        return gson;
    }

    public static String beanToJson(Object bean) {
        return gson.toJson(bean);
    }

    /** The bean read from the text, or null when the text is not JSON of that shape. */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
