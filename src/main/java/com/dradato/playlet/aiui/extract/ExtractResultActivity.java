package com.dradato.playlet.aiui.extract;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.ClipboardHelper;
import com.hwangjr.rxbus.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Shows the extracted text (extra "content") for editing: copy it, or use it — handed to the
 * page that asked for an extraction as RxBus "refresh" MediaItem("textChange") with the text as
 * title — and close.
 */
public class ExtractResultActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_result_et)
    EditText mResultEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_result;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mResultEt.setText(getIntent().getStringExtra("content"));
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.m_extract_tv})
    public void onClick(View view) {
        String text = mResultEt.getText().toString();
        if (view.getId() == R.id.m_back_iv) {
            finish();
        } else if (view.getId() == R.id.m_copy_tv) {
            ClipboardHelper.getInstance().copyText(this, text);
        } else if (view.getId() == R.id.m_extract_tv) {
            MediaItem item = new MediaItem("textChange");
            item.setTitle(text);
            RxBus.get().post("refresh", item);
            finish();
        }
    }
}
