/*
 * Shows one AI drawing's details: the image from the item's picture url, resized to keep its
 * aspect ratio, plus its prompt and buttons to copy the prompt, download the image or draw the
 * same again. initView reads the AiDrawInfo2 parcel from the "key" extra into drawInfo, which the
 * click handlers rely on, so it runs before any click. A download passes a storage permission
 * check, then a VIP check, then goes through DownloadManager into the works folder and is
 * registered with the media store. The draw-same button opens AIDrawSoleActivity in its
 * text-to-image mode with the same info.
 */
package com.dradato.playlet.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dradato.baseutils.util.FileNameUtil;
import com.dradato.baseutils.widget.GradientView;
import com.dradato.baseutils.widget.RoundImageView;
import com.dradato.playlet.R;
import com.dradato.playlet.data.ClipboardHelper;
import com.dradato.playlet.data.DownloadManager;
import com.dradato.playlet.data.DownloadTask;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.network.bean.AiDrawInfo2;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.common.log.util.AppLogger;

import java.util.ArrayList;

public class AIDrawInfoActivity extends BaseActivity {

    @BindView(R.id.imageView)
    RoundImageView mImageView;   //展示图片
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;   //根布局
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;     //呼唤词
    @BindView(R.id.call_word_title_tv)
    TextView mCallWordTitleTv;     //呼唤词标题
    @BindView(R.id.submit_gv)
    GradientView mSubmitTextGv;

    /**
     * Set in initView from the "key" extra; onSubmitClick reads it both for the next screen and
     * for the event's prompt, so it must be assigned before any click arrives.
     */
    AiDrawInfo2 drawInfo;

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        Intent intent = new Intent(AIDrawInfoActivity.this, AIDrawSoleActivity.class);
        // key 0 makes AIDrawSoleActivity open its text-to-image fragment, and key2 carries this
        // drawing's info into that fragment.
        intent.putExtra("key", 0);
        intent.putExtra("key2", drawInfo);
        startActivity(intent);
        UmengUtil.exportEvent("画同款",drawInfo.getPrompt());

    }

    private void downloadImage(String url,View view) {
        // Each failed check sends the user to the permission screen or the VIP center and returns,
        // so no download starts until both checks pass.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> msg = new ArrayList<>();
            msg.add("存储权限用于保存图片");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, msg, permissions);
            return;
        }
        // VIP is checked only after permission, so a user lacking both sees the permission flow
        // first.
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            return;
        }

        // The loading dialog is closed in both onError and onSuccess, so every finished download
        // dismisses it.
        showLoading("请稍后...");
        DownloadManager downloadManager = DownloadManager.getInstance();
        String worksPath = CommonConfig.getWorksPath();
        // A fresh name from FileNameUtil plus the extension FileUtil takes from the url; the same
        // worksPath + fileName join is used for the download and for the media store entry.
        String fileName = FileNameUtil.newFileName() + "." + FileUtil.getExtensionNameFromUrl(url);
        downloadManager.download(url, worksPath, fileName, new DownloadTask.DownloadCallback() {
            @Override
            public void onError(String info) {
                hideLoading();
                AppLogger.e("下载失败:info = " + info);
                showToast("下载失败");

            }

            @Override
            public void onSuccess() {
                AppLogger.d(worksPath + fileName);
                FileUtil.saveToMediaStore(AIDrawInfoActivity.this, worksPath + fileName, "image/*");
                hideLoading();
                showSuccessToast("成功导出到相册");
            }
        });

    }



    /**
     * Copies whatever the prompt view shows; when the prompt was empty, initView left this view's
     * text as the layout set it.
     */
    private void onCopyClick(View view) {
        ClipboardHelper.getInstance().copyText(this, mCallWordTv.getText().toString());
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("图片详情");
        // The caller must pass an AiDrawInfo2 under "key", because the getters below are called on
        // it directly.
        drawInfo = getIntent().getParcelableExtra("key");
        String orignUrl = drawInfo.getPic_url();
        String text = drawInfo.getPrompt();
        String id = drawInfo.getId();
        // An empty prompt hides only the title view; the prompt view itself stays visible.
        if (StringUtil.isEmpty(text)) {
            mCallWordTitleTv.setVisibility(View.GONE);
        } else {
            mCallWordTv.setText(text);
        }
        // An id of "-999" hides the draw-same button, so onSubmitClick cannot be reached for that
        // item.
        if ("-999".equals(id)) {
            mSubmitTextGv.setVisibility(View.GONE);
        }
        // Clears any earlier request on the image view before the new load targets it.
        Glide.with(this)
                .clear(mImageView);
        //按图片比例调整ImageView高度
        SimpleTarget<Bitmap> targetImageView = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int height = resource.getHeight();
                int width = resource.getWidth();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImageView.getLayoutParams();
                // Keeps the aspect ratio at the view's current width: width 600 with a 1024x768
                // bitmap gives 600 * 768 / 1024 = 450; the float cast keeps the product and
                // division in floating point before truncating.
                layoutParams.height = (int) ((float) layoutParams.width * height / width);
                mImageView.setLayoutParams(layoutParams);
                mImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The default picture shows while loading and on failure, so a failed load still
                // leaves a picture in the view.
                mImageView.setImageResource(R.mipmap.icon_defult_pic);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mImageView.setImageResource(R.mipmap.icon_defult_pic);
            }
        };
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result in the disk
        // cache.
        Glide
                .with(mImageView)
                .asBitmap()
                .load(orignUrl)
                .placeholder(R.mipmap.icon_defult_pic)
                .error(R.mipmap.icon_defult_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(targetImageView);
        findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClick(view));
        // The download button uses the same url that was loaded into the view.
        findViewById(R.id.download_gv).setOnClickListener(view -> downloadImage(orignUrl, view));
        findViewById(R.id.submit_gv).setOnClickListener(view -> onSubmitClick(view));
        findViewById(R.id.copy_gv).setOnClickListener(view -> onCopyClick(view));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_info;
    }
}
