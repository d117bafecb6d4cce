/*
 * Handles the reply to the deprecated DataManager.loadDefaultHomeExamples. It parses the list,
 * stores it on the manager's homeExamples field, and then posts a HomeExamplesDeprecatedRunnable
 * through the manager when a DataCallback was given. Storing the list is what lets later
 * loadDefaultHomeExamples calls skip the request.
 */
package com.dradato.playlet.data;

import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.callback.DataCallback;
import com.dradato.playlet.network.bean.BaseNetListBean2;
import com.dradato.playlet.network.bean.HomeExampleResult;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.common.log.util.AppLogger;

class HomeExamplesDeprecatedCallback implements ResultCallback {
    final DataManager manager;
    final DataCallback callback;

    HomeExamplesDeprecatedCallback(DataManager manager, DataCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.log("result.length()::" + result.length());
        BaseNetListBean2<HomeExampleResult> data = GsonUtils.buildGson().
                fromJson(result, new HomeExamplesDeprecatedTypeToken(this).getType());
        // Overwrites whatever loadHomeExamples stored; the two share this field.
        manager.homeExamples = data.getData();
        if (callback != null) {
            manager.post(new HomeExamplesDeprecatedRunnable(this));
        }
    }
}
