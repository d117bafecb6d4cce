/*
 * Lets a logged-in user send one video, given as a pasted link or a picked local file, to a server
 * task that applies a chosen special effect and regulate options. Effect types load once at
 * startup into two lists, and two VfxAdapter rows are built from them; submitting is refused until
 * both adapters exist. A link is resolved by UrlSubmitter into a video URL, while a local file is
 * first uploaded through UploadManager. Both routes end in createVideoTask, whose success dialog
 * posts a work-list refresh, opens WorkActivity and finishes this screen. The dubbing and
 * background-music labels are refreshed by RxBus events tagged "refresh".
 */
package com.dradato.playlet.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.playlet.billing.UrlSubmitter;
import com.dradato.playlet.billing.listener.RecordTransListener;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.billing.callback.DataCallback;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.databinding.VideoSecondCreationBinding;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.aiui.activity.SelectBgmActivity;
import com.dradato.playlet.aiui.activity.SelectDubbingActivity;
import com.dradato.playlet.aiui.adapter.rv.VfxAdapter;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.aiui.dialog.VfxInstructionDialogs;
import com.dradato.playlet.aiui.dialog.ProgressDialog;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.manager.bean.LocalMusic;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.SynInfos;
import com.dradato.playlet.network.bean.VideoParseInfo;
import com.dradato.playlet.network.bean.VideoVfxTypeBeans;
import com.dradato.playlet.voice.AnchorManager;
import com.dradato.playlet.voice.AnchorInfo;
import com.dradato.playlet.upload.UploadManager;
import com.dradato.playlet.upload.UploadCallback;
import com.dradato.playlet.data.PlayerLifecycleHelper;
import com.dradato.playlet.data.MediaDurationUtil;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.ClipboardHelper;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.ServerRecordTrans;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.common.log.util.AppLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * NAME: VideoSecondCreationActivity<br>
 * desc: 视频二创
 */
public class VideoSecondCreationActivity extends BaseVBActivity<VideoSecondCreationBinding> {

    /**
     * The first item the picker returns; it stays null until a pick succeeds, and submitVideo
     * refuses local-mode submission while it is null.
     */
    private Media selectedMedia;
    /**
     * Registered inside initView, because AndroidX only accepts result registrations made before
     * the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Filled by loadVfxTypes, which clears and refills this list rather than assigning a new one.
     */
    List<VideoVfxTypeBeans.VideoVfxTypeBean> specialEffects = new ArrayList<>();
    List<VideoVfxTypeBeans.VideoVfxTypeBean> regulateList = new ArrayList<>();
    /**
     * Both adapters stay null until the effect types load; submitVideo reads null as "not loaded
     * yet".
     */
    VfxAdapter regulateAdapter;
    VfxAdapter effectAdapter;
    /**
     * Created on the first open of the effect help and reused afterwards; onBackPressed asks about
     * its player.
     */
    VfxInstructionDialogs.VfxInstructionDialog effectDialog;
    /**
     * Its result callback only dismisses the loading indicator, whatever code or message arrives.
     */
    ServerRecordTrans recordTrans;
    /**
     * Created on the first upload and reused; the overridden dismissLoading closes it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void initView() {
        setupToolbar(getBinding().titleBar.toolbar);

        getBinding().titleBar.titleText.setText("视频二创");
        getBinding().titleBar.rightText.setText("我的作品");
        getBinding().titleBar.rightText.setTextColor(getColor(R.color.main_color));

        // Registers the @Subscribe method onRefresh so it receives "refresh" events from the
        // dubbing and music pickers.
        RxBus.get().register(this);

        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only this exact result code, together with non-null data, counts as a
                        // pick; any other result leaves the earlier selection untouched.
                        if (result.getResultCode() == 19901026 && result.getData() != null) {
                            //处理选择结果
                            ArrayList<Media> mediaList = result.getData().getParcelableArrayListExtra("select_result");
                            if (mediaList != null) {
                                AppLogger.debug(GsonUtils.beanToJson(mediaList));
                                if (!mediaList.isEmpty()) {
                                    // Only the first item is kept, which matches the picker being
                                    // launched with a maximum count of 1.
                                    selectedMedia = mediaList.get(0);
                                    try {
                                        AppLogger.debug(GsonUtils.beanToJson(selectedMedia));
                                        // selectedMedia is assigned before this try, so if reading
                                        // the duration or formatting the label throws, the pick
                                        // still stands and only the label update is lost.
                                        Long duration = MediaDurationUtil.getDuration(selectedMedia.path);
                                        getBinding().uploadVideoText.setText(String.format("%s\n时长：%s", selectedMedia.name, LocalMusic.formatTime(duration)));
                                        Utils.setLeftDrawable(VideoSecondCreationActivity.this, getBinding().uploadVideoText, R.mipmap.icon_video_txt, -1, -1);
                                    } catch (Exception e) {
                                        AppLogger.error(e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
        );

        recordTrans = new ServerRecordTrans(this, new RecordTransListener() {
            @Override
            public void onResult(int code, String msg) {
                dismissLoading();
            }
        });

        // Listeners are bound first, and the effect types then load asynchronously, so taps can
        // arrive before the adapters exist.
        bindClickListeners();
        updateAnchorName();
        updateBgmName();
        loadVfxTypes();
    }

    @Override
    public void onBackPressed() {
        // When the effect dialog exists, PlayerLifecycleHelper may consume the back press for its
        // player; the normal back handling runs only if it does not.
        if (effectDialog != null) {
            if (PlayerLifecycleHelper.interceptBack(this, effectDialog.getPlayer())) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so player resources are released on every destruction of
        // this screen.
        PlayerLifecycleHelper.release();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(MediaItem msg) {
        String label = msg.label;
        // "anchor" refreshes the dubbing label and "music" the background-music label; any other
        // label, including the work-list refresh this screen posts itself, matches neither branch.
        if (label.equals("anchor")) {
            updateAnchorName();
        } else if (label.equals("music")) {
            updateBgmName();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateAnchorName() {
        // Bus callbacks can arrive when no binding is available, so the method returns quietly in
        // that case.
        if (getBinding() == null) return;
        AnchorInfo info = AnchorManager.getInstance().getCurrentAnchor();
        // The label is blanked when dubbing is disabled or any link in the anchor → data → anchor
        // chain is missing.
        if (AnchorManager.getInstance().isDubbingDisabled() || info == null || info.getData() == null || info.getData().getAnchor() == null) {
            getBinding().dubbingText.setText("");
        } else {
            // The current anchor's name is looked up again by name, and the found entry's name is
            // shown with the speed, e.g. "name | 语速：1.0".
            String oldName = info.getData().getAnchor().getName();
            AnchorInfo anchor = AnchorManager.getInstance().findByName(oldName);
            String name = anchor.getData().getAnchor().getName();
            getBinding().dubbingText.setText(String.format("%s | 语速：%s", name,
                    AnchorManager.getInstance().getSpeed()));
        }
    }


    private void updateBgmName() {
        String name = CommonSetting.instance().getBackgroundMusicName();
        // Shows "无" when no name is stored or background music is switched off, even if a name is
        // saved.
        if (StringUtil.isEmpty(name) || !CommonSetting.instance().getIsBackgroundMusic()) {
            name = "无";
        }
        if (getBinding() != null) {
            getBinding().audioText.setText(name);
        }
    }

    private void showSuccessDialog() {
        // The dialog cannot be cancelled or dismissed by touching outside it, so the only way out
        // is the ok_tv button.
        BottomDialog.DialogBuilder builder = new BottomDialog.DialogBuilder<>(this);
        builder.setContentView(R.layout.dialog_ok)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.ScaleAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.ok_tv, (BottomDialog dlg, View root) -> onSuccessDialogConfirm(dlg, root));

        builder.show();
    }

    private void onClearLinkClick(View view) {
        getBinding().editText.setText("");
    }

    private void onPasteClick(View view) {
        // The clipboard text replaces the field's contents rather than being appended; nothing
        // changes when it is null.
        if (ClipboardHelper.getInstance().getClipText() != null) {
            getBinding().editText.setText(ClipboardHelper.getInstance().getClipText());
        }
    }

    private void onVideoTabClick(View view) {
        showVideoSelectMode();
    }

    private void onLinkTabClick(View view) {
        showLinkInputMode();
    }

    private void onPickVideoClick(View view) {
        openVideoPicker();
    }

    private void onDubbingClick(View view) {
        startActivity(new Intent(this, SelectDubbingActivity.class));
    }

    private void onWorkListClick(View view) {
        Intent intent = new Intent(this, WorkListActivity.class);
        intent.putExtra("key", 1);
        startActivity(intent);
    }

    private void onBgmClick(View view) {
        SelectBgmActivity.start(this, 1);
    }

    private void onSubmitClick(View view) {
        submitVideo();
    }

    private void onEffectMoreClick(View view) {
        showEffectDialog();
    }

    private void bindClickListeners() {
        getBinding().titleBar.rightText.setOnClickListener(this::onWorkListClick);
        getBinding().selectDubbingLayout.setOnClickListener(this::onDubbingClick);
        getBinding().audioLayout.setOnClickListener(this::onBgmClick);

        getBinding().videoLinkText.setOnClickListener(this::onLinkTabClick);
        getBinding().videoLocalText.setOnClickListener(this::onVideoTabClick);
        getBinding().videoLocalLayout.setOnClickListener(this::onPickVideoClick);

        getBinding().copyText.setOnClickListener(this::onPasteClick);
        getBinding().deleteText.setOnClickListener(this::onClearLinkClick);

        getBinding().effectMore.setOnClickListener(this::onEffectMoreClick);
        getBinding().applyView.setOnClickListener(this::onSubmitClick);
    }

    private void loadVfxTypes() {
        // On failure only a toast appears; the adapters stay null, so later submits report that
        // the data failed to load.
        DataManager.getInstance().loadVideoVfxTypes(new DataCallback<VideoVfxTypeBeans>() {
            @Override
            public void onSuccess(VideoVfxTypeBeans data) {
                // The effect list is built before the regulate list, both from the freshly
                // refilled fields.
                specialEffects.clear();
                specialEffects.addAll(data.getSpecialEffect());
                regulateList.clear();
                regulateList.addAll(data.getRegulateList());
                setupEffectList();
                setupRegulateList();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void setupRegulateList() {
        // The first regulate entry is preselected and marked required before the adapter sees the
        // list.
        VideoVfxTypeBeans.VideoVfxTypeBean item = regulateList.get(0);
        item.setSelected(true);
        item.setRequired(true);

        regulateAdapter = new VfxAdapter();
        // Multi-select mode; createVideoTask later reads the selection through getSelectedSn.
        regulateAdapter.setSingleSelect(false);
        regulateAdapter.setList(regulateList);
        regulateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicks are passed straight to the adapter's selectItem, which decides how the
                // clicked position changes the selection.
                regulateAdapter.selectItem(position);
            }
        });
        getBinding().videoRegulateList.setAdapter(regulateAdapter);
        getBinding().videoRegulateList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    private void setupEffectList() {
        effectAdapter = new VfxAdapter();
        effectAdapter.setList(specialEffects);
        // Preselecting position 0 gives getSelectedItem a value even if the user never taps an
        // effect.
        effectAdapter.selectItem(0);
        effectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                effectAdapter.selectItem(position);
            }
        });
        getBinding().vfxSelectList.setAdapter(effectAdapter);
        getBinding().vfxSelectList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    private void showEffectDialog() {
        // Shows a toast instead of an empty dialog when the types have not loaded or came back
        // empty.
        if (specialEffects == null || specialEffects.isEmpty()) {
            showToast("数据获取失败，请稍后重试");
            return;
        }
        // The list is handed over only when the dialog is created, so a reopened dialog reuses
        // that same list object.
        if (effectDialog == null) {
            effectDialog = new VfxInstructionDialogs.VfxInstructionDialog(this);
            effectDialog.setVfxList(specialEffects);
        }
        effectDialog.show();

    }

    /**
     * The chosen mode is stored only in which layout is VISIBLE; submitVideo reads
     * videoLinkLayout's visibility to decide the route. INVISIBLE keeps the hidden layout's space.
     */
    private void showLinkInputMode() {
        getBinding().videoLinkLayout.setVisibility(View.VISIBLE);
        getBinding().videoLocalLayout.setVisibility(View.INVISIBLE);

        getBinding().videoLinkText.setBackgroundResource(R.drawable.rect_sff7d3d_r22);
        getBinding().videoLinkText.setTextColor(getColor(R.color.white));

        getBinding().videoLocalText.setBackground(null);
        getBinding().videoLocalText.setTextColor(getColor(R.color.title_color));
    }

    private void showVideoSelectMode() {
        getBinding().videoLinkLayout.setVisibility(View.INVISIBLE);
        getBinding().videoLocalLayout.setVisibility(View.VISIBLE);

        getBinding().videoLocalText.setBackgroundResource(R.drawable.rect_sff7d3d_r22);
        getBinding().videoLocalText.setTextColor(getColor(R.color.white));

        getBinding().videoLinkText.setBackground(null);
        getBinding().videoLinkText.setTextColor(getColor(R.color.title_color));
    }

    private void openVideoPicker() {
        // Without the permission, the user is sent to request it with a description, and the
        // picker does not open; the user has to tap again once it is granted.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> desc = new ArrayList<>();
            desc.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, desc, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        // A single pick fits the result handler, which keeps only the first item.
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    private void onSuccessDialogConfirm(BottomDialog dlg, View root) {
        // After closing the dialog, the refresh event is posted before WorkActivity starts, and
        // finish removes this screen from the back stack.
        if (dlg != null) {
            dlg.dismiss();
        }

        RxBus
                .get()
                .post("refresh", new MediaItem("REFRESH_WORK_LIST"));
        startActivity(new Intent(this, WorkActivity.class));
        finish();
    }

    private void parseVideoLink(String url) {
        // The link path runs only after Utils.userTools calls onAllowed; a second limit check can
        // still stop it before any loading appears.
        Utils.userTools(this, new UserToolCallback() {
            @Override
            public void onAllowed() {
                if (Utils.limitToRemoveCopyExtraction(VideoSecondCreationActivity.this)) {
                    return;
                }
                showLoading("解析中...");
                UrlSubmitter urlSubmitter = new UrlSubmitter(VideoSecondCreationActivity.this);
                urlSubmitter.submitUrl(url, new ResultCallback() {
                    @Override
                    public void onFailed(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The tool use is recorded as successful as soon as the server answers,
                        // before the answer is parsed.
                        Utils.toolUsedSuccessfully();
                        // The "解析中" indicator stays up into createVideoTask, which calls
                        // showLoading again and dismisses it when its request ends. Only an empty
                        // answer or a parse exception dismisses it here.
                        try {
                            Gson gson = new Gson();
                            Log.e("#############", "extractCopy  result==" + result);
                            // A response whose data object is missing throws inside this try, and
                            // the catch then dismisses the indicator.
                            VideoParseInfo parseInfo = gson.fromJson(result, VideoParseInfo.class);
                            if (parseInfo != null) {
                                createVideoTask(parseInfo.getData().getUrl());
                            } else {
                                dismissLoading();
                            }
                        } catch (Exception e) {
                            dismissLoading();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void createVideoTask(String videoUrl) {
        // Shows its own indicator, which also covers the "解析中" one left up by the link path.
        showLoading("请稍后");
        Map<String, Object> params = new HashMap<>();

        // The body holds the regulate adapter's selected sn, the selected effect's code and the
        // resolved or uploaded video URL, serialised as JSON.
        params.put("sn", regulateAdapter.getSelectedSn());
        params.put("specialEffectCode", effectAdapter.getSelectedItem().getCode());
        params.put("videoUrl", videoUrl);

        ApiClient.post(this, "1084", GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onFailed(String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result) {
                // The indicator is dismissed before parsing, so every server answer ends the
                // loading state whatever it contains.
                dismissLoading();
                Gson gson = GsonUtils.buildGson();
                Type type = new TypeToken<BaseNetBean<SynInfos>>() {
                }.getType();
                BaseNetBean<SynInfos> netbean = gson.fromJson(result, type);
                // Checks run in this order: outer code must be 200, data must be present, an inner
                // code of 400 opens the VIP centre without a toast, and an empty taskId shows the
                // server's message. For example, outer 200 with inner 400 goes to the VIP centre;
                // only a non-empty taskId reaches the success dialog.
                if (netbean == null || netbean.getCode() != 200) {
                    showToast("创建失败");
                    return;
                }
                if (netbean.getData() == null) {
                    showToast("创建失败");
                    return;
                }
                if (netbean.getData().getCode() == 400) {
                    Utils.goVipCenter(VideoSecondCreationActivity.this, 0);
                    return;
                }
                if (StringUtil.isEmpty(netbean.getData().getTaskId())) {
                    showToast(netbean.getData().getMessage());
                    return;
                }
                showSuccessDialog();
            }
        });


    }

    private void submitVideo() {
        // Login is checked before anything else, so a logged-out user is sent to log in even if no
        // video was chosen.
        if (!UmengEvents.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        // The task names the chosen effects, so nothing is sent before the effect types have loaded.
        if (regulateAdapter == null || effectAdapter == null) {
            showToast("数据获取失败，请稍后重试");
            return;
        }
        if (getBinding().videoLinkLayout.getVisibility() == View.VISIBLE) {
            //视频链接
            String url = getBinding().editText.getText().toString();
            // Only an empty field is rejected here; the URL's form is left to UrlSubmitter.
            if (StringUtil.isEmpty(url)) {
                showToast("请输入视频链接");
                return;
            }
            parseVideoLink(url);
        } else {
            //本地视频
            if (selectedMedia == null) {
                showToast("请选择视频");
                return;
            }
            // The local route uploads the file first; createVideoTask runs only after a successful
            // upload.
            uploadVideo(selectedMedia.path);
        }
    }

    public void uploadVideo(String videoPath) {
        AppLogger.debug(Thread.currentThread().getName());
        long fileSize = FileUtil.getFileSize(this, videoPath);
        long maxSize = AppConfig.getInstance().getMaxUploadSize();
        // Only sizes strictly above the limit are refused, so a file exactly at the limit still
        // uploads.
        if (fileSize > maxSize) {
            showToast("文件不能超过" + com.dmcbig.mediapicker.utils.u30070u3007oO08_2.〇0〇oO08(maxSize) + "M");
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressText("上传中:0%");
        }

        // A random UUID names each upload, so repeated uploads of the same file get distinct
        // remote names.
        UUID fileId = UUID.randomUUID();
        UploadManager.getInstance().uploadFile(videoPath, "video_second_creation", fileId.toString(), "mp4", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                // runOnUiThread moves each progress update onto the main thread before it touches
                // the dialog.
                runOnUiThread(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            if (progressDialog != null) {
                                // The fraction is scaled and truncated; for example 0.456 becomes
                                // 45 and shows "上传中:45%".
                                int current = (int) (progress * 100);
                                progressDialog.setProgressText("上传中:" + current + "%");
                            }
                        }
                    }
                });
            }

            @Override
            public void onUploadFinish(boolean isSuccess, String error, String remoteUrl) {
                // When the activity is finishing, the finish result is dropped and no task is
                // created.
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        // The indicator is dismissed before checking success, so both outcomes
                        // leave no dialog up.
                        dismissLoading();
                        if (!isSuccess) {
                            showToast("上传失败，请重试");
                            return;
                        }
                        // The remote URL from the upload service becomes the task's videoUrl, the
                        // same way a parsed link's URL does.
                        createVideoTask(remoteUrl);
                    }
                }
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Every dismissLoading call, including those from the link, task and record paths, also
        // closes the upload progress dialog unless the activity is finishing.
        super.dismissLoading();
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.close();
            }
        }
    }
}
