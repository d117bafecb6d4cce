/*
 * Lets the user revise a generated video work. It plays the existing video with its cover and
 * lists its storyboard frames horizontally. The user can regenerate the picture of one selected
 * frame from a typed prompt, then submit all frames with the stored video settings to build a new
 * video. start() packs the task and edit data into the intent, and initView() reads them back,
 * builds the cover, the picker launcher and the list. The coverReady flag links the two requests:
 * video submission stays blocked until a frame redraw in this screen has returned a picture. The
 * latest request of either kind is kept in generateCall, which dismissLoading() and onDestroy()
 * cancel.
 */
package com.dradato.playlet.aiui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.tools.WorkActivity;
import com.dradato.playlet.aiui.adapter.rv.StoryboardAdapter;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.GenerationTaskManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.StoryboardBean;
import com.dradato.playlet.network.bean.VideoEditBean;
import com.dradato.playlet.network.bean.WorkTaskBean3;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.video.SampleCoverVideo;
import com.dradato.playlet.widget.ChineseNumberEditText;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoWorkEditorActivity extends GSYBaseActivityDetail<SampleCoverVideo> {

    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.img_rv)
    RecyclerView mImgRv;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    private Media selectedMedia;
    /**
     * Created in initView, given to the player as its thumbnail, loaded with the task cover and
     * later replaced by the first picked media file.
     */
    private ImageView coverView;
    private WorkTaskBean3 workTask;
    StoryboardAdapter storyboardAdapter;
    ArrayList<StoryboardBean> storyboards;
    /**
     * Each new request overwrites this field, so only the most recent call can be cancelled from
     * dismissLoading or onDestroy.
     */
    okhttp3.Call generateCall;
    VideoEditBean videoEdit;
    private final String eventLabel = "修改视频-制作";
    /**
     * Starts false, is reset at the start of every redraw, and becomes true only when a redraw
     * response carries data. The selected state of mTvVideo mirrors it.
     */
    private boolean coverReady = false;
    private ActivityResultLauncher<Intent> pickerLauncher;


    public VideoWorkEditorActivity() {
    }

    /**
     * Reads the frame bean at position from the adapter's data and sends the prompt text plus that
     * frame's screenWords, with the other fields null. On success it writes the returned picUrl
     * into the same bean object. generateVideo later sends that list, so the new picture goes with
     * it.
     */
    private void generateStoryboardPic(int position) {
        StoryboardBean bean = storyboardAdapter.getData().get(position);
        // Cleared before the request so the video button stays blocked if this redraw fails or
        // returns no data.
        coverReady = false;
        mTvVideo.setSelected(false);
        showLoading("正在生成");
        Map<String, Object> params = new HashMap<>();
        params.put("screenPrompt", mInputEt.getText().toString());
        params.put("screenWords", bean.getScreenWords());
        params.put("roleDesc", null);
        params.put("roleDesclist", null);
        params.put("size", null);
        params.put("style", null);

        generateCall = ApiClient.request(this,"1080", params, new ResultCallback() {
            @Override
            public void onSuccess(String rtnData) {
                UmengUtil.useEventMapUserUse(UmengEvents.EDIT_VIDEO,"成功", eventLabel);
                Type type = new TypeToken<BaseNetBean<StoryboardBean>>() {
                }.getType();
                BaseNetBean<StoryboardBean> baseRespData = GsonUtils.buildGson().fromJson(rtnData, type);
                // A null body or missing data counts as a failure: a toast is shown and coverReady
                // stays false.
                if (baseRespData != null && baseRespData.getData() != null) {
                    bean.setPicUrl(baseRespData.getData().getPicUrl());
                    storyboardAdapter.notifyItemChanged(position);
                    coverReady = true;
                    mTvVideo.setSelected(true);
                } else {
                    showToast("生成失败");
                }
                // dismissLoading also cancels generateCall, which here is the request that has
                // just answered.
                dismissLoading();
            }

            @Override
            public void onFailed(String errorCode, List<String> msgList) {
                dismissLoading();
                // Only the first entry of msgList is shown to the user and logged as the flagged
                // word.
                showToast("注意敏感词：" + msgList.get(0));
                UmengUtil.useEventMapUserUse("-1",UmengEvents.EDIT_VIDEO,"敏感词" + msgList.get(0), eventLabel);
            }

            @Override
            public void onFailed(String error) {
                dismissLoading();
                showToast(error);
                UmengUtil.useEventMapUserUse("-1",UmengEvents.EDIT_VIDEO,error, eventLabel);
            }
        });
    }

    /**
     * Only records the selection; the redraw button reads it back through getSelectedPosition().
     */
    private void onStoryboardItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        storyboardAdapter.setSelectedPosition(position);
    }

    /**
     * Without MANAGE_EXTERNAL_STORAGE it routes to the permission screen with an explanation and
     * does not open the picker. Otherwise the picker result arrives in the callback registered in
     * initView, so pickerLauncher must already be set.
     */
    private void openMediaPicker() {
        if(!PermissionUtils.checkPermission(VideoWorkEditorActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            ArrayList<String> desc = new ArrayList<>();
            desc.add("存储权限用于选择图片素材");
            ArrayList<String> permissionsArrayList = new ArrayList<>();
            permissionsArrayList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(VideoWorkEditorActivity.this,desc,permissionsArrayList);
        }else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", 100);
            intent.putExtra("max_select_count", 10);
            pickerLauncher.launch(intent);
        }

    }

    /**
     * initView reads the task under "key" as Serializable and the edit data under "key2" as
     * Parcelable. Both keys must stay in step with it.
     */
    public static void start(Context context, WorkTaskBean3 workTask, VideoEditBean videoEdit) {
        Intent starter = new Intent(context, VideoWorkEditorActivity.class);
        starter.putExtra("key", workTask);
        starter.putExtra("key2", videoEdit);
        context.startActivity(starter);
    }

    /**
     * Sends the adapter's whole frame list, including any redrawn picUrl values, with the task id
     * and the subtitle, font, ratio, voice and work path settings carried over unchanged from
     * videoEdit.
     */
    private void generateVideo() {
        Map<String, Object> params = new HashMap<>();
        params.put("list", storyboardAdapter.getData());
        params.put("taskId", workTask.getId());
        params.put("enableSrt",videoEdit.isEnableSrt());
        params.put("fontParam",videoEdit.getFontParam());
        params.put("ratio",videoEdit.getRatio());
        params.put("voicePath",videoEdit.getVoicePath());
        params.put("workPath",videoEdit.getWorkPath());

        generateCall = ApiClient.request(this,"1074", params, new ResultCallback() {
            @Override
            public void onSuccess(String rtnData) {
                UmengUtil.useEventMapUserUse(UmengEvents.EDIT_VIDEO,"成功", eventLabel);
                // Posting under the "refresh" tag lets RxBus subscribers of that tag reload the
                // work list before WorkActivity is opened.
                RxBus.get().post("refresh", new MediaItem("REFRESH_WORK_LIST"));
                dismissLoading();
                Intent intent = new Intent(VideoWorkEditorActivity.this, WorkActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailed(String errorCode, List<String> msgList) {
                dismissLoading();
                showToast("注意敏感词：" + msgList.get(0));
                UmengUtil.useEventMapUserUse("-1",UmengEvents.EDIT_VIDEO,"敏感词" + msgList.get(0), eventLabel);
            }

            @Override
            public void onFailed(String error) {
                dismissLoading();
                showToast(error);
                UmengUtil.useEventMapUserUse("-1",UmengEvents.EDIT_VIDEO,error, eventLabel);
            }
        });
    }

    @Override
    public void onPlayerReady() {

    }

    @Override
    public SampleCoverVideo getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Every dismissal also cancels the last stored request, including dismissals made from inside
     * the success and failure callbacks.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        ApiClient.cancel(generateCall);
    }

    @Override
    public GSYVideoOptionBuilder getVideoOptionBuilder() {
        // The task result is used directly as the playback URL, with playback caching on and
        // coverView as the thumbnail.
        String proxyUrl = workTask.getResult();
        o8u30070u3007.O88.Oo0.Oo0_2.Oo0〇8("proxyUrl = " + proxyUrl);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workTask.getTaskName())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl, true, true);
        mTitleTv.setText("编辑视频");

        workTask = (WorkTaskBean3) getIntent().getSerializableExtra("key");
        videoEdit = getIntent().getParcelableExtra("key2");
        // Only the edit data is checked. Returning after finish() skips building the player, the
        // picker launcher and the list.
        if (videoEdit == null){
            showToast("数据异常");
            finish();
            return;
        }

        storyboards = videoEdit.getList();

        // Created in code rather than from the layout; the player shows it as its thumbnail
        // through getVideoOptionBuilder.
        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        com.dradato.baseutils.image.ImageLoader.with(this)
                .placeholder(R.drawable.default_image)
                .load(workTask.getCoverUrl())
                .into(coverView);

        initVideo();
        // 初始化Activity Result Launcher
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // result code the media picker returns with its selection
                        if (result.getResultCode() == 19901026) {
                            Intent data = result.getData();
                            ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");
                            if (selectList != null) {
                                o8u30070u3007.O88.Oo0.Oo0_2.Oo0〇8(GsonUtils.beanToJson(selectList));
                                if (!selectList.isEmpty()) {
                                    // The player is released before the picked file is loaded into
                                    // coverView. Only the first item is used, although the picker
                                    // allows up to 10.
                                    mVideoPlayer.release();
                                    selectedMedia = selectList.get(0);
                                    Glide.with(VideoWorkEditorActivity.this)
                                            .load(selectedMedia.path)
                                            .placeholder(android.R.color.darker_gray)
                                            .into(coverView);
                                }
                            }
                        }
                    }
                }
        );

        // Limits the prompt to 200 characters.
        mInputEt.setMaxLength(200);
        // The adapter is filled with the frame list taken from videoEdit, so redraws modify those
        // same bean objects.
        storyboardAdapter= new StoryboardAdapter();
        storyboardAdapter.setList(storyboards);
        storyboardAdapter.setOnItemClickListener((adapter, view, position) -> onStoryboardItemClick(adapter, view, position));
        mImgRv.setAdapter(storyboardAdapter);
        mImgRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work_editor;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Cancels any outstanding request and releases all GSY players so nothing plays or calls back
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.cancel(generateCall);
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    @OnClick({R.id.redraw_tv, R.id.tv_video})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.redraw_tv) {
            // The checks run in this order: another generation running, an empty prompt, then no
            // frame selected. Each one shows its own toast and stops.
            if (GenerationTaskManager.getInstance().isGenerating()) {
                showToast("已有作品正在生成");
                return;
            }
            if (StringUtil.isEmpty(mInputEt.getText().toString())) {
                showToast("请输入提示词");
                return;
            }
            if (storyboardAdapter.getSelectedPosition() == -1) {
                showToast("请选择需要调整的分镜");
                return;
            }
            generateStoryboardPic(storyboardAdapter.getSelectedPosition());
        } else if (id == R.id.tv_video) {
            // Returns silently until a frame redraw has succeeded in this screen.
            if (!coverReady) {
                return;
            }
            if (GenerationTaskManager.getInstance().isGenerating()) {
                showToast("已有作品正在生成");
                return;
            }
            generateVideo();
        }
    }
}
