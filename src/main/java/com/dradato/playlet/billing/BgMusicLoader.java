/*
 * Fetches the music tabs with the checked request "music" and keeps the parsed list in a static
 * field shared by all loaders. Later calls without refresh get that list at once; an unparseable
 * answer, missing data or a failed request reports onFailed and leaves the kept list as it was.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.dradato.playlet.network.bean.BgMusicItems;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.utils.GsonUtils;
import com.fenvero.common.callback.ResultCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the background-music catalogue (tabs of tracks) from the server ("music"); the list is
 * kept and served again unless a refresh is asked for.
 */
public class BgMusicLoader {

    public interface Callback {
        void onLoaded(ArrayList<BgMusicItems> data);

        void onFailed();
    }

    /**
     * Static, so one loader's fetch serves every other instance for the life of the process.
     */
    private static ArrayList<BgMusicItems> cache;

    public void loadMusicList(boolean refresh, Callback callback, Context context) {
        if (!refresh && cache != null) {
            // Delivered synchronously here, whereas a network answer arrives later on the main
            // thread.
            callback.onLoaded(cache);
            return;
        }
        ApiClient.request(context, "music", new HashMap<String, Object>(), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                BaseNetBean<ArrayList<BgMusicItems>> bean = null;
                try {
                    bean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<ArrayList<BgMusicItems>>>() {
                    }.getType());
                } catch (RuntimeException ignored) {
                }
                if (bean == null || bean.getData() == null) {
                    callback.onFailed();
                    return;
                }
                // Only a successful parse replaces the kept list.
                cache = bean.getData();
                callback.onLoaded(cache);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed();
            }
        });
    }
}
