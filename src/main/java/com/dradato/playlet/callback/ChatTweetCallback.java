package com.dradato.playlet.callback;

import android.net.Uri;

/**
 * The chat tweet screen as its parts see it: it crops a picked image (background or avatar).
 */
public interface ChatTweetCallback {

    void startCrop(Uri imageUri);
}
