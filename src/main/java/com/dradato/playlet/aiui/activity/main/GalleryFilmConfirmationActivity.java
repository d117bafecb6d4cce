/*
 * Produces a text through an API task and hands it back to the calling activity after the user
 * checks or edits it. initView sets the title, wires the confirm button and starts requestText
 * when both task extras are present. A successful answer fills the editable field and enables
 * confirm. onConfirmClick then returns the field's current contents, which may differ from the
 * generated text.
 */
package com.dradato.playlet.aiui.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.aiui.activity.ResultShowActivity;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.utils.GsonUtils;
import com.fenvero.common.callback.ResultCallback;

import java.util.List;

/**
 * Runs a text task for its caller and lets the user confirm the text: extra "key" is the API code
 * ("1038" copy writing, "1020" rewrite), "key_index" the task's ParamsInfos, "key_type" the title.
 * The confirm button returns RESULT_OK with the (editable) text under String extra "key".
 */
public class GalleryFilmConfirmationActivity extends BaseActivity {

    EditText mResultEt;
    TextView mConfirmTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_film_confirmation;
    }

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.m_root_ll));
        String type = getIntent().getStringExtra("key_type");
        ((TextView) findViewById(R.id.m_title_tv)).setText(TextUtils.isEmpty(type) ? "确认文案" : type);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        mResultEt = findViewById(R.id.m_result_et);
        mConfirmTv = findViewById(R.id.m_confirm_tv);
        mConfirmTv.setOnClickListener(v -> onConfirmClick());

        String code = getIntent().getStringExtra("key");
        ParamsInfos params = (ParamsInfos) getIntent().getSerializableExtra("key_index");
        // Without a code or parameters no request is made.
        if (!TextUtils.isEmpty(code) && params != null) {
            requestText(code, params);
        }
    }

    private void requestText(String code, ParamsInfos params) {
        showLoading("正在生成中...");
        ApiClient.request(this, code, GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // Reuses the result screen's parser, so a missing "data" and unparsable JSON are
                // treated alike.
                String text = ResultShowActivity.generatedText(data);
                if (TextUtils.isEmpty(text)) {
                    showToast("创作内容违规，请重试!");
                    return;
                }
                mResultEt.setText(text);
                // Confirm is enabled here after a text arrives; failures leave its state
                // unchanged.
                mConfirmTv.setEnabled(true);
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
                // Failures only toast; the field keeps whatever it held before.
                showToast(error);
            }

            @Override
            public void onFailed(String errorCode, List<String> words) {
                hideLoading();
                // Names the rejected words, joined by a full-width comma, so the user knows what
                // to change.
                showToast("'" + TextUtils.join("，", words) + "'以上内容含有违规，请修改后重试!");
            }
        });
    }

    private void onConfirmClick() {
        // Reads the edited field, so the caller receives any changes the user made.
        String text = mResultEt.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入文案");
            return;
        }
        // Leaving by the back button instead returns no data, which Android reports as
        // RESULT_CANCELED.
        Intent data = new Intent();
        data.putExtra("key", text);
        setResult(RESULT_OK, data);
        finish();
    }
}
