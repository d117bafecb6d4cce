/*
 * Satisfaction rating screen. It keeps the star rating as a string score and the typed text in
 * inputText, and shows a live character count out of 200. The submit button requires a score and a
 * logged-in user, then sends both through FeedbackSubmitter and finishes on success. Views and the
 * click handler are wired by the ButterKnife annotations, which EvaActivity_ViewBinding fulfils.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.billing.FeedbackSubmitter;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;

/**
 * 满意度评估
 */
public class EvaActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_eva_star)
    SimpleRatingBar mEvaStar;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_limit_tv)
    TextView mLimitTv;

    /**
     * Stays null until the rating bar reports a change, which blocks submission in onViewClicked.
     */
    String score;
    /**
     * Starts empty, so feedback with no typed text still sends "score|".
     */
    String inputText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("满意度测评");
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads from the EditText rather than s; for example, typing "good" shows "4/200".
                inputText = mInputEt.getText().toString();
                mLimitTv.setText(inputText.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEvaStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float newRating, boolean fromUser) {
                // The float is turned into text, so a 4-star rating is stored as "4.0".
                score = newRating + "";
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_eva_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_eva_tv:
                if (StringUtil.isEmpty(score)) {
                    ToastUtils.show(this, "请给满意度打分!");
                } else {
                    // A logged-out user is sent to login, and nothing is submitted until they tap
                    // again.
                    if (!UmengEvents.getInstance().isLogin()) {
                        Utils.goLogin(this);
                    } else {
                        showLoading("提交中...");
                        submitEvaluation();
                    }
                }
                break;
        }
    }

    private void submitEvaluation() {
        // The content is "score|text", e.g. "4.0|good"; with nothing typed, "4.0|".
        new FeedbackSubmitter(this).submitFeedback("满意度测评", "满意度", score + "|" + inputText, "", "", new ResultCallback() {
            @Override
            public void onFailed(String errorMessage) {
                // On failure the screen stays open with the score and text intact, so the user can
                // resubmit.
                ToastUtils.show(EvaActivity.this, "满意度提交失败!");
                dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                ToastUtils.show(EvaActivity.this, "满意度测评已提交!");
                finish();
            }
        });
    }


}
