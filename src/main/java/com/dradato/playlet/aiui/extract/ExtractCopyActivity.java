/*
 * Copy-extraction screen with two routes: a link typed into the field, and the local-video
 * fragment placed in content_fl. For a link, extractLink checks the input and the limit, shows
 * loading, submits the link through UrlSubmitter, parses the reply into VideoParseInfo and hands
 * the media URL to the TxRecordTrans built in initView. That recognizer's listener ends the
 * loading state. On code 2 it increments the "RemoveCopyExtraction" counter and opens
 * ExtractResultActivity with the text; any other code shows the content as a toast.
 */
package com.dradato.playlet.aiui.extract;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.aiui.fragment.LocalVideoExtractFragment;
import com.dradato.playlet.billing.UrlSubmitter;
import com.dradato.playlet.billing.listener.RecordTransListener;
import com.dradato.playlet.network.bean.VideoParseInfo;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.TxRecordTrans;
import com.dradato.playlet.utils.Utils;
import com.fenvero.common.callback.ResultCallback;

/**
 * The copy-extraction screen ("文案提取"). Started with the int extra "key" (0 or 1: the kind of
 * extraction the caller picked). A video link is parsed by the server (API 1108) and its sound
 * recognized (TxRecordTrans); a local video goes through LocalVideoExtractFragment. Both count
 * against the daily extraction quota and show the text in ExtractResultActivity.
 */
public class ExtractCopyActivity extends BaseActivity {

    protected int extractType;
    private TxRecordTrans recordTrans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_copy;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the caller passes no "key".
        extractType = getIntent().getIntExtra("key", 0);
        setupTransparentStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.m_title_tv)).setText("文案提取");
        // The fragment is added only when none is attached, so after recreation the one restored
        // by the FragmentManager is kept rather than replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.content_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_fl, new LocalVideoExtractFragment()).commit();
        }
        // recordTrans must exist before any link is submitted, because the submit callback calls
        // into it.
        recordTrans = new TxRecordTrans(this, new RecordTransListener() {
            @Override
            public void onResult(int code, String content) {
                dismissLoading();
                // Code 2 is the success path; for example, a stored count of 3 becomes 4 and the
                // text opens in the result screen.
                if (code == 2) {
                    // SPUtils.get returns an Object, which is cast to int with 0 as the default
                    // when the key is unset.
                    SPUtils.put("RemoveCopyExtraction", (int) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                    Intent intent = new Intent(ExtractCopyActivity.this, ExtractResultActivity.class);
                    intent.putExtra("content", content);
                    startActivity(intent);
                } else {
                    showToast(content);
                }
            }
        });
        findViewById(R.id.link_extract_btn).setOnClickListener(v -> extractLink());
    }

    private void extractLink() {
        String link = ((EditText) findViewById(R.id.link_et)).getText().toString().trim();
        if (link.isEmpty()) {
            showToast("请输入视频链接");
            return;
        }
        // Stops here when Utils.limitToRemoveCopyExtraction returns true; that method decides what
        // the user sees.
        if (Utils.limitToRemoveCopyExtraction(this)) {
            return;
        }
        showLoading("解析中...");
        new UrlSubmitter(this).submitUrl(link, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                VideoParseInfo info = GsonUtils.buildGson().fromJson(result, VideoParseInfo.class);
                // Loading is dismissed here because the recognizer, whose listener would otherwise
                // dismiss it, is never reached.
                if (info == null || info.getData() == null || info.getData().getUrl() == null) {
                    dismissLoading();
                    showToast("未识别到链接");
                    return;
                }
                // Loading stays up until the recognizer's listener dismisses it.
                recordTrans.tencentTextExtractionSDK(info.getData().getUrl());
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }
}
