/*
 * Handles the reply to DataManager.loadHomeExamples. It parses the JSON into a list of home
 * examples and stores it on the manager's shared homeExamples field. When a DataCallback was
 * given, it then posts a HomeExamplesRunnable through the manager to deliver that field. The list
 * is stored even when no callback was given.
 */
package com.dradato.playlet.data;

import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.callback.DataCallback;
import com.dradato.playlet.network.bean.BaseNetListBean2;
import com.dradato.playlet.network.bean.HomeExampleResult;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.common.log.util.AppLogger;

class HomeExamplesCallback implements ResultCallback {
    final DataManager manager;
    final DataCallback callback;

    HomeExamplesCallback(DataManager manager, DataCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.log("result.length()::" + result.length());
        BaseNetListBean2<HomeExampleResult> data = GsonUtils.buildGson().
                fromJson(result, new HomeExamplesTypeToken(this).getType());
        // Written before the post so the runnable reads this list when it runs.
        manager.homeExamples = data.getData();
        if (callback != null) {
            manager.post(new HomeExamplesRunnable(this));
        }
    }
}
