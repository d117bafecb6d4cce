/*
 * Text editing screen that starts from the "key" extra, caps input at the configured maximum
 * length with a live counter, and returns the edited text to its caller. The two extract buttons
 * open ExtractCopyActivity with type 0 or 1. Rewritten text arrives as an RxBus "refresh" event
 * labelled "textChange" and replaces the field's content. Confirming with empty text shows a toast
 * and keeps the screen open; otherwise the text becomes the RESULT_OK data under "key" and the
 * screen finishes.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.databinding.EditeTextBinding;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.aiui.extract.ExtractCopyActivity;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.utils.StringUtil;

public class EditeTextActivity extends BaseVBActivity<EditeTextBinding> {


    private String initialText; // 初始化文本
    /**
     * Read at construction and again in initView. The filter keeps the value it had when
     * bindListeners ran, while the counter reads the field on every change.
     */
    int maxLength = AppConfig.getInstance().getMaxTextLength();

    /**
     * 清空文案
     * @param view
     */
    private void clearText(View view) {
        getBinding().contentEt.setText("");
    }

    private void onCopyExtractClick(View view){
        openExtract(0);
    }


    /**
     * 确认
     * @param view
     */
    private void onConfirmClick(View view) {
        String resultContent = getBinding().contentEt.getText().toString();
        if (StringUtil.isEmpty(resultContent)) {
            showToast("请输入文案");
            return;
        }
        Intent data = new Intent();
        data.putExtra("key", resultContent);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void bindListeners() {
        // 清空
        getBinding().clearBtn.setOnClickListener(this::clearText);
        // 确认
        getBinding().confirmBtn.setOnClickListener(this::onConfirmClick);

        // 设置输入框限制最多输入字数
        getBinding().contentEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
        // 输入框字数监听，最多输入字数
        getBinding().contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = getBinding().contentEt.getText().toString().length();
                getBinding().countTv.setText(length + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 提取类型0
        getBinding().copyExtractBtn.setOnClickListener(this::onCopyExtractClick);

        // 提取类型1
        getBinding().textExtractBtn.setOnClickListener(this::onTextExtractClick);

    }

    private void onTextExtractClick(View view){
        openExtract(1);
    }


    /**
     * 打开提取页面
     * @param type 提取类型
     */
    private void openExtract(int type){
        Intent intent = new Intent(this, ExtractCopyActivity.class);
        // The type travels as an int extra under "key".
        intent.putExtra("key", type);
        startActivity(intent);
    }


    @Override
    protected void initView() {
        initTitleBar(getBinding().titleBar.titleLayout);
        RxBus.get().register(this);

        // 获取参数
        Intent intent = getIntent();
        initialText = intent.getStringExtra("key");
        // 初始化控件值
        getBinding().titleBar.titleTv.setText("编辑文案");
        maxLength = AppConfig.getInstance().getMaxTextLength();
        if (StringUtil.isNotEmpty(initialText)) {
            getBinding().contentEt.setText(initialText);
            // Set by hand because the counting watcher is only added later, in bindListeners.
            getBinding().countTv.setText(initialText.length() + "/" + maxLength);
        }

        bindListeners();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus registration made in initView.
        RxBus.get().unregister(this);
    }

    /**
     * 接收刷新事件
     * @param item media item
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item){
        String label = item.label;
        // Other labels are ignored; the new text passes through the watcher, so the counter
        // updates.
        if (label.equals("textChange")){
            // 改写文本
            getBinding().contentEt.setText(item.getTitle());
        }
    }


}
