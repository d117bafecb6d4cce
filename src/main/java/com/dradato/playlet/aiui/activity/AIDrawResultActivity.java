/*
 * A deprecated screen that shows a drawn image taken from the "TITLE" extra, its prompt from the
 * "TEXT" extra, and a button that saves the image to the gallery. Saving needs storage permission;
 * without it the permission screen opens and nothing downloads. The image is downloaded by
 * DownloadUtil into the temp folder, copied into the gallery in a way that depends on the API
 * level, and the temp file is then deleted.
 */
package com.dradato.playlet.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradato.baseutils.image.ImageLoader;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.R;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.DownloadUtil;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.LogUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.common.log.util.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图片显示界面
 */
@Deprecated
public class AIDrawResultActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView mImageView;   //展示图片
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;   //根布局
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;     //呼唤词

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Unlike AIDrawInfoActivity, no VIP check runs here; only the storage permission gates the
     * download.
     */
    private void downloadImage(String url,View view){
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            ArrayList<String> msg=new ArrayList<>();
            msg.add("存储权限用于保存无水印图片到本地sd卡");
            ArrayList<String> permissions=new ArrayList<>();
            permissions.add( Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this,msg,permissions);
            return;
        }

        showToast("下载中");
        try {
            // A millisecond timestamp plus "play.png" makes the name, e.g. 123play.png, which is
            // reused to delete the temp file afterwards.
            String name = System.currentTimeMillis() + "play.png";
            // new URL can throw MalformedURLException, caught below; in that case only the stack
            // trace prints, and the earlier toast is the only feedback the user gets.
            DownloadUtil.get().download(new URL(url), CommonConfig.getTmpPath(), name, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {

                    //Android 10以上
                    if (Build.VERSION.SDK_INT > 29){
                        // SDK_INT above 29 means API 30 and later, which decode the file to a
                        // bitmap and save that; API 29 and below take the MediaStore branch.
                        FileUtil.saveImageToGallery(AIDrawResultActivity.this, BitmapFactory.decodeFile(file.getPath()));
                    }else{
                        //保存图片到相册
                        try {
                            MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(), name, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            showToastRes(R.string.download_failed);
                            // Returning here skips both the temp file delete and the success
                            // toast.
                            return;
                        }
                        BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }

                    //保存后删除临时文件
                    FileUtil.delFile(CommonConfig.getTmpPath()+name);

                    showToast("文件已添加到相册！");
                }

                @Override
                public void onDownloading(int progress) {
                    AppLogger.d("progress = " + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {

                    // Failures are written to the log file and then shown to the user as the
                    // download_failed string.
                    LogUtils.saveLogFile("eeee "+e.getMessage());
                    showToastRes(R.string.download_failed);
                }
            });

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("绘画结果");
        // The image url arrives under "TITLE" and the prompt under "TEXT".
        String imageUrl = getIntent().getStringExtra("TITLE");
        String callWord = getIntent().getStringExtra("TEXT");
        mCallWordTv.setText(callWord);
        ImageLoader.with(this)
                .request()
                .load(imageUrl)
                .into(mImageView);
        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClick);
        findViewById(R.id.submit_gv).setOnClickListener(view -> {
            // The click passes the same url that was loaded into the view.
            downloadImage(imageUrl,view);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }
}
