/*
 * Screen where the user enters a title and body text, picks a category tag, and sends these as
 * prompt parameters to GalleryFilmConfirmationActivity. initView fills the title bar, a live
 * character counter, a horizontal list of sample stories and a list of tags. A tapped sample
 * copies its title and text into the inputs, and a tapped tag becomes the selected one in its
 * adapter. The generate button either starts the login flow or builds a ParamsInfos and launches
 * the confirmation screen. If that screen returns RESULT_OK, its data is passed back to this
 * screen's caller and this screen closes.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.dradato.playlet.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.dradato.playlet.aiui.adapter.rv.TextConditionAdapter;
import com.dradato.playlet.databinding.AICopyGenerationBinding;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.network.bean.VideoTextExampleBean;
import com.dradato.playlet.data.SortInfoRepository;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AICopyGenerationActivity extends BaseVBActivity<AICopyGenerationBinding> {
    private ActivityResultLauncher<Intent> activityResultLauncher;

    CartoonCopySampleAdapter sampleAdapter;
    private List<VideoTextExampleBean> exampleList;
    private TextConditionAdapter conditionAdapter;
    private List<TextBean> conditionList;
    /**
     * This value is read once, when the activity object is created. It feeds both the counter text
     * and the input's length limit, so a config change made later is not picked up by this screen.
     */
    private int maxLength = AppConfig.getInstance().getCopyMaxLength();

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void initView() {
        initTitleBar(getBinding().titleLayout.titleBar);
        getBinding().titleLayout.titleTv.setText("AI文案生成");
        // The counter starts at zero, for example "0/500" when the configured limit is 500.
        getBinding().countTv.setText("0/" + maxLength);
        getBinding().contentEt.setMaxLength(maxLength);

        //用于接收从其他activity返回的数据
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK is forwarded. A cancelled or failed result leaves this
                        // screen open with the user's input intact.
                        if (result.getResultCode() == RESULT_OK) {
                            setResult(RESULT_OK, result.getData());
                            finish();
                        }
                    }
                }
        );

        getBinding().contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter is taken from the whole current text, not from the change counts.
                // Pasting 3 characters into 10 shows "13/" followed by the limit.
                int length = getBinding().contentEt.getText().toString().length();
                getBinding().countTv.setText(length+"/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // onEditTouch returns false, so the EditText still gets the touch for cursor placement and
        // its own scrolling.
        getBinding().contentEt.setOnTouchListener((v, event) -> onEditTouch(v, event));

        //剧情示例
        exampleList = SortInfoRepository.getInstance().getVideoTextExamples();
        sampleAdapter = new CartoonCopySampleAdapter();
        sampleAdapter.setList(exampleList);
        sampleAdapter.setOnItemClickListener((adapter, view, position) -> onSampleItemClick(adapter, view, position));
        getBinding().sampleRv.setAdapter(sampleAdapter);
        getBinding().sampleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //添加分类标签
        conditionList = DataManager.getInstance().getTextConditions();
        conditionAdapter = new TextConditionAdapter();
        conditionAdapter.setList(conditionList);
        conditionAdapter.setOnItemClickListener((adapter, view, position) -> onConditionItemClick(adapter, view, position));
        getBinding().conditionRv.setAdapter(conditionAdapter);
        getBinding().conditionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        initListeners();
    }

    private void initListeners() {
        getBinding().clearBtn.setOnClickListener((v) -> onClearClick(v));
        getBinding().generateBtn.setOnClickListener((v) -> onGenerateClick(v));
    }

    /**
     * 是否可以滚动
     */
    private boolean onEditTouch(View v, MotionEvent event) {

        // This runs only when the text is long enough to scroll. The parent is then blocked from
        // taking the gesture, so dragging scrolls the text and not the surrounding container.
        if(Utils.canVerticalScroll(getBinding().contentEt)) {
            // 禁止父View拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // When the finger lifts, the parent may intercept touches again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 恢复父View的触摸事件
               v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        return false;
    }

    private void onConditionItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The selection lives in the adapter; startGeneration later reads it back through
        // getSelectedItem.
        conditionAdapter.setSelected(position);
    }

    private void onSampleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VideoTextExampleBean item = exampleList.get(position);
        getBinding().titleEt.setText(item.getTitle());
        // Both setText calls trigger the TextWatcher, so the counter updates to the sample's
        // length.
        getBinding().contentEt.setText(item.getExample_text());
    }

    private void onClearClick(View v) {
        // Only the body is cleared; the title stays. The watcher resets the counter to 0.
        getBinding().contentEt.setText("");
    }

    private void onGenerateClick(View v) {
        // A logged-out user is sent to login and nothing is generated. The user must tap the
        // button again after logging in.
        if (!UmengEvents.getInstance().isLogin()) {
           Utils.goLogin(this);
        } else {
            startGeneration();
        }
    }

    private void startGeneration() {
        ParamsInfos paramsInfos = new ParamsInfos();
        // The content field is left empty. The user's input goes in conditions, in a fixed order:
        // title, body, then the selected tag's text.
        paramsInfos.content = "";
        paramsInfos.promptId = "376";
        ArrayList<String> conditions = new ArrayList<>();
        conditions.add(getBinding().titleEt.getText().toString());
        conditions.add(getBinding().contentEt.getText().toString());
        conditions.add(conditionAdapter.getSelectedItem().text);

        paramsInfos.conditions = conditions;

        // The extras are read by GalleryFilmConfirmationActivity under these keys, so their names
        // and values must match what it expects.
        Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("key_type", "小说漫画-AI写文案");
        // The outcome comes back through the callback registered in initView.
        activityResultLauncher.launch( intent);
    }
}
