/*
 * Callback that receives loaded key–value string data, or an error message.
 */
package com.fenvero.common.callback;

import java.util.HashMap;

public interface DataCallback {
    void onDataLoaded(HashMap<String, String> dataMap);
    void onError(String error);
}
