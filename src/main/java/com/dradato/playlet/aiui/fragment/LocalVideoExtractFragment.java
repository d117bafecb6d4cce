/*
 * Lets the user pick a local video and turn its speech into text, reusing a stored result when the
 * same file was handled before. A picked item arrives through the RxBus "refresh" subscription and
 * is kept in selectedMedia. Either extract button records the mode and posts message 1000 to the
 * handler, which looks the path up in the stored history and either reuses the saved text or
 * checks the file and starts ServerRecordTrans. The transcription listener cleans the text, saves
 * it to history and posts message 2000. extractedContent is the shared result read by
 * openExtractResult and the three extract callbacks.
 */
package com.dradato.playlet.aiui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.billing.listener.RecordTransListener;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.tools.ExtractInnovationActivity;
import com.dradato.playlet.aiui.extract.AddMediaActivity;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.FreeCountManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.manager.bean.LocalMusic;
import com.dradato.playlet.network.bean.Mp3Info;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.ServerRecordTrans;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalVideoExtractFragment extends BaseExtractFragment {

    @BindView(R.id.choice_audio_video)
    ViewGroup choiceAudioVideo;
    @BindView(R.id.choice_head_profile)
    ImageView choiceHeadProfile;
    @BindView(R.id.choice_title)
    TextView choiceTitle;
    @BindView(R.id.choice_time)
    TextView choiceTime;
    @BindView(R.id.choice_result)
    ViewGroup choiceResult;
    /**
     * Set only by onRefresh; the extract buttons refuse to start while it is null.
     */
    private Mp3Info selectedMedia;
    /**
     * Starts at 0, which matches neither constant, until an extract button sets it.
     */
    private int extractMode;
    private static final int MODE_TEXT = 1;
    @Deprecated
    private static final int MODE_AUDIO = 2;
    private ServerRecordTrans recordTrans;
    /**
     * Static, so every instance shares it; saveHistory overwrites it from AppConfig before
     * trimming, so the initial 10 is replaced before it is read.
     */
    private static int maxHistoryCount = 10;
    private String extractedContent;
    private String currentLink;
    /**
     * Cached copy of the stored history, reloaded under historyKey when message 1000 is handled.
     * saveHistory appends to this copy, so it relies on that load having run first; otherwise it
     * starts from the empty array.
     */
    private String historyJson = "[]";
    private String historyKey = "audioLinkData";
    private final String eventLabel = "文案提取-本地";


    /**
     * Appends one link/content pair, then drops entries from the front, the oldest, until the
     * count fits the configured maximum. With a maximum of 10 and 10 stored entries, the append
     * makes 11 and one removal leaves 10; a maximum of 0 or less leaves an empty array. A JSON or
     * storage failure is only printed, so that result is not remembered.
     */
    private void saveHistory(String link, String content) {
        maxHistoryCount = AppConfig.getInstance().getMaxHistoryCount();
        try {
            JSONArray jsonArr = new JSONArray(historyJson);
            JSONObject entry = new JSONObject();
            entry.put("link", link);
            entry.put("content", content);
            jsonArr.put(entry);
            while (jsonArr.length() > maxHistoryCount) {
                jsonArr.remove(0);
            }
            SPUtils.putLink(historyKey, jsonArr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音转文字
     */
    private void setupTranscription() {
        recordTrans = new ServerRecordTrans(requireActivity(), new RecordTransListener() {
            @Override
            public void onRecordResult(int code, String content) {
                // Code 2 is a finished transcription, and codes 3 and 4 carry a message that is
                // shown as a toast. Any other code only closes the loading dialog below.
                if (code == 2) {
                    if (!TextUtils.isEmpty(content))
                        content = content.replaceAll("\\[[^\\]]+\\]", "");
                    // The counter rises once per fresh transcription; results reused from history
                    // take another path and are not counted.
                    int extractionCount = (int) SPUtils.get("RemoveCopyExtraction", 0);
                    SPUtils.put("RemoveCopyExtraction", extractionCount + 1);
                    saveHistory(currentLink, content);
                    extractedContent = content;
                    handler.sendEmptyMessage(2000);
                    UmengUtil.useEventMapUserUse("-1", UmengEvents.EVENT_ID, content, eventLabel);
                } else if (code == 3 || code == 4) {
                    showToast(content);
                    UmengUtil.useEventMapUserUse("-1", UmengEvents.EVENT_ID, content, eventLabel);
                }
                // Runs for every code and closes the dialog that transcribeFile opened.
                dismissLoading();
            }
        });
        // All three callbacks do the same thing: open the last result, or do nothing when it is
        // null or empty.
        setFirstCallback(new ExtractCallback() {
            @Override
            public void onExtract() {
                if (extractedContent != null && extractedContent.length() > 0) {
                    openText(extractedContent, 0);
                }
            }
        });
        setSecondCallback(new ExtractCallback() {
            @Override
            public void onExtract() {
                if (extractedContent != null && extractedContent.length() > 0) {
                    openText(extractedContent, 0);
                }
            }
        });
        setThirdCallback(new ExtractCallback() {
            @Override
            public void onExtract() {
                if (extractedContent != null && extractedContent.length() > 0) {
                    openText(extractedContent, 0);
                }
            }
        });
    }

    /**
     * 文件转写
     */
    private void transcribeFile(String link) {

        // These checks run before showLoading, so an early return never leaves a loading dialog
        // open.
        if (!FileUtil.isExist(link)){
            showToast("文件不存在，或不支持");
            return;
        }
        long fileSize = FileUtil.getFileSize(BaseApplication.getInstance(), link);
        // The limit is in bytes and the message shows it in whole megabytes by integer division:
        // 52428800 bytes gives "50M", and so does 52953088.
        long mbSize = AppConfig.getInstance().getMaxFileSize() / 1024 / 1024;
        if (fileSize > AppConfig.getInstance().getMaxFileSize()) {
            ToastUtils.showToast(getActivity(), "文件不能超过"+mbSize+"M");
            return;
        }
        // When this returns true, nothing starts and no loading dialog appears.
        if (Utils.limitToRemoveCopyExtraction(this)) {
            return;
        }
        showLoading("解析中...");
        recordTrans.startRecordTrans(link, true);

    }

    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 1000 carries the chosen file's path in obj. The history is reread from
            // storage each time, and paths are compared after trimming both sides. The first match
            // wins, and its saved text is used without starting a new transcription.
            if (msg.what == 1000) {
                currentLink = (String) msg.obj;
                historyJson = (String) SPUtils.getLink(historyKey, "[]");
                try {
                    JSONArray jsonArr = new JSONArray(historyJson);
                    boolean found = false;
                    JSONObject foundObj = null;
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject entry = jsonArr.getJSONObject(i);
                        String link = entry.getString("link");
                        if (currentLink.trim().equals(link.trim())) {
                            found = true;
                            foundObj = entry;
                            break;
                        }
                    }
                    if (found && foundObj != null) {
                        extractedContent = foundObj.getString("content");
                        openExtractResult();
                    } else {
                        transcribeFile(currentLink);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // unreadable history: the file is transcribed
                    transcribeFile(currentLink);
                }
            } else if (msg.what == 2000) {

                // Reached after a fresh transcription; extractedContent was set just before this
                // message was posted.
                openExtractResult();
            }
            return false;
        }
    });

    /**
     * Only text mode opens a screen, and only while the page is in its activity. In audio mode the
     * extraction finishes without opening anything.
     */
    private void openExtractResult() {
        if (extractMode == MODE_TEXT && isAdded()) {
            Intent intent = new Intent(getActivity(), ExtractInnovationActivity.class);
            intent.putExtra("content", extractedContent);
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_video_extract, null);
        // Registering lets onRefresh receive "refresh" events. setupTranscription must run before
        // any extract click, because transcribeFile uses recordTrans.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        setupTranscription();
        return view;
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem event) {
        // Only "update_audio" events are handled. selectedMedia is replaced for any title under
        // that label, but the card switches from the picker to the chosen item only when the title
        // is "video".
        if (event.label.equals("update_audio")) {
            selectedMedia = event.getMp3Info();
            if (event.getTitle().equals("video")) {

                choiceAudioVideo.setVisibility(View.GONE);
                choiceResult.setVisibility(View.VISIBLE);
                choiceTitle.setText(selectedMedia.getTitle());
                choiceTime.setText("时长：" + LocalMusic.formatTime((int) selectedMedia.getDuration()));

            }

        }
    }


    @OnClick({R.id.extract_txt_btn, R.id.extract_audio_btn, R.id.choice_audio_video, R.id.choice_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_audio_video:
            case R.id.choice_result:
                // Both the empty picker and the filled card reopen the picker, but only after the
                // storage permission and the free-use check pass.
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {

                    ArrayList<String> reasons = new ArrayList<>();
                    reasons.add("存储权限用于获取SD卡中的文件,视频等!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

                    Utils.goPermission(getActivity(), reasons, permissions);
                    return;
                }
                // Non-VIP users with no free uses left get a tip instead of the picker. Position 1
                // is the second button, "开通", which opens the VIP center. A repeat within 500 ms,
                // as judged by isFastDoubleClick, shows no second tip.
                if (!VipManager.getInstance().isVip()
                        && FreeCountManager.getInstance().getRemainCount() <= 0) {
                    if (!Utils.isFastDoubleClick(500))
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    Utils.goVipCenter(requireActivity(), 0);
                                }
                            }
                        });

                } else {
                    Intent intent = new Intent(getActivity(), AddMediaActivity.class);
                    intent.putExtra("type", "video");
                    startActivity(intent);
                }
                break;
            case R.id.extract_txt_btn://提取文案
                // The mode is set before the null check, so it changes even when nothing is
                // selected.
                extractMode = MODE_TEXT;
                if (selectedMedia != null) {
                    // The duration is integer-divided by 1000 for the label, so 65432 becomes
                    // "本地短视频-65s".
                    UmengUtil.extractEvent("本地短视频-" + (selectedMedia.getDuration() / 1000) + "s");
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = selectedMedia.getUrl();
                    handler.sendMessage(msg);
                } else {
                    showToast("请选择音频");
                }
                break;
            case R.id.extract_audio_btn://提取音频
                // Takes the same path as text extraction; only the mode differs. In this mode
                // openExtractResult opens nothing, so the result only lands in history and
                // extractedContent.
                extractMode = MODE_AUDIO;
                if (selectedMedia != null) {
                    UmengUtil.extractEvent("本地短视频-" + (selectedMedia.getDuration() / 1000) + "s");
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = selectedMedia.getUrl();
                    handler.sendMessage(msg);
                } else {
                    showToast("请选择音频");
                }
                break;

        }
    }
}
