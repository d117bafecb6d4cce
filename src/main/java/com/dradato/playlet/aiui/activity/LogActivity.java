/*
 * Shows a log screen whose rows share one of two log files, LogUtils.alFilePath or
 * LogUtils.sFilePath, or delete both. Clicks reach onClick through the generated binding. Both
 * share rows go through shareFile, which first checks that the file exists and then picks a send
 * path by platform version: a direct ACTION_SEND intent to a share component in the com.tencent.mm
 * package from API 24 on, or a WXFileObject request through the IWXAPI SDK below it.
 */
package com.dradato.playlet.aiui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.R;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class LogActivity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;


    /**
     * Shares the log file at filePath. title is used only as the message title on the SDK path.
     * A missing file shows a toast and sends nothing.
     */
    private void shareFile(String filePath, String title) {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.show(this, "文件不存在");
            return;
        }
        Uri fileUri = null;
        // From Android N on, a raw file path cannot be passed to another app, so the file is
        // wrapped in a content URI from the FileProvider whose authority is the package name plus
        // ".fileprovider"; the file must sit under a path that provider declares, or getUriForFile
        // throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("text/plain");
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI, and
            // NEW_TASK starts it in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.tencent.mm");
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            // The explicit component skips the chooser, so the intent goes straight to that share
            // screen.
            intent.setComponent(comp);
            startActivity(intent);
            return;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        //初始化WXFileObject
        WXFileObject fileObject = new WXFileObject();

        //设置文件路径
        fileObject.setFilePath(filePath);
        WXMediaMessage message = new WXMediaMessage();

        message.description = "日志";
        message.mediaObject = fileObject;
        message.mediaTagName = "日志";
        message.title = title;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond clock keeps transaction distinct between requests, as "file" followed by
        // the current millisecond count.
        req.transaction = "file" + System.currentTimeMillis();
        // WXSceneSession sends the file into a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = message;
        wxApi.sendReq(req);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("日志");
        adaptStatusBar(mRootLl);
    }

    @OnClick({R.id.m_back_iv, R.id.m_al_log_ll, R.id.m_log_ll, R.id.m_clear_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_al_log_ll:
                shareFile(LogUtils.alFilePath, "debug.txt");
                break;
            case R.id.m_log_ll:
                shareFile(LogUtils.sFilePath, "log.txt");
                break;
            // Each file is deleted only if it is present, and the confirmation toast shows even
            // when neither file existed.
            case R.id.m_clear_ll:
                if (FileUtil.isExist(LogUtils.alFilePath)) {
                    FileUtil.delFile(LogUtils.alFilePath);
                }
                if (FileUtil.isExist(LogUtils.sFilePath)) {
                    FileUtil.delFile(LogUtils.sFilePath);
                }
                ToastUtils.show(this, "日志已清除!");
                break;
        }
    }
}
