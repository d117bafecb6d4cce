/*
 * Chat-style post editor: each typed line becomes a message, tagged assistant or user by a switch,
 * that is added to a list and shown in the preview, and the user can set the background, light or
 * dark mode, avatars and music. Image picking is a chain: pickRoleImage records pickTarget and
 * opens the picker, onPickResult hands the first file to startCrop, and onActivityResult applies
 * the crop written to cropPath. pickTarget 0 means background and any other value means an avatar.
 * Generating saves a long screenshot of the list and a capture of the background, builds a
 * DBWorkInfo from the messages and the stored settings, and passes it to GenerationTaskManager. On
 * success a dialog offers to save the video to the media store.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.aiui.activity.SelectBgmActivity;
import com.dradato.playlet.aiui.adapter.rv.ChatAdapter;
import com.dradato.playlet.aiui.adapter.rv.ChildClickAdapter;
import com.dradato.playlet.aiui.adapter.rv.ColorAdapter;
import com.dradato.playlet.aiui.adapter.rv.GraphicPictureBackdropRVAdapter;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.aiui.dialog.DeclarationDialog;
import com.dradato.playlet.aiui.dialog.DialogListener;
import com.fenvero.common.callback.ResultCallback;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.billing.listener.SaveActionListener;
import com.dradato.playlet.callback.ChatTweetCallback;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.FontConfig;
import com.dradato.playlet.data.FreeCountManager;
import com.dradato.playlet.data.GenerationTaskManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.databinding.ActivityChatTweetBinding;
import com.dradato.playlet.network.bean.DBWorkInfo;
import com.dradato.playlet.network.bean.StreamInfo;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.RecyclerViewScreenshotHelper;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.yalantis.ucrop.UCrop;
import com.dradato.playlet.common.log.util.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天推文页面
 */
public class ChatTweetVBActivity extends BaseVBActivity<ActivityChatTweetBinding>
        implements ChatTweetCallback {


    /**
     * Used both as the page title and as the page label in the analytics event sent when
     * generation starts.
     */
    private final String pageTitle = "聊天推文";
    private ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Empty message list handed to the adapter at start; after that the activity reads and edits
     * the messages through chatAdapter.getData().
     */
    private List<StreamInfo> streamInfos = new ArrayList<>();
    private ChatAdapter chatAdapter;


    @SuppressLint("NonConstantResourceId")
    @Override
    protected void initView() {
        // The keyboard listener hides the bottom tool bar while the soft keyboard is up and shows
        // it again when it closes, and adjust-resize mode keeps the input field above the
        // keyboard.
        ImmersionBar.with(this)
                .titleBar(getBinding().titleLayout.titleBar)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> setBottomBarVisible(isPopup, keyboardHeight))
                .init();

        setTitleText(pageTitle);
        getBinding().titleLayout.rightTv.setText("生成视频");
        getBinding().titleLayout.rightTv.setTextColor(getColor(R.color.white));
        getBinding().titleLayout.rightTv.setBackgroundResource(R.drawable.rect_theme_30);
        // Registered here, during initView, because registerForActivityResult must run before the
        // activity is started; the launcher handles only the picker, while the crop result comes
        // back through onActivityResult.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onPickResult(result));
        // Posted so that the preview's width has been measured before its 16:9 height is derived
        // from it.
        getBinding().previewLayout.post(this::updatePreviewHeight);
        getBinding().roleSwitch.setOnCheckedChangeListener((button, isChecked) -> onToggleChanged(button, isChecked));

        getBinding().sendBtn.setOnClickListener(view -> onSendClick(view));
        getBinding().contentEt.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

        chatAdapter = new ChatAdapter(this);
        chatAdapter.setData(streamInfos);

        // The delete button removes its message at once, with no prompt, unlike the long-press
        // path, which asks first through confirmDeleteItem.
        chatAdapter.setOnChildClickListener(R.id.del_tv, new ChildClickAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View view, int position) {
                chatAdapter.getData().remove(position);
                chatAdapter.notifyItemRemoved(position);
            }
        });

        // Opens the avatar dialog for the role of the tapped message, so one tap on any assistant
        // message sets the avatar used for every assistant message.
        chatAdapter.setOnChildClickListener(R.id.head_iv, new ChildClickAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View view, int position) {
                // 设置头像的点击事件
                AppLogger.d("head_iv");

                // 获取 StreamInfo 对象以判断是助理还是用户
                StreamInfo streamInfo = chatAdapter.getData().get(position);

                // 显示设置头像页面
                showRoleImageDialog(streamInfo);
            }
        });

        chatAdapter.setOnItemLongClickListener((recyclerView, view, position) -> confirmDeleteItem(recyclerView, view, position));




        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(chatAdapter);

        bindClickListeners();

        // Must be set before any crop starts, because startCrop writes to this path and
        // onActivityResult reads from it; each of those paths begins with a user action taken
        // after initView.
        cropPath = CommonConfig.getCropPath();

    }

    /**
     * Checks run in order: a non-empty list, then the storage permission, then VIP status; only
     * VIP users reach generation, and others are sent to the VIP center.
     */
    private void onGenerateClick(View view) {
        if (chatAdapter.getData() == null || chatAdapter.getData().isEmpty()) {
            showToast("生成失败，请输入内容");
            return;
        }

        // The task manager is reset before the permission check, so it is reset even when the
        // permission request ends the attempt.
        GenerationTaskManager.getInstance().reset();
        if (!PermissionUtils.checkPermission(ChatTweetVBActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // 需要获取存储的权限, 使用自己的弹窗包装一下
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于保存生成的视频!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(ChatTweetVBActivity.this, messages, permissions);
            return;
        }

        if (VipManager.getInstance().isVip()) {
            showLoading("请稍后...");

            // Posted to the main thread, which the screenshots' measuring and drawing need; the
            // loading dialog shows first.
            getBinding().getRoot().post(() -> {
                generateTweet();
            });
            // Logged when generation is posted, before its outcome is known.
            UmengUtil.useEventMapUserUse(UmengEvents.userId, "成功", pageTitle);
        } else {
            Utils.goVipCenter(ChatTweetVBActivity.this, 0);
        }
    }

    /**
     * This runs on the main thread, posted by onGenerateClick after the loading dialog is shown.
     */
    private void generateTweet() {


        // 截图
        Bitmap screenshot = RecyclerViewScreenshotHelper.createLongScreenshot(getBinding().recyclerView);
        // The whole message list, including rows scrolled off screen, is captured into one bitmap
        // and saved as PNG; a null capture is only logged and generation still goes on.
        if (screenshot != null) {
            FileUtil.saveBitmapToFile(screenshot, Bitmap.CompressFormat.PNG, CommonConfig.getChatTweetImagePath());
        } else {
            // 处理截图失败的情况
            AppLogger.d("bitmap is null");
        }

        // The background view is captured on its own through its drawing cache, so it is saved to
        // a separate file from the message screenshot.
        View view = getBinding().bgIv;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        if (bitmap != null) {
            FileUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, CommonConfig.getChatTweetImageBgPath());
        } else {
            // 处理截图失败的情况
            AppLogger.d("bitmap is null");
        }


        // 保存生成信息
        DBWorkInfo dbWorkInfo = new DBWorkInfo();
        // The full message list is stored as JSON, so the work record holds every message and its
        // role.
        dbWorkInfo.txt = GsonUtils.beanToJson(chatAdapter.getData());
        dbWorkInfo.title = getBinding().titleEt.getText().toString();
        dbWorkInfo.userId = UmengEvents.userId;
        dbWorkInfo.status = "5";

        // The title field wins; when it is empty the first message's content is used. Example:
        // with an empty title and a first message of "hi", the title becomes "hi". get(0) is
        // reached only after onGenerateClick has checked that the list is not empty.
        String title = getBinding().titleEt.getText().toString();
        if (StringUtil.isEmpty(title)) {
            title = chatAdapter.getData().get(0).getContent();
        }
        dbWorkInfo.title = title;

        // 是否使用背景音乐
        if (CommonSetting.instance().getIsBackgroundMusic()) {
            String bgm = CommonSetting.instance().getBackgroundMusicPath();
            // The stored music setting is split on ';' and its second field is used as the file
            // path; the music is added only if that file exists, so a missing file means a video
            // with no music rather than an error.
            String[] parts = bgm.split(";");
            if (parts != null && parts.length > 1) {
                String path = parts[1];
                if (FileUtil.isExist(path)) {
                    dbWorkInfo.bgmPath = path;
                    dbWorkInfo.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume() + "";
                }
            }
        }

        // The saved ratio position indexes the resolution list, and the matching entry supplies
        // both the ratio and the resolution.
        int index = CommonSetting.instance().getVideoRadioPosition();
        TextBean ratioItem = DataManager.getInstance().getResolutions().get(index);
        dbWorkInfo.videoRatio = ratioItem.radio;
        dbWorkInfo.resolution = ratioItem.resolution;

        // 是否使用字幕， 字幕配置
        if (CommonSetting.instance().getIsSrt()) {
            // Subtitle font, color and size come from the saved settings, and the position is left
            // empty; when subtitles are off these fields are never set.
            dbWorkInfo.videoSubtitle = FontConfig.getInstance().getSubtitleFont();
            dbWorkInfo.videoSubtitlePosition = "";
            dbWorkInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
            dbWorkInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
        }


        // Only the long message screenshot is named as the work's image.
        dbWorkInfo.imagesUrl = CommonConfig.getChatTweetImagePath();
        dbWorkInfo.type = 4;

        // 保存作品信息
        GenerationTaskManager.getInstance().saveWork(dbWorkInfo);

        // The generate call gets a fixed 16:9 ratio. Success and failure both switch to the UI
        // thread to close the loading dialog, and success also opens the save dialog.
        GenerationTaskManager.getInstance().generate(dbWorkInfo, 16.0f / 9f, new ResultCallback() {
            @Override
            public void onSuccess(String videoPath) {
                // 生成成功
                runOnUiThread(() -> showSaveDialog(videoPath));
            }

            @Override
            public void onFailed(String error) {
                // 生成失败
                showToast(error);
                runOnUiThread(() -> onFinished());
            }

            private void showSaveDialog(String videoPath) {
                AppLogger.d(videoPath);


                onFinished();

                DeclarationDialog.showSaveVideoDialog(ChatTweetVBActivity.this, videoPath, new SaveActionListener() {
                    @Override
                    public void onConfirm() {
                        saveVideo(videoPath);
                    }
                });
            }

            private void onFinished() {
                hideLoading();
            }

            // Saving to the media store needs the storage permission, a login, and either VIP
            // status or a free count above zero; this method does not change the free count.
            private void saveVideo(String videoPath) {
                if (!PermissionUtils.checkPermission(ChatTweetVBActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    // 需要获取存储的权限, 使用自己的弹窗包装一下
                    ArrayList<String> messages = new ArrayList<>();
                    messages.add("存储权限用于保存混音后的视频!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(ChatTweetVBActivity.this, messages, permissions);
                    return;
                }

                // 保存, 此时这里需要进行判断， 是不是会员
                // 会员 直接保存
                // 非会员 提示开通会员， 可以使用本软件
                if (!UmengEvents.getInstance().isLogin()) {
                    Utils.goLogin(ChatTweetVBActivity.this);
                    return;
                }

                boolean isVip = VipManager.getInstance().isVip();
                if (!isVip && FreeCountManager.getInstance().getFreeCount() <= 0) {
                    // The VIP prompt is skipped when the save button is tapped again within the
                    // double-click guard window, so rapid taps do not stack prompts.
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(ChatTweetVBActivity.this, "使用此功能需要开通VIP会员!",
                                "取消", "开通", new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int position) {
                                        // Only position 1 opens the VIP center; any other choice
                                        // just closes the tip.
                                        if (position == 1) {
                                            Utils.goVipCenter(ChatTweetVBActivity.this, 0);
                                        }
                                    }
                                });
                    }
                    return;
                }

                FileUtil.saveToMediaStore(new File(videoPath), ChatTweetVBActivity.this);
            }
        });
    }

    /**
     * Choosing a color sets imgId to -1 and clears imgUrl. With the image fields cleared, a later
     * applyBackdrop skips the image reload and only applies alpha, so the color layer stays.
     */
    private void onColorItemClick(ColorAdapter colorAdapter, BaseQuickAdapter adapter, View view, int position) {
        backdrop.colorStr = colorAdapter.getItem(position).title;
        backdrop.imgId = -1;
        backdrop.imgUrl = "";
        AppLogger.d(backdrop.colorStr);
        applyColorBackdrop(backdrop.colorStr);
    }

    /**
     * The dialog and v parameters are not read; the tab is switched by moving the underline
     * drawable and bold type to the image tab and showing the image grid in place of the color
     * grid.
     */
    private void switchToImageTab(TextView imageTab, TextView colorTab, RecyclerView imageRecyclerView, RecyclerView colorRecyclerView, BottomDialog dialog, View v) {
        Utils.setBottomDrawable(this, imageTab, R.drawable.rect_black_7, 40, 10);
        colorTab.setCompoundDrawables(null, null, null, null);
        imageTab.setTypeface(null, android.graphics.Typeface.BOLD);
        colorTab.setTypeface(null, android.graphics.Typeface.NORMAL);
        imageRecyclerView.setVisibility(View.VISIBLE);
        colorRecyclerView.setVisibility(View.GONE);
    }

    private void switchToColorTab(TextView colorTab, TextView imageTab, RecyclerView imageRecyclerView, RecyclerView colorRecyclerView, BottomDialog dialog, View v) {
        Utils.setBottomDrawable(this, colorTab, R.drawable.rect_black_7, 40, 10);
        imageTab.setCompoundDrawables(null, null, null, null);
        imageTab.setTypeface(null, android.graphics.Typeface.NORMAL);
        colorTab.setTypeface(null, android.graphics.Typeface.BOLD);
        imageRecyclerView.setVisibility(View.GONE);
        colorRecyclerView.setVisibility(View.VISIBLE);
    }

    private void onModeClick(View view) {
        showModeDialog();
    }

    /**
     * The chosen color is layered over the drawable the background view shows now, instead of
     * replacing it, so the previous image or layers stay underneath.
     */
    private void applyColorBackdrop(String colorStr) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colorStr));
        Drawable[] layers = {getBinding().bgIv.getDrawable(), colorDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        getBinding().bgIv.setImageDrawable(layerDrawable);
    }

    private void bindClickListeners() {
        getBinding().bgSettingBtn.setOnClickListener(view -> onBackgroundClick(view));
        getBinding().modeBtn.setOnClickListener(view -> onModeClick(view));
        getBinding().bgmBtn.setOnClickListener(view -> onBgmClick(view));
        // The title bar's right text, labelled "生成视频" in initView, is the generate button.
        getBinding().titleLayout.rightTv.setOnClickListener(view -> onGenerateClick(view));
    }

    private void onBgmClick(View view) {
        startActivity(new Intent(this, SelectBgmActivity.class));
    }

    @androidx.annotation.NonNull
    private ColorAdapter createColorAdapter() {
        ColorAdapter adapter = new ColorAdapter();
        // Each entry's title is a color string that is later passed to Color.parseColor.
        adapter.setList(DataManager.getInstance().getTextColors());
        adapter.setOnItemClickListener((baseAdapter, view, position) ->
                onColorItemClick(adapter, baseAdapter, view, position));
        return adapter;
    }

    /**
     * Current background choice: colorStr, imgId, imgUrl and alpha. The backdrop dialogs write it,
     * and applyBackdrop and onActivityResult read it.
     */
    private TextBean backdrop = new TextBean();


    @androidx.annotation.NonNull
    private GraphicPictureBackdropRVAdapter createBackdropAdapter() {
        //初始化背景适配器
        GraphicPictureBackdropRVAdapter adapter = new GraphicPictureBackdropRVAdapter();
        adapter.setList(DataManager.getInstance().getBackgroundSettings());
        adapter.setOnItemClickListener((baseAdapter, view, position) ->
                onBackdropItemClick(adapter, baseAdapter, view, position));
        return adapter;
    }

    private void onBackdropItemClick(GraphicPictureBackdropRVAdapter adapter, BaseQuickAdapter baseAdapter, View view, int position) {
        TextBean textBean = adapter.getItem(position);
        // An entry with id -1 is the pick-your-own-image tile: it starts the picker with target 0
        // (background) instead of applying a preset.
        if (textBean.id == -1) {
            // 选择图片作为背景
            pickRoleImage(0);

        } else {
            // A preset sets its image resource straight away and records imgId and imgUrl, so a
            // later alpha change can reload the same image.
            backdrop.imgId = textBean.imgId;
            backdrop.imgUrl = textBean.imgUrl;
            AppLogger.d(GsonUtils.beanToJson(textBean));
            getBinding().bgIv.setImageResource(textBean.imgId);
        }
    }


    private void onBackgroundClick(View view) {
        showBackgroundDialog();
    }

    /**
     * Set only when an avatar crop finishes, and cleared each time the avatar dialog opens, so the
     * OK button needs a crop made in the current session.
     */
    private boolean imageSelected = false;
    /**
     * Avatar preview inside the avatar dialog; onActivityResult loads the cropped avatar into it.
     */
    private ImageView headImageView;    // 选择的角色的头像

    private void showRoleImageDialog(StreamInfo streamInfo) {
        AppLogger.d(GsonUtils.beanToJson(streamInfo));
        if (streamInfo == null) {
            return;
        }
        // The dialog is built once, but its click listeners are set again on every call so they
        // use the streamInfo of the message just tapped.
        imageSelected = false;
        if (roleImageDialog == null) {
            (roleImageDialog = new BottomDialog.DialogBuilder<>(this))
                    .setContentView(R.layout.dialog_image_select)
                    .setGravity(Gravity.CENTER)
                    .setAnimStyle(R.style.IOSAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true);
        }
        roleImageDialog.setOnClickListener(R.id.head_iv, new BottomDialog.OnViewClick<View>() {
            @Override
            public void onClick(BottomDialog baseDialog, View v) {
                if (streamInfo.isAssistant()) {
                    // Target 1 means the assistant avatar and target 2 the user avatar;
                    // onActivityResult treats both as avatar crops.
                    pickRoleImage(1);
                } else {
                    pickRoleImage(2);
                }
            }
        }).setOnClickListener(R.id.cancel_tv, new BottomDialog.OnViewClick<View>() {
            @Override
            public void onClick(BottomDialog baseDialog, View v) {
                baseDialog.dismiss();
            }
        }).setOnClickListener(R.id.ok_tv, new BottomDialog.OnViewClick<View>() {
            @Override
            public void onClick(BottomDialog baseDialog, View v) {
                AppLogger.d(GsonUtils.beanToJson(streamInfo));
                // The crop file must exist and a crop must have been made in this session; the
                // crop is then copied to the role's own avatar path, which leaves cropPath free
                // for the next crop.
                if (!FileUtil.isExist(cropPath)) {
                    ChatTweetVBActivity.this.showToast("图片不存在");
                    return;
                }

                if (!imageSelected) {
                    ChatTweetVBActivity.this.showToast("请选择图片");
                    return;
                }

                if (streamInfo.isAssistant()) {
                    FileUtil.copyFile(cropPath, CommonConfig.getRoleLeftImagePath());

                    // 更新
                    chatAdapter.setAssistantHeadPath(CommonConfig.getRoleLeftImagePath());
                } else {
                    FileUtil.copyFile(cropPath, CommonConfig.getRoleRightImagePath());

                    // 更新
                    chatAdapter.setUserHeadPath(CommonConfig.getRoleRightImagePath());
                }

                baseDialog.dismiss();

            }
        }).setOnClickListener(R.id.select_tv, new BottomDialog.OnViewClick<View>() {
            @Override
            public void onClick(BottomDialog baseDialog, View v) {
                if (streamInfo.isAssistant()) {
                    pickRoleImage(1);
                } else {
                    pickRoleImage(2);
                }
            }
        });

        headImageView = roleImageDialog.findViewById(R.id.head_iv);

        // Each time the dialog opens, the preview is reset to the default avatar with caching off,
        // so an earlier choice is not shown.
        Glide.with(this)
                .load(R.mipmap.ic_role_def)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(headImageView);

        roleImageDialog.show();
    }

    /**
     * Avatar dialog, built the first time it is needed and reused after that.
     */
    private BottomDialog.DialogBuilder<BottomDialog.DialogBuilder<?>> roleImageDialog;

    private void pickRoleImage(int target) {
        // The target is stored before the permission check, so it changes even when the check ends
        // the call and no picker opens.
        this.pickTarget = target;
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // 需要获取存储的权限, 使用自己的弹窗包装一下
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, messages, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        // One file at most, so onPickResult only has to read the first entry.
        intent.putExtra("max_select_count", 1);
        pickImageLauncher.launch(intent);
    }

    // 切换已有模板图片或选择自己的图片作为背景
    private BottomDialog.DialogBuilder<BottomDialog.DialogBuilder<?>> backgroundDialog;

    private void showBackgroundDialog() {
        // Built once: the adapters, tab state and listeners made here stay with the dialog, and
        // later calls just show it again.
        if (backgroundDialog == null) {
            (backgroundDialog = new BottomDialog.DialogBuilder<>(this))
                    .setContentView(R.layout.dialog_graphic_picture_background_setting)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true);

            TextView imgBgTv = backgroundDialog.findViewById(R.id.img_bg_tv);
            TextView colorBgTv = backgroundDialog.findViewById(R.id.color_bg_tv);

            RecyclerView recyclerView = backgroundDialog.findViewById(R.id.recycler_view);
            RecyclerView recyclerViewColor = backgroundDialog.findViewById(R.id.recycler_view_color);
            TextView tvSpeed = backgroundDialog.findViewById(R.id.tv_speed);
            SeekBar seekbar = backgroundDialog.findViewById(R.id.sb_speed);

            GraphicPictureBackdropRVAdapter rvAdapter = createBackdropAdapter();
            ColorAdapter colorAdapter = createColorAdapter();

            recyclerView.setAdapter(rvAdapter);
            // Preset images use a 3-column grid and colors a 12-column grid; the image tab is
            // selected first.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            recyclerViewColor.setAdapter(colorAdapter);
            recyclerViewColor.setLayoutManager(new GridLayoutManager(this, 12));

            // 设置默认选中图片背景
            Utils.setBottomDrawable(this, imgBgTv, R.drawable.rect_black_7, 40, 10);
            colorBgTv.setCompoundDrawables(null, null, null, null);
            imgBgTv.setTypeface(null, android.graphics.Typeface.BOLD);
            colorBgTv.setTypeface(null, android.graphics.Typeface.NORMAL);

            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The slider value is turned into an alpha by dividing by 100: progress 40
                    // gives alpha 0.4. The label shows the raw value.
                    backdrop.alpha = (float) progress / 100.0f;
                    tvSpeed.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The alpha is applied only when the drag ends, not on each progress change.
                    applyBackdrop(false);
                }
            });

            backgroundDialog.setOnClickListener(R.id.iv_close, (baseDialog, view) -> {
                        if (baseDialog != null) {
                            baseDialog.dismiss();
                        }
                    }).setOnClickListener(R.id.img_bg_tv, (baseDialog, view) -> {
                        switchToImageTab(imgBgTv, colorBgTv, recyclerView, recyclerViewColor, baseDialog, view);
                    }).setOnClickListener(R.id.color_bg_tv, (baseDialog, view) -> {
                        switchToColorTab(colorBgTv, imgBgTv, recyclerView, recyclerViewColor, baseDialog, view);
                    })
                    .setOnClickListener(R.id.tv_ok, (baseDialog, view) -> {
                        baseDialog.dismiss();
                    });
        }
        backgroundDialog.show();
    }

    private void onToggleChanged(CompoundButton compoundButton, boolean isChecked) {
        // Changing the role switch brings the keyboard back up on the message field, so the user
        // can keep typing as the new role.
        showSoftInput(getBinding().contentEt);
    }


    /**
     * One shared crop output file for the background and both avatars; each new crop overwrites
     * it, which is why the image loads from it turn off Glide's caches.
     */
    private String cropPath;

    /**
     * Asks before deleting and always returns false; the item is removed only in onConfirm, after
     * the dialog is answered.
     */
    private boolean confirmDeleteItem(RecyclerView recyclerView, View view, int position) {

        DeclarationDialog.showConfirmDialog(this,
                "温馨提示", "是否要删除？", "删除", "取消", new DialogListener.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        chatAdapter.getData().remove(position);
                        chatAdapter.notifyItemRemoved(position);
                        showToast("删除成功");
                    }

                    @Override
                    public void onCancel() {
                        showToast("取消删除");
                    }
                });


        return false;
    }


    private BottomDialog.DialogBuilder<BottomDialog.DialogBuilder<?>> modeDialog;

    private void showModeDialog() {
        if (modeDialog == null) {
            (modeDialog = new BottomDialog.DialogBuilder<>(this))
                    .setContentView(R.layout.dialog_interface_mode)   // 外观弹窗
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true)
                    .setOnClickListener(R.id.close_iv, new BottomDialog.OnViewClick<View>() {
                        @Override
                        public void onClick(BottomDialog baseDialog, View v) {
                            baseDialog.dismiss();
                        }
                    }).setOnClickListener(R.id.white_tv, new BottomDialog.OnViewClick<View>() {
                        @Override
                        public void onClick(BottomDialog baseDialog, View v) {

                            // Light and dark modes set the background to a plain color resource
                            // and pick a contrasting hint text color; they do not change the
                            // backdrop fields.
                            getBinding().bgIv.setImageResource(R.color.white);
                            getBinding().hintTv.setTextColor(getColor(R.color.title_color));
                        }
                    }).setOnClickListener(R.id.black_tv, new BottomDialog.OnViewClick<View>() {
                        @Override
                        public void onClick(BottomDialog baseDialog, View v) {
                            getBinding().bgIv.setImageResource(R.color.black);
                            getBinding().hintTv.setTextColor(getColor(R.color.white));
                        }
                    });
        }

        modeDialog.show();
    }


    private void setBottomBarVisible(boolean keyboard, int height) {
        if (keyboard) {
            /* 软键盘弹起 */
            getBinding().bottomLayout.setVisibility(View.GONE);
        } else {
            /* 软键盘关闭 */
            getBinding().bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the preview height to 9/16 of its measured width using integer math, multiplying before
     * dividing. Example: width 1080 gives 1080 * 9 / 16 = 607. The values are kept as the
     * background crop's maximum size.
     */
    private void updatePreviewHeight() {
        // 计算预览区域的高度
        ViewGroup.LayoutParams layoutParams = getBinding().previewLayout.getLayoutParams();

        AppLogger.d("layoutParams.width = " + layoutParams.width
                + ";layoutParams.height = " + layoutParams.height);
        // 获取当前预览区域的宽度
        cropWidth = getBinding().previewLayout.getMeasuredWidth();
        // 按 16:9 设置布局的高度
        cropHeight = layoutParams.height = cropWidth * 9 / 16;
        AppLogger.d("layoutParams.width = " + layoutParams.width
                + ";layoutParams.height = " + layoutParams.height);
        // 将调整后的布局参数设置回去
        getBinding().previewLayout.setLayoutParams(layoutParams);

    }


    /**
     * Both stay -1 until updatePreviewHeight runs; startCrop uses that value to fall back to 1280
     * by 720.
     */
    private int cropWidth = -1;
    private int cropHeight = -1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The crop comes back here through its request code, unlike the picker, which uses the
        // result launcher. Cancelled or failed crops are ignored.
        if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {
            // Target 0 makes the crop the background: imgId is set to -1 and imgUrl to cropPath,
            // so applyBackdrop reloads it from the file.
            if (pickTarget == 0) {
                // 拿着裁剪后的图片作为自己的背景
                backdrop.imgId = -1;
                backdrop.imgUrl = cropPath;
                Glide.with(this)
                        .load(backdrop.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(backdrop.imgId)
                        .into(getBinding().bgIv);

            } else {
                // Any other target is an avatar crop: it is only previewed in the dialog and
                // flagged as selected, and the OK button later copies it to the role's path.
                imageSelected = true;
                // 设置角色头像
                Glide.with(this)
                        .load(cropPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.mipmap.ic_role_def)
                        .into(headImageView);
            }
        }
    }

    private int pickTarget = 0;


    private void onPickResult(ActivityResult activityResult) {
        // Only the picker's own result code is handled; any other result, including a cancel, does
        // nothing.
        if (activityResult.getResultCode() == 19901026) {

            Intent data = activityResult.getData();

            ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");
            AppLogger.d(GsonUtils.beanToJson(selectList));
            if (selectList != null && !selectList.isEmpty()) {
                Media file = selectList.get(0);
                // The first chosen media path becomes a file Uri, which is the crop's input.
                Uri imageUri = Uri.fromFile(new File(file.path));
                startCrop(imageUri);
            }
        }
    }

    private final int CROP_REQUEST_CODE = 1000;

    public void startCrop(Uri imageUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);


        // Background crops are locked to 16:9 and capped at the preview's size. Example: a
        // 1080-wide preview caps the output at 1080 by 607. Avatar crops are square with a 120 by
        // 120 cap. Free-style cropping is off in both cases, so the ratio cannot be changed.
        if (pickTarget == 0) {
            if (cropWidth == -1 || cropHeight == -1) {
                cropWidth = 1280;
                cropHeight = 720;
            }

            UCrop.of(imageUri, Uri.fromFile(new File(cropPath)))
                    .withAspectRatio(16, 9)
                    .withMaxResultSize(cropWidth, cropHeight)
                    .withOptions(options)
                    .start(this, CROP_REQUEST_CODE);
        } else {
            UCrop.of(imageUri, Uri.fromFile(new File(cropPath)))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(120, 120)
                    .withOptions(options)
                    .start(this, CROP_REQUEST_CODE);
        }
    }


    private void onSendClick(View v) {
        sendMessage();
    }


    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only an Enter key-down sends the message and consumes the event. Other events, including
        // editor actions that arrive with no KeyEvent, return false and are not handled here.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            sendMessage();

            // 处理回车键按下的操作
            return true;
        }  // 其他键盘事件或操作
        return false;
    }

    /**
     * Blank input only shows a toast. Otherwise the switch picks the role (on means assistant, off
     * means user), the message is appended, the empty hint is swapped for the list, the input is
     * cleared, and the view scrolls to the newest message.
     */
    private boolean sendMessage() {
        String content = getBinding().contentEt.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("请输入文案");
            return true;
        }


        boolean isChecked = getBinding().roleSwitch.isChecked();
        AppLogger.d("onEditorAction checked = " + isChecked);

        StreamInfo streamInfo;
        if (isChecked) {
            streamInfo = new StreamInfo("assistant");
        } else {
            streamInfo = new StreamInfo("user");
        }
        streamInfo.setContent(content);
        chatAdapter.addItem(streamInfo);
        getBinding().scrollView.setVisibility(View.VISIBLE);
        getBinding().hintTv.setVisibility(View.GONE);

        getBinding().contentEt.setText("");

        // Scrolls the outer scroll view to its bottom so the new message is visible.
        getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
        return false;
    }

    private void applyBackdrop(boolean center) {
        // A chosen image is reloaded from backdrop.imgUrl (a chosen color stays as it is), and the
        // stored alpha is then applied to the whole view.
        if (StringUtil.isNotEmpty(backdrop.imgUrl) || backdrop.imgId > 0)
            Glide.with(this)
                    .load(backdrop.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(backdrop.imgId)
                    .into(getBinding().bgIv);

        // Applied even when no image was reloaded, so the slider also fades a color-only
        // background.
        getBinding().bgIv.setAlpha(backdrop.alpha);
    }


}
