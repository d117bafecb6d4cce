/*
 * Turns the text typed on this screen into a video generation task, with optional images or a
 * video as source media. initView registers for RxBus "refresh" events and onDestroy unregisters;
 * those events keep the dubbing, music and subtitle summary labels current. The generate button
 * opens a mode dialog, and each mode ends in generate: picked images are uploaded and sent as type
 * 1, a picked video is uploaded (or a library item used) and sent as type 2, and plain text is
 * sent as type 3. generate checks the text, then submitGeneration runs a sensitivity check before
 * submitting the task, and on success opens WorkActivity and finishes this screen. The smart
 * rewrite button instead sends the text to GalleryFilmConfirmationActivity, or to login when no
 * user is logged in.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.callback.DataCallback;
import com.dradato.playlet.billing.callback.IntensityListener;
import com.dradato.playlet.billing.callback.ModeSelectListener;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.aiui.activity.LocalMaterialActivity;
import com.dradato.playlet.aiui.activity.SelectBgmActivity;
import com.dradato.playlet.aiui.activity.SelectDubbingActivity;
import com.dradato.playlet.aiui.activity.VideoSettingActivity;
import com.dradato.playlet.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.dradato.playlet.aiui.dialog.DeclarationDialog;
import com.dradato.playlet.aiui.dialog.ProgressDialog;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.DBMaterialBean;
import com.dradato.playlet.network.bean.DBWorkInfo;
import com.dradato.playlet.network.bean.PaintingStyleBean;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.FontConfig;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.GenerationTaskManager;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.voice.AnchorManager;
import com.dradato.playlet.voice.AnchorInfo;
import com.dradato.playlet.voice.TextFormatter;
import com.dradato.playlet.upload.UploadManager;
import com.dradato.playlet.upload.UploadCallback;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.LogUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.SensitivityCheckUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.common.log.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ExtractInnovationActivity extends BaseActivity {

    /**
     * Prefixes the saved log lines and serves as the source label in the generation events
     * recorded through UmengUtil.
     */
    public static final String SOURCE_NAME = "爆款复刻-输入文案";

    @BindView(R.id.bgm_tv)
    TextView bgmTV;
    @BindView(R.id.dubbing_tv)
    TextView dubbingTV;
    @BindView(R.id.audio_tv)
    TextView audioTV;
    @BindView(R.id.input_text_et)
    EditText inputEditText;
    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.text_num_tv)
    TextView mTextNumTv;
    @BindView(R.id.rewrite_intensity)
    TextView rewriteIntensity;
    @BindView(R.id.edit_rewrite_intensity)
    TextView editRewriteIntensity;

    ProgressDialog progressDialog;

    /**
     * Read once when the instance is built and used only for the counter text; the input filter
     * and generate read AppConfig again.
     */
    private int maxTextLength = AppConfig.getInstance().getMaxTextLength();

    private final StringBuilder stringBuilder = new StringBuilder();

    private ActivityResultLauncher<Intent> videoPickerLauncher;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private ActivityResultLauncher<Intent> materialPickerLauncher;

    /**
     * Local path of the picked video, written by the video picker callback just before uploadVideo
     * reads it.
     */
    private String videoPath;
    /**
     * Remote address sent as the only "url" entry for type 2; set either by a finished video
     * upload or by a material library pick.
     */
    private String videoUrl = null;
    /**
     * Right after an image pick this holds local paths; each upload then overwrites its own index
     * with the uploaded address, so the sent order matches the pick order.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Image uploads of the current pick still running; it is also forced to zero when a batch
     * fails.
     */
    int pendingUploads = 0;

    /**
     * 风格画风
     * */
    PaintingStyleBean paintingStyle;

    /**
     * 更新字幕文本
     * */
    private void updateSrtText() {
        String srt = CommonSetting.instance().getIsSrt() ? "开" : "关";
        // The resolution list is indexed by the stored radio position; submitGeneration uses the
        // same index for "ratio", so the label and the request agree.
        String resolution = DataManager.getInstance().getResolutions()
                .get(CommonSetting.instance().getVideoRadioPosition()).title;
        audioTV.setText(String.format("%s | 字幕：%s", resolution, srt));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);

        //注册
        RxBus.get().register(this);
        // These labels are filled from stored settings here and change later only through
        // onRefresh.
        updateDubbingText();
        updateBgmText();
        updateSrtText();
        //风格画风
        loadPaintingStyles();

        // The watcher is attached before the incoming content is set below, so that setText moves
        // the counter from 0 to the real length.
        mTextNumTv.setText("0/" + maxTextLength);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts String length, which is UTF-16 units, so a character outside the basic
                // plane counts as two.
                int currentLength = inputEditText.getText().toString().length();
                mTextNumTv.setText(currentLength + "/" + maxTextLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        videoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only this result code continues; any other code, a cancel included, leaves
                    // the screen unchanged.
                    if (result.getResultCode() == 19901026) {
                        Intent data = result.getData();
                        ArrayList<Media> mediaList = data.getParcelableArrayListExtra("select_result");
                        if (mediaList != null && !mediaList.isEmpty()) {
                            // Only the first item is used, matching the single selection asked for
                            // in pickVideo.
                            videoPath = mediaList.get(0).path;
                            uploadVideo();
                        }
                    }
                });
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 19901026) {
                        // A new pick replaces any earlier image list entirely.
                        imageUrls.clear();
                        Intent data = result.getData();
                        ArrayList<Media> mediaList = data.getParcelableArrayListExtra("select_result");
                        if (mediaList != null && !mediaList.isEmpty()) {
                            // Set before any upload starts, so the callbacks count down from the
                            // full number; picking 3 images gives 3, 2, 1, 0, and the last one
                            // calls generate(1).
                            pendingUploads = mediaList.size();
                            for (int i = 0; i < mediaList.size(); i++) {
                                imageUrls.add(mediaList.get(i).path);
                            }
                            //显示上传弹窗
                            showLoading("请稍后...");
                            for (int i = 0; i < imageUrls.size(); i++) {
                                // Each upload gets its index so it fills its own slot whatever
                                // order the uploads finish in.
                                uploadImage(imageUrls.get(i), i);
                            }
                        }
                    }
                });

        /**
         * 素材库结果
         * */
        materialPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Unlike the two picker launchers, this one expects the standard RESULT_OK.
                    if (result.getResultCode() == RESULT_OK) {
                        DBMaterialBean dbMaterialBean = (DBMaterialBean) result.getData().getSerializableExtra("key");
                        if (dbMaterialBean != null) {
                            // A library item already has a remote address, so no upload runs and
                            // the type 2 request goes out directly.
                            videoUrl = dbMaterialBean.getVideourl();
                            generate(2);
                        }
                    }
                });

        //change_intensity
        editRewriteIntensity.setText(String.valueOf(SPUtils.getRewriteIntensity()));

        // 获取传递过来的 content 数据
        String content = getIntent().getStringExtra("content");
        // 将 content 设置到输入框中
        inputEditText.setText(content);

        // Blocks typing past the configured maximum; generate still checks the length itself
        // before submitting.
        inputEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(AppConfig.getInstance().getMaxTextLength())
        });

        // Lets a long input scroll inside the field instead of the page; see handleInputTouch.
        inputEditText.setOnTouchListener((v, event) -> handleInputTouch(v, event));
    }

    /**
     * 加载风格列表
     * */
    private void loadPaintingStyles() {
        // Runs asynchronously; until a non-empty list arrives paintingStyle stays null and is put
        // into the request as "style" just as it is.
        DataManager.getInstance().loadPaintingStyles(new DataCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> styleList) {
                // The first style in the returned list becomes the default. On error, or an
                // answer with no style, paintingStyle keeps its previous value.
                if (styleList != null && !styleList.isEmpty()) paintingStyle = styleList.get(0);
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_innovation;
    }

    /**
     * 更新背景音乐TV
     */
    private void updateBgmText() {
        String bgmName = CommonSetting.instance().getBackgroundMusicName();
        // Disabled music shows "无" even when a name is still stored.
        if (StringUtil.isEmpty(bgmName) || !CommonSetting.instance().getIsBackgroundMusic()) {
            bgmName = "无";
        }
        // The volume is shown in every case, including when the name falls back to "无".
        int volume = CommonSetting.instance().getBackgroundMusicVolume();
        bgmTV.setText(String.format("%s | 音量：%s", bgmName, volume));
    }

    /**
     * 更新配音TV
     */
    private void updateDubbingText() {
        AnchorInfo anchorInfo = AnchorManager.getInstance().getCurrentAnchor();
        // With no complete current anchor the method returns and the dubbing label keeps whatever
        // it showed before.
        if (anchorInfo == null || anchorInfo.getDetail() == null ||
                anchorInfo.getDetail().getAnchor() == null) {
            return;
        }
        //获取当前主播
        String currentAnchorName = anchorInfo.getDetail().getAnchor().getName();
        // The shown name comes from the entry found by name, while the speed comes from
        // AnchorManager's own setting.
        AnchorInfo info = AnchorManager.getInstance().findByName(currentAnchorName);

        dubbingTV.setText(String.format("%s | 语速：%s",
                info.getDetail().getAnchor().getName(), AnchorManager.getInstance().getSpeed()));
    }


    /**
     * type 1 sends the uploaded image addresses, type 2 the single video address, and type 3 an
     * empty url list with text only.
     */
    private void submitGeneration(int type) {
        String phrase = inputEditText.getText().toString();
        List<String> urls = new ArrayList<>();
        if (type == 1) {
            urls.addAll(imageUrls);
        } else if (type == 2) {
            urls.add(videoUrl);
        }
        // Also shown by generate before this call; every failure branch below hides it again.
        showLoading("请稍后...");

        // The third argument is true only for text-only type 3. A failure with a plain message
        // just hides loading, while one with a word list shows the first flagged word.
        SensitivityCheckUtils.tweetSensitivityCheck(this, phrase, type == 3,
                new ResultCallback() {
                    @Override
                    public void onFailed(String code, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Map<String, Object> allMap = new HashMap<>();
                        Map<String, Object> synthRequest = new HashMap<>();
                        Map<String, Object> advanceParam = new HashMap<>();
                        Map<String, Object> fontParam = new HashMap<>();
                        //这里需要处理背景音乐为空的状态
                        if (CommonSetting.instance().getIsBackgroundMusic()) {
                            synthRequest.put("bgMusic", CommonSetting.instance().getBackgroundMusicUrl());
                        }

                        // The anchor id is read fresh from AnchorManager's current anchor when the
                        // request is built.
                        synthRequest.put("anchor", AnchorManager.getInstance().getCurrentAnchor().
                                getDetail().getAnchor().getId());
                        // These synthesis fields are fixed string literals; only speed, text and
                        // the music settings vary with user choices.
                        synthRequest.put("isEmotion", "0");
                        synthRequest.put("degree", "0");
                        synthRequest.put("style", "0");
                        synthRequest.put("speed", AnchorManager.getInstance().getSpeed() + "");
                        synthRequest.put("isNewText", "1");
                        synthRequest.put("anchorVolume", "50");
                        synthRequest.put("isSrt", "1");
                        // The raw input goes through TextFormatter before it is sent.
                        synthRequest.put("text", TextFormatter.format(phrase));

                        //advanceParam
                        advanceParam.put("textInterval", "3");
                        // Advanced audio timing values are fixed strings, apart from the music
                        // volume ratio.
                        advanceParam.put("musicStartTime", "0");
                        advanceParam.put("textVolumeRatio", "1");
                        advanceParam.put("musicEndTime", "-1");
                        advanceParam.put("afterTextTime", "0");
                        advanceParam.put("beforeTextTime", "2");
                        advanceParam.put("loopTime", "1");
                        // Uses the backstage volume value, which is separate from the volume shown
                        // on the music label.
                        advanceParam.put("musicVolumeRatio",
                                CommonSetting.instance().getBackgroundMusicVolumeBackstage());

                        //srt
                        fontParam.put("fontSize", CommonSetting.instance().getSrtSize());
                        fontParam.put("fontColor", CommonSetting.instance().getSrtColor());
                        fontParam.put("fontName", FontConfig.getInstance().getFontName());
                        fontParam.put("fontCode", FontConfig.getInstance().getFontCode());
                        fontParam.put("fontPosition", "25");
                        fontParam.put("shadow", "false");
                        fontParam.put("box", "true");

                        // Resulting shape: allMap holds synthRequest (which itself holds advance),
                        // fontParam, style, type, url, ratio, enableSrt and isEffect.
                        synthRequest.put("advance", advanceParam);
                        allMap.put("synthRequest", synthRequest);
                        allMap.put("fontParam", fontParam);

                        allMap.put("style", paintingStyle);
                        allMap.put("type", type);
                        allMap.put("url", urls);
                        // Same resolution index as updateSrtText, but the id is sent instead of
                        // the title.
                        allMap.put("ratio", DataManager.getInstance().getResolutions().
                                get(CommonSetting.instance().getVideoRadioPosition()).id);
                        /**
                         * 添加开关字幕
                         * */
                        allMap.put("enableSrt", CommonSetting.instance().getIsSrt());
                        allMap.put("isEffect", true);

                        // The request is submitted with the code "1035", and the callback is
                        // reached through any of its three overloads.
                        ApiClient.submitTask(ExtractInnovationActivity.this, "1035",
                                allMap, new ResultCallback() {
                                    @Override
                                    public void onFailed(String code, List<String> message) {
                                        hideLoading();
                                        // This failure overload shows and logs only the first
                                        // entry of the message list.
                                        showToast("注意敏感词：" + message.get(0));
                                        LogUtils.saveLogFile(SOURCE_NAME + " 1035 onFailed 注意敏感词:: " + message.get(0));
                                        UmengUtil.useEventMapUserUse("-1", UmengEvents.EVENT_GENERATE,
                                                "敏感词" + message.get(0), SOURCE_NAME);
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        UmengUtil.useEventMapUserUse(UmengEvents.EVENT_GENERATE,
                                                "成功", SOURCE_NAME);
                                        // The response is parsed with Gson into BaseNetBean of
                                        // DBWorkInfo; only code 200 counts as success.
                                        BaseNetBean<DBWorkInfo> netBean = GsonUtils.buildGson()
                                                .fromJson(message,
                                                        new TypeToken<BaseNetBean<DBWorkInfo>>() {
                                                        }.getType());
                                        LogUtils.saveLogFile(SOURCE_NAME + " 1035:: " + message);
                                        hideLoading();
                                        if (netBean.getCode() == 200) {
                                            //生成成功，刷新作品列表
                                            RxBus.get().post("refresh", new MediaItem("REFRESH_WORK_LIST"));
                                            Intent intent = new Intent(ExtractInnovationActivity.this, WorkActivity.class);
                                            startActivity(intent);
                                            showToast("任务创建完成");
                                            // Finishing after starting WorkActivity removes this
                                            // screen, so going back does not return to it.
                                            finish();
                                        } else {
                                            hideLoading();
                                            showToast(netBean.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailed(String errorMsg) {
                                        // Failure with a single message: the message is shown as
                                        // it is and logged with the same prefix.
                                        hideLoading();
                                        showToast(errorMsg);
                                        LogUtils.saveLogFile(SOURCE_NAME + " 1035 onFailed 注意敏感词:: " + errorMsg);
                                        UmengUtil.useEventMapUserUse("-1", UmengEvents.EVENT_GENERATE, errorMsg, SOURCE_NAME);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(String code, List<String> message) {
                        hideLoading();
                        // Hides loading first, then shows the first flagged word and hands the
                        // list to Utils.illegalMessageCode along with the input field and the
                        // checked text; any exception in that step is caught and printed.
                        try {
                            showToast("敏感词：" + message.get(0));
                            Utils.illegalMessageCode(message, inputEditText, phrase);
                            UmengUtil.useEventMapUserUse("-1",
                                    UmengEvents.EVENT_GENERATE, "敏感词" + message.get(0), SOURCE_NAME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * Takes the text to the rewrite confirmation screen, where logged-in users continue; everyone
     * else is sent to login.
     */
    private void goToConfirmation(String text) {
        if (StringUtil.isEmpty(text)) {
            Toaster.O8("请输入文本");
            return;
        }
        // The reset runs before the login check, so it happens on both branches.
        GenerationTaskManager.getInstance().reset();
        // 弹出登录
        if (UmengEvents.getInstance().isLoggedIn()) {
            ParamsInfos infos = new ParamsInfos();
            // The content is trimmed here, while the emptiness check above ran on the untrimmed
            // text.
            infos.content = text.trim();
            infos.changeType = String.valueOf(2);
            infos.isSecProduce = false;
            // Intensity comes from SPUtils, not from the editRewriteIntensity label.
            infos.intensity = SPUtils.getRewriteIntensity();
            Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key", "1020"); //固定
            intent.putExtra("key_index", infos);
            intent.putExtra("key_type", "爆款复刻-输入文案");
            startActivity(intent);
        } else {
            Utils.goLogin(this);
        }
    }

    private boolean handleInputTouch(View v, MotionEvent event) {
        // While the field can scroll vertically, the parent is told not to intercept touches so
        // the drag scrolls the text, and ACTION_UP hands interception back.
        if (Utils.canVerticalScroll(inputEditText)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the EditText to handle the touch as usual, such as placing the
        // cursor.
        return false;
    }

    /**
     * The dialog is created once, reused for later uploads and reset to 0% on each call.
     */
    private void showUploadProgress() {
        if(progressDialog ==null){
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.showProgress("上传中:0%");
    }


    /**
     * Each image is stored under a fresh random UUID name with a "png" extension; upload progress
     * is ignored.
     */
    private void uploadImage(String imagePath, int position) {
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance().upload(imagePath, "generate_video", uuid.toString(), "png",
                null, new UploadCallback() {
                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onUploadFinish(boolean success, String message, String image) {
                        // Results that arrive after the activity starts finishing are dropped.
                        if (!ExtractInnovationActivity.this.isFinishing()) {
                                // One failure drops the whole pick: the list is cleared and the
                                // counter set to zero so that later callbacks return early.
                                if (!success) {
                                    showToast("上传失败，请重试");
                                    imageUrls.clear();
                                    pendingUploads = 0;
                                    hideLoading();
                                    return;
                                }
                                // After a failed upload of this pick, the others fill no slot.
                                if (pendingUploads <= 0)
                                    return;
                                // The local path at this index is replaced by the uploaded
                                // address.
                                imageUrls.set(position, image);
                                pendingUploads--;
                                if (pendingUploads <= 0) {
                                    //生成生成视频任务
                                    generate(1);
                                }

                        }
                    }
                });
    }

    /**
     * Uploads the picked video under a random UUID name with an "mp4" extension while showing
     * percentage progress, then submits type 2.
     */
    private void uploadVideo() {
        //显示上传弹窗
        showUploadProgress();
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance().upload(videoPath, "generate_video", uuid.toString(), "mp4",
                null, new UploadCallback() {
                    @Override
                    public void onProgress(float progress) {
                        // Progress is posted to the UI thread and turned into a percentage by
                        // truncation, e.g. 0.374 times 100 is 37.4, shown as 37%.
                        runOnUiThread(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (!ExtractInnovationActivity.this.isFinishing()) {
                                    progressDialog.showProgress("上传中:" + (int) (progress * 100) + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadFinish(boolean success, String message, String video) {
                        if (!ExtractInnovationActivity.this.isFinishing()) {
                            // No dialog means no progress was shown, and the result is then
                            // ignored.
                            if (progressDialog == null)
                                return;
                            progressDialog.close();
                            if (!success) {
                                showToast("上传失败，请重试");
                                hideLoading();
                                return;
                            }
                            //换成视频的【源】
                            videoUrl = video;
                            //生成生成视频任务
                            generate(2);
                        }
                    }
                });
    }

    /**
     * askType is passed through to submitGeneration as the request type (1, 2 or 3).
     */
    private void generate(int askType) {
        String text = inputEditText.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请先输入文案!");
            return;
        }
        //超去限制
        if (text.length() > AppConfig.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }
        //显示生成弹窗
        showLoading("正在生成");
        submitGeneration(askType);
    }


    private void pickVideo() {
        // Without the storage permission, the request goes to Utils.goPermission with an
        // explanation and the picker is not opened; the user has to choose the mode again.
        if (!PermissionUtils.checkPermission(ExtractInnovationActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionMsgList = new ArrayList<>();
            permissionMsgList.add("存储权限用于选择视频素材");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(ExtractInnovationActivity.this, permissionMsgList, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ExtractInnovationActivity.this, PickerActivity.class);
        // Results come back through videoPickerLauncher under the "select_result" key, with at
        // most one item allowed.
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(intent);
    }

    private void pickImages() {
        // Same permission gate as pickVideo, with a message about images.
        if (!PermissionUtils.checkPermission(ExtractInnovationActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionMsgList = new ArrayList<>();
            permissionMsgList.add("存储权限用于选择图片素材");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(ExtractInnovationActivity.this, permissionMsgList, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(ExtractInnovationActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        // Up to 10 images can be picked; each one is uploaded separately.
        intent.putExtra("max_select_count", 10);
        imagePickerLauncher.launch(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open upload dialog and undoes the RxBus registration made in initView.
        if (progressDialog != null)
            progressDialog.close();
        RxBus.get().unregister(this);
    }

    /**
     * 接收刷新事件
     */
    @Subscribe(tags = {
            @Tag("refresh")
    },thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem mediaItem) {
        // The label says which setting changed, and only the matching summary label is rebuilt.
        String label = mediaItem.label;
        //更新配音
        if (label.equals("anchor")) {
            updateDubbingText();
        } else if (label.equals("music")) {//更新背景配置
            updateBgmText();
        } else if (label.equals("srt")) {
            updateSrtText();
        } else if (label.equals("textChange")){
        }
    }

    /**
     * ButterKnife sends clicks from these six views to this one method.
     */
    @OnClick({R.id.generate_video_btn, R.id.select_bgm_btn, R.id.select_dubbing_btn, R.id.smart_rewrite, R.id.rewrite_intensity,R.id.select_audio_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_bgm_btn:
                startActivity(new Intent(this, SelectBgmActivity.class));
                break;
            case R.id.select_dubbing_btn:
                startActivity(new Intent(this, SelectDubbingActivity.class));
                break;
            case R.id.select_audio_btn:
                startActivity(new Intent(this, VideoSettingActivity.class));
                break;
            case R.id.rewrite_intensity:
                // The dialog callbacks only update the label; onReset shows the stored SPUtils
                // value again.
                DeclarationDialog.showIntensityDialog(ExtractInnovationActivity.this, new IntensityListener() {
                    @Override
                    public void onIntensityChanged(int intensity) {
                        editRewriteIntensity.setText(String.valueOf(intensity));
                    }

                    @Override
                    public void onReset() {
                        editRewriteIntensity.setText(String.valueOf(SPUtils.getRewriteIntensity()));
                    }
                });
                break;
            case R.id.smart_rewrite:
                // Empty text is rejected here before goToConfirmation is called.
                String inputText = inputEditText.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    showToast("请输入文本");
                    return;
                }
                goToConfirmation(inputText);
                break;
            case R.id.generate_video_btn:
                String text = inputEditText.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    showToast("请输入文本");
                    return;
                }
                // The mode dialog reports a position in the list from getCreationTypes, and that
                // entry's id decides the path.
                DeclarationDialog.showModeDialog(ExtractInnovationActivity.this,
                        new ModeSelectListener() {
                    @Override
                    public void onModeSelected(Dialog dialog, int position) {
                        AppLogger.log("选择模式");
                        List<TextBean> genTypeList =
                                DataManager.getInstance().getCreationTypes();
                        // Position -1, or a missing or empty type list, keeps the dialog open and
                        // shows a toast.
                        if (position == -1 || genTypeList == null || genTypeList.isEmpty()) {
                            showToast("请选择生成方式");
                            return;
                        }
                        dialog.dismiss();
                        // Id 2 picks a video and id 1 picks images, both of which upload first; id
                        // 3 opens the material library, and id 4 submits text only as type 3. Any
                        // other id does nothing.
                        switch (genTypeList.get(position).id) {
                            case 2:
                                pickVideo();
                                break;
                            case 4:
                                generate(3);
                                break;
                            case 1:
                                pickImages();
                                break;
                            case 3:
                                Intent intent = new Intent();
                                intent.setClass(ExtractInnovationActivity.this,
                                        LocalMaterialActivity.class);
                                materialPickerLauncher.launch(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;

        }
    }
}
