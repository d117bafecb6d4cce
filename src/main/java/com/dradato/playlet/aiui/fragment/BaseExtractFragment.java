package com.dradato.playlet.aiui.fragment;

import android.content.Intent;

import com.dradato.playlet.aiui.extract.ExtractResultActivity;

/**
 * Base of the pages of the copy-extraction screen: holds the three actions a page registers
 * (the host fires them, e.g. to show the last result again) and opens a text in the result screen.
 */
public class BaseExtractFragment extends BaseFragment {

    private ExtractCallback firstCallback;
    private ExtractCallback secondCallback;
    private ExtractCallback thirdCallback;

    public void setFirstCallback(ExtractCallback callback) {
        firstCallback = callback;
    }

    public void setSecondCallback(ExtractCallback callback) {
        secondCallback = callback;
    }

    public void setThirdCallback(ExtractCallback callback) {
        thirdCallback = callback;
    }

    /** Fires the page's action number index (0, 1, 2) if it registered one. */
    public void extract(int index) {
        ExtractCallback callback = index == 0 ? firstCallback : index == 1 ? secondCallback : thirdCallback;
        if (callback != null) {
            callback.onExtract();
        }
    }

    /** Opens content in the result screen; type is the kind of extraction (0 = text). */
    public void openText(String content, int type) {
        Intent intent = new Intent(requireActivity(), ExtractResultActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("key", type);
        startActivity(intent);
    }
}
