/*
 * Screen where the user enters story text, picks an example text and a painting style, and submits
 * the text to be split into a storyboard. Examples and styles load asynchronously from DataManager
 * into two horizontal lists, and once both are present the style list scrolls to the first
 * example's style. The dubbing, pace, music, video resolution and backdrop labels are read from
 * shared settings at start. They are read again when an RxBus "refresh" event with the matching
 * label arrives, so the activity stays registered on the bus until it is destroyed. Submitting
 * sends the text as request 1034; a successful response opens StoryboardActivity with the parsed
 * storyboard and the style selected at that moment.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.callback.DataCallback;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.databinding.CartoonTweetBinding;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.aiui.activity.SelectBgmActivity;
import com.dradato.playlet.aiui.activity.SelectDubbingActivity;
import com.dradato.playlet.aiui.activity.VideoSettingActivity;
import com.dradato.playlet.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.dradato.playlet.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.GenerationTaskManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.BaseNetListBean2;
import com.dradato.playlet.network.bean.PaintingStyleBean;
import com.dradato.playlet.network.bean.StoryboardBean;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.network.bean.VideoBackdropBean;
import com.dradato.playlet.network.bean.VideoTextExampleBean;
import com.dradato.playlet.voice.AnchorInfo;
import com.dradato.playlet.voice.AnchorManager;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 漫画推文
 */
public class CartoonTweetActivity extends BaseVBActivity<CartoonTweetBinding> {


    /**
     * Created in the style-loading callback, next to styleAdapter, and used by the scroll that
     * scrollToSelectedStyle posts.
     */
    private LinearLayoutManager styleLayoutManager;

    // 埋点页面名
    public static final String PAGE_TITLE = "小说漫画-分镜";

    /**
     * Taken from the "key" extra and passed to loadVideoTextExamples to choose which example texts
     * are loaded.
     */
    private String extraKey = null; // 示例文案类型，默认"100"
    private String extraPresetText = null; // 传递的预设文本

    /**
     * Read once when the activity is constructed; both the counter label and the input's own
     * length limit use this value.
     */
    private int maxLength = AppConfig.getInstance().getMaxTextLength();

    /**
     * First loaded example, whose style id decides which style the list scrolls to; it stays null
     * until the examples arrive.
     */
    VideoTextExampleBean selectedExample;
    CartoonCopySampleAdapter copySampleAdapter;
    CartoonTweetStyleAdapter styleAdapter;
    /**
     * The result comes back to the callback registered in initView, which replaces the input with
     * the returned "key" extra.
     */
    private ActivityResultLauncher<Intent> copyResultLauncher;


    private void onDubbingClick(View view){
        Intent intent = new Intent(this, SelectDubbingActivity.class);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private void refreshAnchorInfo(){
        AnchorInfo anchorInfo = AnchorManager.getInstance().getCurrentAnchor();
        if (anchorInfo!=null && anchorInfo.getData()!=null && anchorInfo.getData().getAnchor()!=null){
            String anchorName = anchorInfo.getData().getAnchor().getName();
            AnchorInfo anchor = AnchorManager.getInstance().findAnchor(anchorName);
            getBinding().dubbingTv.setText(anchor.getData().getAnchor().getName());
            getBinding().paceTv.setText("" + AnchorManager.getInstance().getSpeed());
        }
    }

    private void openBgmSelect(View view){
        Intent intent = new Intent(this, SelectBgmActivity.class);
        startActivity(intent);
    }


    private void openVideoSettings(View view){
        Intent intent = new Intent(this, VideoSettingActivity.class);
        startActivity(intent);
    }

    private void updateTextCount(){
        if (getBinding()==null){
            return;
        }
        // Counts Java chars of the whole text, so 12 chars with a limit of 500 shows "12/500".
        int length = getBinding().inputEt.getText().toString().length();
        getBinding().textNumTv.setText(length + "/" + maxLength);
    }

    /**
     * Runs for every touch on the input. While the input can still scroll vertically, the parent
     * is told not to intercept, so the drag scrolls the text. ACTION_UP lifts that again so the
     * parent can scroll on later gestures. Returning false leaves the event to the input's normal
     * handling.
     */
    private boolean onInputTouch(View view, MotionEvent event){
        if (Utils.canVerticalScroll(getBinding().inputEt)) {
            // 输入框可垂直滚动时禁止父组件拦截事件
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // 不消费事件
        return false;
    }

    /**
     * The loading dialog shown here is dismissed separately in each of the three callbacks, so any
     * new callback path must also dismiss it.
     */
    private void generateStoryboard(String text){
        GenerationTaskManager.getInstance().reset();
        showLoading("分镜中...");
        Map<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("text", text);
        // Request 1034 carries type "1" and the raw input text.
        ApiClient.request(this, "1034", param, new ResultCallback() {
            @Override
            public void onSuccess(String body) {
                dismissLoading();
                // 解析结果
                BaseNetListBean2<StoryboardBean> respBean =
                    GsonUtils.buildGson().fromJson(body, new TypeToken<BaseNetListBean2<StoryboardBean>>() {}.getType());

                // The style is read from the adapter when the response arrives, so a style picked
                // while the request runs is the one passed on. Before the styles have loaded, none
                // is passed and the storyboard keeps its default.
                StoryboardActivity.start(CartoonTweetActivity.this, respBean.getData(), styleAdapter == null ? null : styleAdapter.getSelectedStyle(), "小说漫画-制作");
                UmengUtil.useEventMapUserUse(UmengEvents.CARTOON_STORYBOARD, "成功", PAGE_TITLE);

            }

            @Override
            public void onFailed(String error) {
                // 请求失败
                dismissLoading();
                CartoonTweetActivity.this.showToast(error);
                // Failure analytics passes "-1" ahead of the event name, unlike the success call.
                UmengUtil.useEventMapUserUse("-1", UmengEvents.CARTOON_STORYBOARD, error, PAGE_TITLE);
            }

            @Override
            public void onFailed(String code, List<String> datas) {
                // 请求失败
                dismissLoading();
                // datas holds the flagged words and only the first is shown. A null or empty list
                // throws inside this try and is only printed, so no toast or highlight appears.
                try {
                    // 非法词汇提示
                    CartoonTweetActivity.this.showToast("敏感词："+datas.get(0));
                    Utils.illegalMessageCode(datas, getBinding().inputEt,
                        getBinding().inputEt.getText().toString());
                    UmengUtil.useEventMapUserUse("-1", UmengEvents.CARTOON_STORYBOARD, "敏感词"+datas.get(0), PAGE_TITLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void initView() {
        initTitleBar(getBinding().includeTitle.titleLayout);
        getBinding().includeTitle.titleTv.setText("短剧推文");
        // Paired with the unregister in onDestroy; onRefresh receives events only while
        // registered.
        RxBus.get().register(this);

        getBinding().textNumTv.setText("0/" + maxLength);
        getBinding().inputEt.setMaxLength(maxLength);
        // 获取参数
        Intent intent = getIntent();
        extraKey = intent.getStringExtra("key");
        extraPresetText = intent.getStringExtra("key2");
        if (StringUtil.isEmpty(extraKey)){
            extraKey = "100";
        }
        if (StringUtil.isNotEmpty(extraPresetText)){
            getBinding().inputEt.setText(extraPresetText);
            // Called by hand because the counting TextWatcher is not attached until further down.
            updateTextCount();
        }

        initExtra();

        copyResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // 文案一键生成的结果
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            String content = data.getStringExtra("key");
                            getBinding().inputEt.setText(content);
                        }
                    }
                });

        // 输入框字数实时统计
        getBinding().inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 输入框可垂直滚动时禁止父控件拦截事件
        getBinding().inputEt.setOnTouchListener((view, event)->{
            return onInputTouch(view, event);
        });

        // 加载示例
        DataManager.getInstance().loadVideoTextExamples(extraKey, new DataCallback<List<VideoTextExampleBean>>() {
            @Override
            public void onSuccess(List<VideoTextExampleBean> items) {
                copySampleAdapter = new CartoonCopySampleAdapter();
                copySampleAdapter.setList(items);
                copySampleAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Indexes the same loaded list the adapter was given, so the position maps to
                    // the shown item.
                    VideoTextExampleBean item = items.get(position);
                    // 设置到文案输入框中
                    getBinding().inputEt.setText(item.getExample_text());
                });
                getBinding().exampleRv.setAdapter(copySampleAdapter);
                getBinding().exampleRv.setLayoutManager(new LinearLayoutManager(CartoonTweetActivity.this,
                        RecyclerView.HORIZONTAL, false));
                if (items != null && !items.isEmpty()) {
                    selectedExample = items.get(0); // 默认选中第一个
                    scrollToSelectedStyle(); // 滚动到示例对应的风格
                }

            }

            @Override
            public void onError(String message) {

            }
        });
        // 加载画面风格
        DataManager.getInstance().loadPaintingStyles(new DataCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> items) {
                styleAdapter = new CartoonTweetStyleAdapter();
                styleAdapter.setList(items);
                getBinding().styleRv.setAdapter(styleAdapter);
                // Selection lives in the adapter and is read by generateStoryboard when the
                // storyboard response arrives.
                styleAdapter.setOnItemClickListener((adapter, view, position) -> {
                    styleAdapter.setSelectedPosition(position);
                });
                styleLayoutManager = new LinearLayoutManager(CartoonTweetActivity.this,
                        RecyclerView.HORIZONTAL, false);
                getBinding().styleRv.setLayoutManager(styleLayoutManager);

                scrollToSelectedStyle(); // 滚动到选中的样式
            }

            @Override
            public void onError(String message) {

            }
        });


        // 初始化数据
        bindClickListeners();
        // The same refreshes run from onRefresh for their labels, so labels shown at start and
        // after later changes come from the same code.
        refreshAnchorInfo();
        refreshVideoTitle();
        refreshBgmName();
        refreshBackdrop();
    }

    private void bindClickListeners() {
        // 清空输入框
        getBinding().delTv.setOnClickListener(this::clearInput);

        // Ai生成文案
        getBinding().aiGenerateTv.setOnClickListener(this::openCopyGeneration);

        // 选择配音
        getBinding().selectDubbingLl.setOnClickListener(this::onDubbingClick);

        // 声音配速
        getBinding().dubbingPaceLl.setOnClickListener(this::onDubbingSelectClick);

        // 选择配乐
        getBinding().audioLl.setOnClickListener(this::openBgmSelect);

        // 选择配画
        getBinding().videoLl.setOnClickListener(this::openVideoSettings);

        // 立即生成漫画
        getBinding().gvApply.setOnClickListener(this::onGenerateClick);

    }

    /**
     * 清空输入框
     * @param view
     */
    private void clearInput(View view) {
        getBinding().inputEt.setText("");
    }

    /**
     * 更新配画名称
     */
    private void refreshVideoTitle(){
        List<TextBean> videoRadio = DataManager.getInstance().getResolutions();
        // The saved position must lie within the resolutions list.
        String title = videoRadio.get(CommonSetting.instance().getVideoRadioPosition()).title;
        getBinding().videoTv.setText(title);
    }

    private void onDubbingSelectClick(View view){
        Intent intent = new Intent(this, SelectDubbingActivity.class);
        startActivity(intent);
    }


    private void refreshBgmName(){
        String name = CommonSetting.instance().getBackgroundMusicName();
        // Shows "无" both when no name is saved and when background music is turned off, even if a
        // name is still saved.
        if (StringUtil.isEmpty(name) || !CommonSetting.instance().getIsBackgroundMusic()){
            name = "无";
        }
        getBinding().audioTv.setText(name);
    }


    /**
     * 设置输入框内容
     * @param content
     */
    private void setInputText(String content) {
        getBinding().inputEt.setText(content);
    }

    // 将风格列表滚动到选中示例对应的风格
    private void scrollToSelectedStyle() {
        // Runs from both load callbacks; the one that finishes first returns here, and the one
        // that finishes second finds both set and scrolls.
        if (styleAdapter == null || selectedExample == null) return;

        // 找到选中项的位置
        int position = styleAdapter.getPositionByStyleId(selectedExample.getStyle_id());

        // 滚动到指定位置
        getBinding().styleRv.post(() -> {
             // 根据 RecyclerView 宽度和第一个子项高度计算偏移量
            int rvWidth = getBinding().styleRv.getMeasuredWidth();
            int itemHeight = getBinding().styleRv.getChildCount()>0?getBinding().styleRv.getChildAt(0).getHeight():0;
            // For a width of 1080 and a first child 200 high, the offset is (540 - 200) / 2 = 170.
            // With no children yet it is 1080 / 4 = 270.
            int offset = ((rvWidth / 2) - itemHeight) / 2;
            styleLayoutManager.scrollToPositionWithOffset(position, offset);
        });
    }


    private void openCopyGeneration(View view) {
        // The returned text is handled by the callback registered in initView.
        copyResultLauncher.launch(new Intent(this, AICopyGenerationActivity.class));
    }

    private void onGenerateClick(View view) {
        String text = getBinding().inputEt.getText().toString();
        // Empty text stops here, before any loading dialog or request.
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            return;
        }
        generateStoryboard(text);
    }

    /**
     * 刷新背景
     */
    private void refreshBackdrop(){
        // 背景文件名（无扩展）
        String backdrop = (String) SPUtils.get("BACKGROUND_VIDEO", "");
        // Stored as a VideoBackdropBean in JSON; when nothing is saved, the label keeps its
        // current text.
        if (StringUtil.isNotEmpty(backdrop)){
            VideoBackdropBean bean = GsonUtils.jsonToBean(backdrop, VideoBackdropBean.class);
            getBinding().backdropTv.setText(bean.getNameNoExtension());

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initExtra(){
    }



    /**
     * 接收刷新事件
     * @param item media item
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item){
        // 刷新主播
        String label = item.label;
        if ("anchor".equals(label)){
            refreshAnchorInfo();
        }

        // 刷新背景音乐
        else if ("music".equals(label)){
            refreshBgmName();
        }
        // 刷新配画
        else if ("srt".equals(label)){
            refreshVideoTitle();
        }
        // 文案改写
        else if ("textChange".equals(label)){
            // For "textChange", the item's title carries the new text, which replaces the whole
            // input.
            setInputText(item.getTitle());
        } else if ("VIDEO_BACKDROP".equals(label)) {
            refreshBackdrop();
        }
    }
}
