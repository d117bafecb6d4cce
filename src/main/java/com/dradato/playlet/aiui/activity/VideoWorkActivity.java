/*
 * Shows one finished video work, plays it, and offers three actions: open the editor, pick a new
 * cover image, or save the video to the device. The WorkTaskBean3 passed to start() is read back
 * in initView and then feeds every later step: the cover URL, the video size used to fit the
 * player, the playback URL and the task id sent to the server. Downloads report progress from a
 * listener, and each UI update goes through runOnUiThread before it touches the dialog. The
 * overridden dismissProgress closes both the base progress indicator and the download dialog, so
 * every exit path needs only that one call.
 */
package com.dradato.playlet.aiui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.dradato.baseutils.image.ImageLoader;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.dialog.ProgressDialog;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.VideoEditBean;
import com.dradato.playlet.network.bean.WorkTaskBean3;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.DownloadUtil;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.dradato.playlet.common.log.util.AppLogger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoWorkActivity extends GSYBaseActivityDetail<SampleCoverVideo> {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.modify_video_tv)
    TextView mModifyVideoTv;
    /**
     * Set once in initView from the intent extra. Every later method reads it, and initView uses
     * it with no null check, so the activity must be opened through start().
     */
    private WorkTaskBean3 workTask;
    private Media selectedMedia;

    private ImageView coverImageView;
    private float videoHeight;
    private float videoWidth;
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * Download dialog, created on the first download and reused on later ones. It is closed only
     * through dismissProgress.
     */
    ProgressDialog loadingDialog;


    /**
     * Stores the task as a Serializable extra under "key". initView reads it back under that same
     * key.
     */
    public static void start(Context context, WorkTaskBean3 workTask) {
        Intent intent = new Intent(context, VideoWorkActivity.class);
        intent.putExtra("key", workTask);
        context.startActivity(intent);
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work;
    }

    @Override
    protected void initView() {
        setStatusBarMarginTop(findViewById(R.id.include_title));
        workTask = (WorkTaskBean3) getIntent().getSerializableExtra("key");
        AppLogger.d("mDbWorkInfo = " + GsonUtils.beanToJson(workTask));

        mTitleTv.setText("视频详情");
        // Created in code rather than inflated. The same view is the player's thumbnail in
        // buildPlayerConfig and the image target of the picker callback and fitVideoPlayer.
        coverImageView = new ImageView(this);

        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        ImageLoader.with(this)
                .placeholder(R.drawable.default_image)
                .load(workTask.getCoverUrl())
                .into(coverImageView);

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        coverImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        fitVideoPlayer();
        initVideoPlayer();

        // Handles the picker's result. Only the first item of the returned list is used. The
        // player is released before the picked file is shown in the cover view.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // result code returned by PickerActivity
                if (result.getResultCode() == 19901026) {
                    Intent data = result.getData();
                    ArrayList<Media> selectMediaList = data.getParcelableArrayListExtra("select_result");
                    if (selectMediaList != null) {
                        AppLogger.d(GsonUtils.beanToJson(selectMediaList));
                        if (!selectMediaList.isEmpty()) {
                            mVideoPlayer.release();
                            selectedMedia = selectMediaList.get(0);
                            Glide.with(VideoWorkActivity.this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(coverImageView);

                        }
                    }
                }

            }


        });

        // The modify button appears only for tasks the server marks as editable.
        if (workTask.getCanEdit()) {
            mModifyVideoTv.setVisibility(View.VISIBLE);
        } else {
            mModifyVideoTv.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the editor data for this task and opens VideoWorkEditorActivity with it. Every path
     * through the callback ends in dismissProgress, so the progress shown here is always hidden.
     */
    private void loadEditorData() {
        showProgress("请稍后...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskId", workTask.getId());
        ApiClient.request(this, "1073", params, new ResultCallback() {

            @Override
            public void onFailed(String errmsg) {
                showToast(errmsg);
                dismissProgress();
            }

            @Override
            public void onSuccess(String data) {
                // Parses the envelope with VideoEditBean as the data type. A null result from
                // Gson, for example for an empty body, takes the failure branch and toast.
                BaseNetBean baseNetBean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<VideoEditBean>>() {
                }.getType());
                if (baseNetBean == null) {
                    showToast("获取数据失败");
                    dismissProgress();
                    return;
                }
                VideoWorkEditorActivity.start(VideoWorkActivity.this, workTask, (VideoEditBean) baseNetBean.getData());
                dismissProgress();
            }
        });
    }

    /**
     * If the storage permission is missing, this starts the permission flow and returns without
     * opening the picker. The user has to tap again after granting it.
     */
    private void openPicker() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> desList = new ArrayList<>();
            desList.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, desList, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 10);
        pickerLauncher.launch(intent);
    }

    @OnClick({R.id.modify_video_tv, R.id.tv_set_frame, R.id.tv_video})
    public void onViewClicked(View view) {
        // The three bound ids map to three actions. Any other id does nothing.
        int id = view.getId();
        if (id == R.id.modify_video_tv) {
            loadEditorData();

        } else if (id == R.id.tv_set_frame) {
            openPicker();

        } else if (id == R.id.tv_video) {
            if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> desList = new ArrayList<>();
                desList.add("存储权限用于保存视频到本地sd卡");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, desList, permissions);
                return;
            }

            // Only a successful task can be saved. A failed task and one still being made each get
            // their own toast and stop here.
            if (workTask != null) {
                if (!workTask.isSuccess()) {
                    if (workTask.isError()) {
                        showToast("资源已损坏，请重新制作");
                    } else {
                        showToast("制作中，请耐心等待");
                    }
                    return;
                }

                saveVideoToLocal();
            }

        }
    }

    /**
     * Non-VIP users are sent to the VIP center and nothing is downloaded. Any exception in this
     * method, such as a malformed result URL, is caught and only logged at debug level.
     */
    private void saveVideoToLocal() {
        try {
            boolean isVip = VipManager.getInstance().isVip();
            if (!isVip) {
                Utils.goVipCenter(this, 0);
                return;
            }

            // The path is joined by plain concatenation, so getTmpPath must end with a separator.
            // For example, id 42 gives getTmpPath() + "42.mp4".
            String filename = workTask.getId() + ".mp4";
            File localFile = new File(CommonConfig.getTmpPath() + filename);
            // A file left by an earlier download is copied to the media store again and the
            // download is skipped. This path never calls reportTaskDone.
            if (localFile.exists()) {
                showToast("视频已存在");
                FileUtil.saveToMediaStore(localFile, this);
                return;
            }

            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.show("下载中:0%");
            }

            DownloadUtil.get().download(new URL(workTask.getResult()), CommonConfig.getTmpPath(), filename, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // The listener runs off the main thread, so the save is posted to the UI
                    // thread.
                    runOnUiThread(() -> saveDownloadedFile(file));
                }

                @Override
                public void onDownloading(int progress) {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            // Progress can still arrive after the user leaves. The update is
                            // dropped once the activity is finishing.
                            if (isFinishing()) {
                                return;
                            }

                            if (loadingDialog != null) {
                                loadingDialog.show("下载中:" + progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    dismissProgress();
                    showToast("下载失败");
                    AppLogger.e(e.getMessage());
                }
            });


        } catch (Exception e) {
            AppLogger.d(e.getMessage());
        }
    }

    /**
     * Runs on the UI thread after a download finishes. It copies the file to the media store,
     * hides the dialogs, and then tells the server the task is done.
     */
    private void saveDownloadedFile(File file) {
        FileUtil.saveToMediaStore(file, this);
        dismissProgress();
        reportTaskDone();
    }

    @Override
    public void dismissProgress() {
        // Closes the base class's progress indicator and also the download dialog. The dialog is
        // left alone while the activity is finishing.
        super.dismissProgress();
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.close();
            }
        }
    }

    /**
     * Sends the task id to the server. The result is ignored, and the success callback is empty.
     */
    private void reportTaskDone() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workTask.getId());
        ApiClient.request(this, "1094", params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * Waits for the player to be laid out with a post, so its measured size is known. It then
     * shrinks or grows the player to the video's aspect ratio and loads a frame of the result into
     * the cover.
     */
    private void fitVideoPlayer() {

        mVideoPlayer.post(new Runnable() {
            @Override
            public void run() {
                videoWidth = workTask.getVideoWidth();
                videoHeight = workTask.getVideoHeight();

                // 按照原视频尺寸等比例适应
                double ratio = Math.min((double) mVideoPlayer.getWidth() / videoWidth, (double) mVideoPlayer.getHeight() / videoHeight);
                int width = (int) (ratio * videoWidth);
                int height = (int) (ratio * videoHeight);

                // 设定尺寸
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVideoPlayer.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                mVideoPlayer.setLayoutParams(layoutParams);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the screen is closed. Glide must not be
                        // started for a finishing or destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        if (coverImageView == null) {
                            return;
                        }

                        // Loads the result URL as a bitmap and replaces the cover-URL image set in
                        // initView. It uses the disk and memory caches, and shows the default
                        // image on error.
                        Glide.with(VideoWorkActivity.this).asBitmap().load(workTask.getResult()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).apply(getCoverLoadOption()).error(R.drawable.default_image).into(coverImageView);
                    }
                }, 300);


            }
        });
    }

    @Override
    public SampleCoverVideo getPlayer() {
        return mVideoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder buildPlayerConfig() {
        // The result URL is played directly and cached while it plays.
        String proxyUrl = workTask.getResult();
        AppLogger.d("proxyUrl = " + proxyUrl);

        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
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
    public void onPlayerStarted() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared GSY player manager follows this activity's lifecycle. It is paused, resumed
        // and released together with the screen.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }
}
