/*
 * Shows a piece of generated text and, when none is passed in, produces it through an API task.
 * initView reads the title, then either displays the ready "result" extra or, given both a code
 * and parameters, calls requestText. The callback puts the text or an error into the same view.
 * Only a non-empty answer is stored, through saveRecord. generatedText is also used by the
 * confirmation screen to pull the text out of an answer.
 */
package com.dradato.playlet.aiui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.db.AppDatabase;
import com.dradato.playlet.network.bean.DBHistoryRecords;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.utils.GsonUtils;
import com.fenvero.common.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Shows a generated text. Either the text comes ready in extra "result", or the screen runs the
 * text task itself: extra "key" is the API code (e.g. "1038"), "key_index" its ParamsInfos,
 * "from" the title. A generated text is kept in the history records.
 */
public class ResultShowActivity extends BaseActivity {

    TextView mTitleTv;
    TextView mResultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.m_root_ll));
        mTitleTv = findViewById(R.id.m_title_tv);
        mResultTv = findViewById(R.id.m_result_tv);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        String from = getIntent().getStringExtra("from");
        mTitleTv.setText(TextUtils.isEmpty(from) ? "创作结果" : from);

        String result = getIntent().getStringExtra("result");
        // A non-empty ready result wins: the task extras are then ignored and nothing is saved.
        if (!TextUtils.isEmpty(result)) {
            mResultTv.setText(result);
            return;
        }
        String code = getIntent().getStringExtra("key");
        ParamsInfos params = (ParamsInfos) getIntent().getSerializableExtra("key_index");
        // Without a code or parameters no request is made, and the screen shows just its title.
        if (TextUtils.isEmpty(code) || params == null) {
            return;
        }
        requestText(code, params);
    }

    private void requestText(String code, ParamsInfos params) {
        showLoading("正在生成中...");
        ApiClient.request(this, code, GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                String text = generatedText(data);
                // An answer with no usable "data" is reported as rejected content and is not
                // stored.
                if (TextUtils.isEmpty(text)) {
                    showMessage("创作内容违规，请重试!");
                    return;
                }
                mResultTv.setText(text);
                saveRecord(text);
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
                showMessage(error);
            }

            @Override
            public void onFailed(String errorCode, List<String> words) {
                hideLoading();
                // The flagged words are joined with a full-width comma and quoted in the message.
                showMessage("'" + TextUtils.join("，", words) + "'以上内容含有违规，请修改后重试!");
            }
        });
    }

    /**
     * Errors go both into the result view, replacing any old text, and into a toast.
     */
    private void showMessage(String message) {
        mResultTv.setText(message);
        showToast(message);
    }

    /** The text of a text task's answer (its "data"); null when there is none. */
    public static String generatedText(String answer) {
        // optString with a null fallback gives null when "data" is missing. A malformed answer
        // also gives null, so callers need only one empty check.
        try {
            return new JSONObject(answer).optString("data", null);
        } catch (JSONException e) {
            return null;
        }
    }

    private void saveRecord(String text) {
        DBHistoryRecords record = new DBHistoryRecords();
        // Stored as epoch milliseconds from the device clock.
        record.timeStamp = System.currentTimeMillis();
        record.record = text;
        AppDatabase.getInstance(this).historyRecordsDao().insert(record);
    }
}
