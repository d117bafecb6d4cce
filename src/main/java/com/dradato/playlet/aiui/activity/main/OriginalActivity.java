/*
 * Collects a text and options for a rewrite task and sends them to the result screen. initView
 * registers with RxBus and sets up the input limit and counter, the 1-to-10 intensity bar saved in
 * preferences, the example strip and two single-choice condition rows. onViewClicked dispatches
 * clicks by view id. The AI original path checks the text, the login and a quota through
 * writeRequestHelp. goToResult then packs the content, intensity, high-original flag and chosen
 * conditions into ParamsInfos for task "1020". Text from the extraction screens arrives through
 * onRefresh, and onDestroy must undo the RxBus registration.
 */
package com.dradato.playlet.aiui.activity.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.aiui.activity.HistoryRecordsActivity;
import com.dradato.playlet.aiui.activity.ResultShowActivity;
import com.dradato.playlet.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.dradato.playlet.aiui.adapter.rv.TextConditionAdapter;
import com.dradato.playlet.aiui.extract.ExtractCopyActivity;
import com.dradato.playlet.billing.listener.WriteRequestCallback;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.SortInfoRepository;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.network.bean.VideoTextExampleBean;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.widget.ChineseNumberEditText;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewrite ("original") writer: the text to rewrite (typed, taken from an example, or brought
 * back by the copy/picture extraction as RxBus "refresh"/"textChange"), the rewrite intensity
 * (1..10), the high-original switch and extra requirements (tone, audience) in the advanced
 * setup. AI original → login and quota gate → task "1020" on ResultShowActivity.
 * Views and clicks are wired by OriginalActivity_ViewBinding.
 */
public class OriginalActivity extends BaseActivity {

    LinearLayout mRootLl;
    TextView mTitleTv;
    TextView rightTv;
    RecyclerView originalExtraFunction;
    RecyclerView originalExtraFunction2;
    ImageView mOriginalExtraDel;
    AppCompatSeekBar rewriteIntensitySeekBar;
    TextView showRewriteIntensity;
    TextView mSizeTv;
    ChineseNumberEditText mInputEt;
    FrameLayout mUnoriginalLl;
    RecyclerView mExampleRv;

    /**
     * Shown as the title and passed on as the result screen's "from" extra.
     */
    private String title = "剧本改编";
    /**
     * Read once from AppConfig. It limits the input and is the denominator of the length counter.
     */
    private int maxLength;
    private List<VideoTextExampleBean> examples;
    private TextConditionAdapter toneAdapter;
    private TextConditionAdapter audienceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        // Registered here and unregistered in onDestroy. Without the unregister, the bus would
        // keep the destroyed activity and still deliver events to it.
        RxBus.get().register(this);
        mTitleTv.setText(title);
        rightTv.setText("历史记录");

        maxLength = AppConfig.getInstance().getMaxTextLength();
        mInputEt.setMaxLength(maxLength);
        mSizeTv.setText("0/" + maxLength);
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onEditChanged(int count) {
                // Counts the whole current text rather than using count; e.g. 12 characters show
                // "12/" followed by maxLength.
                mSizeTv.setText(mInputEt.getText().length() + "/" + maxLength);
            }
        });
        mInputEt.setOnTouchListener(this::onInputTouch);

        int intensity = SPUtils.getRewriteIntensity();
        // Progress runs 0..9 and maps to intensity progress+1, so the stored 1..10 range fits;
        // e.g. intensity 7 shows progress 6.
        rewriteIntensitySeekBar.setMax(9);
        rewriteIntensitySeekBar.setProgress(intensity - 1);
        showRewriteIntensity.setText(String.valueOf(intensity));
        rewriteIntensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saved on every change, so goToResult can read the value from preferences instead
                // of from the bar.
                SPUtils.setRewriteIntensity(progress + 1);
                showRewriteIntensity.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Kept in a field because the click listener looks up the tapped example by position.
        examples = SortInfoRepository.getInstance().getVideoTextExamples();
        CartoonCopySampleAdapter exampleAdapter = new CartoonCopySampleAdapter();
        exampleAdapter.setList(examples);
        exampleAdapter.setOnItemClickListener((adapter, view, position) ->
                mInputEt.setText(examples.get(position).getExample_text()));
        mExampleRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mExampleRv.setAdapter(exampleAdapter);

        // Both rows are kept so the clear button and goToResult can read or reset their choices.
        toneAdapter = extraAdapter(originalExtraFunction, DataManager.getInstance().getHumorTones());
        audienceAdapter = extraAdapter(originalExtraFunction2, DataManager.getInstance().getAudienceTypes());
    }

    /** A single-choice row of extra requirements; custom entries (id -999) need an input and are left out. */
    private TextConditionAdapter extraAdapter(RecyclerView recyclerView, List<TextBean> items) {
        // Filters into a new list but resets selected on the original items, so any earlier choice
        // on those shared objects is cleared each time the screen opens.
        List<TextBean> choices = new ArrayList<>();
        for (TextBean item : items) {
            if (item.id != -999) {
                item.selected = false;
                choices.add(item);
            }
        }
        TextConditionAdapter adapter = new TextConditionAdapter();
        adapter.setList(choices);
        // A tap selects that position in this row only; the other row's selection is independent.
        adapter.setOnItemClickListener((a, view, position) -> adapter.setSelected(position));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        // When the input can scroll itself, the parent is asked not to take the gesture, so
        // dragging scrolls the text. Releasing the request on ACTION_UP gives the page its
        // scrolling back.
        if (Utils.canVerticalScroll(mInputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch normally.
        return false;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_right_tv) {
            startActivity(new Intent(this, HistoryRecordsActivity.class));
        } else if (id == R.id.m_delete_ll) {
            mInputEt.setText("");
        } else if (id == R.id.copy_extraction_ll) {
            // 0 opens copy extraction and 1 opens picture extraction in the same screen; the two
            // are told apart by extra "key".
            openExtract(0);
        } else if (id == R.id.photo_fetch_ll) {
            openExtract(1);
        } else if (id == R.id.advanced_setup_tv) {
            // Flips between VISIBLE and GONE; any other state becomes VISIBLE.
            View advanced = findViewById(R.id.m_advanced_ll);
            advanced.setVisibility(advanced.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.original_extra_del) {
            // -1 is passed to both rows as a position that no item has.
            toneAdapter.setSelected(-1);
            audienceAdapter.setSelected(-1);
        } else if (id == R.id.m_hign_original_ll) {
            // The view's selected state is the only store of the high-original switch; goToResult
            // reads it as isSecProduce.
            mUnoriginalLl.setSelected(!mUnoriginalLl.isSelected());
            mUnoriginalLl.setBackgroundResource(mUnoriginalLl.isSelected() ? R.drawable.rect_theme_7 : R.drawable.rect_e6e6e6_7);
        } else if (id == R.id.m_ai_original_tv) {
            onAiOriginalClick();
        }
    }

    private void openExtract(int type) {
        Intent intent = new Intent(this, ExtractCopyActivity.class);
        intent.putExtra("key", type);
        startActivity(intent);
    }

    private void onAiOriginalClick() {
        // Trimmed, so input of only whitespace counts as empty.
        String content = mInputEt.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入文本");
            return;
        }
        if (!UmengEvents.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        // Quota check; only onAllowed goes on, and it ignores its code.
        Utils.writeRequestHelp(1, new WriteRequestCallback() {
            @Override
            public void onAllowed(int code) {
                // content was captured before the check, so edits made while it runs are not sent.
                goToResult(content);
            }

            @Override
            public void onDenied(int code) {
                // Code 3 shows the daily-trial message. Code 5 shows the trial message and opens
                // the VIP centre. Any other code does nothing.
                if (code == 3) {
                    ToastUtils.showToast(OriginalActivity.this, R.string.today_trial_procedure);
                } else if (code == 5) {
                    ToastUtils.showToast(OriginalActivity.this, R.string.trial_procedure);
                    Utils.goVipCenter(OriginalActivity.this, 0);
                }
            }
        });
    }

    private void goToResult(String content) {
        ParamsInfos params = new ParamsInfos();
        params.content = content;
        params.changeType = "2";
        params.isSecProduce = mUnoriginalLl.isSelected();
        params.intensity = SPUtils.getRewriteIntensity();
        // Tone comes before audience, and a row with no pick adds nothing, so the list holds zero
        // to two titles.
        List<String> conditions = new ArrayList<>();
        for (TextConditionAdapter adapter : new TextConditionAdapter[]{toneAdapter, audienceAdapter}) {
            TextBean selected = adapter.getSelectedItem();
            if (selected != null) {
                conditions.add(selected.title);
            }
        }
        params.conditions = conditions;

        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1020");
        intent.putExtra("key_index", params);
        // Passed as "from" so that the result screen shows this title.
        intent.putExtra("from", title);
        startActivity(intent);
    }

    /** Text brought back by the copy or picture extraction. */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item) {
        // Other "refresh" events share the tag, so only those labelled "textChange" replace the
        // input.
        if ("textChange".equals(item.label)) {
            mInputEt.setText(item.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
