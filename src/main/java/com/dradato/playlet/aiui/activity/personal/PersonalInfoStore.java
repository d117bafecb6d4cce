package com.dradato.playlet.aiui.activity.personal;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.network.bean.PersonalInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The record of personal information the app has read (shown on the personal-information
 * screen), one list per type, kept as JSON in preferences.
 */
public class PersonalInfoStore {

    public static final String TYPE_DEVICE_INFO = "device_info";
    public static final String TYPE_DEVICE_BRAND = "device_brand";

    private static PersonalInfoStore instance;
    private final Gson gson = new Gson();

    public static synchronized PersonalInfoStore getInstance() {
        if (instance == null) {
            instance = new PersonalInfoStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("personal_info", Context.MODE_PRIVATE);
    }

    /** The stored list of type; empty when none. */
    public List<PersonalInfo> getList(String type) {
        String json = prefs().getString(type, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<PersonalInfo> list = gson.fromJson(json, new TypeToken<List<PersonalInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveList(String type, List<PersonalInfo> list) {
        prefs().edit().putString(type, gson.toJson(list)).apply();
    }
}
