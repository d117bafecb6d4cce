/*
 * Shows a customer-service QR code and lets the user save it to the gallery or share it to WeChat,
 * with a service button as a fallback. The code is cached through SPUtils under "CreateQyQrCode"
 * plus the UmengEvents uuid, and all three readers and writers use that same key. initView calls
 * loadQrCode, which reuses the cached code until its expire time passes and otherwise calls
 * requestQrCode; a successful request caches the data and hands it to showQrCode. Save and share
 * both go through saveOrShareQrCode, which checks permission and expiry again, then renders
 * qrCodeView to a bitmap on a BackgroundTasks executor in processQrCode. Work that touches the
 * share UI or the loading dialog is sent back with post.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.databinding.ContactBinding;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.WxQrCodeBean;
import com.dradato.playlet.data.BackgroundTasks;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.AppConstants;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dradato.playlet.common.log.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系客服
 */
public class ContactCustomerServiceActivity extends BaseVBActivity<ContactBinding> {

    private void onShareClicked(View view) {
        saveOrShareQrCode(getBinding().qrCodeView, true);

    }

    /**
     * When the permission is missing, Utils.goPermission is called and the method returns, so the
     * save or share is not retried here once the permission is granted.
     */
    private void saveOrShareQrCode(View captureView, boolean share) {
        //申请存储权限
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionNames = new ArrayList<>();
            permissionNames.add("存储权限用于保存图片!");
            ArrayList<String> permissionType = new ArrayList<>();
            permissionType.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permissionNames, permissionType);
            return;
        }
        String uuid = UmengEvents.getInstance().uuid;
        String qrCodeJson = (String) SPUtils.get("CreateQyQrCode" + uuid, "");
        WxQrCodeBean qrCode = GsonUtils.jsonToBean(qrCodeJson, WxQrCodeBean.class);
        // expire_time is compared with System.currentTimeMillis, so it is epoch milliseconds; a
        // cache that fails to parse counts the same as an expired one.
        if (qrCode != null && qrCode.getExpire_time() > System.currentTimeMillis()) {
            showLoading("请稍后...");
            // The loading dialog opened here is closed later by processQrCode or by the share
            // listener it registers.
            BackgroundTasks.getExecutor().execute(() -> processQrCode(captureView, share));
        } else {
            // An expired code starts a fresh request instead of saving or sharing, so the user has
            // to tap again once the new code is shown.
            requestQrCode();
            showToast("二维码已失效");
        }
    }

    private void bindClickListeners() {
        getBinding().shareButton.setOnClickListener(this::onShareClicked);
        getBinding().saveButton.setOnClickListener(this::onSaveClicked);
        getBinding().serviceButton.setOnClickListener(this::onServiceClicked);
    }

    private void onServiceClicked(View view) {
        Utils.goService(0, this);
    }

    @androidx.annotation.NonNull
    private Bitmap captureView(View view) {
        // The first log shows the laid-out size, but the bitmap uses the measured size; if either
        // is 0, Bitmap.createBitmap throws, and processQrCode turns that into the failure toast.
        int width = view.getWidth();
        int height = view.getHeight();
        AppLogger.d("width=" + width + ",height=" + height);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        AppLogger.d("width=" + width + ",height=" + height);
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    private void onSaveClicked(View view) {
        saveOrShareQrCode(getBinding().qrCodeView, false);
    }

    /**
     * Three cases: an empty cache triggers a request; a parsed, unexpired code is shown; a code
     * that fails to parse or has expired triggers a request.
     */
    private void loadQrCode() {
        String uuid = UmengEvents.getInstance().uuid;
        String qrCodeJson = (String) SPUtils.get("CreateQyQrCode" + uuid, "");
        if (StringUtil.isEmpty(qrCodeJson)) {
            requestQrCode();
        } else {
            WxQrCodeBean qrCode = GsonUtils.jsonToBean(qrCodeJson, WxQrCodeBean.class);
            if (qrCode != null && qrCode.getExpire_time() > System.currentTimeMillis()) {
                showQrCode(qrCode);
            } else {
                requestQrCode();
            }
        }
    }

    private void requestQrCode() {
        showLoading("请稍后...");
        Map<String, Object> params = new HashMap<>();
        // The remark is a fixed prefix plus the same uuid that keys the cache.
        params.put("remarkState", "AI短剧推文_安卓_" + UmengEvents.getInstance().uuid);
        ApiClient.request(BaseApplication.getInstance(), "1191", GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onFailed(String errorMessage) {
                // On failure the screen does not stay open: it calls Utils.goService and then
                // finishes.
                dismissLoading();
                getBinding().serviceButton.setVisibility(View.VISIBLE);
                Utils.goService(0, ContactCustomerServiceActivity.this);
                finish();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoading();
                BaseNetBean<WxQrCodeBean> baseNetBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<WxQrCodeBean>>() {
                }.getType());
                if (baseNetBean != null && baseNetBean.getData() != null) {
                    // initExpireTime runs before caching, so the stored JSON carries the
                    // expire_time that loadQrCode and saveOrShareQrCode check later.
                    baseNetBean.getData().initExpireTime();
                    SPUtils.put("CreateQyQrCode" + UmengEvents.getInstance().uuid, GsonUtils.beanToJson(baseNetBean.getData()));
                    showQrCode(baseNetBean.getData());
                } else {
                    // A response without data caches and shows nothing, and leaves the service
                    // button visible as the fallback.
                    getBinding().serviceButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showQrCode(WxQrCodeBean qrCode) {
        AppLogger.d(GsonUtils.beanToJson(qrCode));
        // Glide loads the qr_code value into qrCodeImage, while save and share capture the
        // enclosing qrCodeView.
        Glide
                .with(this)
                .load(qrCode.getQr_code())//加载图片
                .into(getBinding().qrCodeImage);//将图片加载进imageview
    }

    /**
     * Runs on the background executor. In the share branch, the UMeng ShareAction is built and
     * started on the UI thread through post, and each of its result, error and cancel callbacks
     * closes the loading dialog. In the save branch, the gallery write happens on the worker
     * thread.
     */
    private void processQrCode(View captureView, boolean share) {
        try {
            Bitmap bitmap = captureView(captureView);
            if (bitmap != null) {
                if (share) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            UMImage image = new UMImage(ContactCustomerServiceActivity.this, bitmap);
                            new ShareAction(ContactCustomerServiceActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            dismissLoading();
                                        }
                                    }).share();
                        }
                    });
                } else {
                    FileUtil.saveImageToGallery(this, bitmap);
                }
            }
            // Only the save branch closes the loading dialog and reports success here; sharing
            // leaves that to the share listener.
            if (!share) {
                post(this::dismissLoading);
                showToast("成功保存到相册");
            }
        } catch (Exception e) {
            // Any exception, including a zero-size capture, closes the loading dialog and shows
            // the save failure toast, even when the user was sharing.
            post(this::dismissLoading);
            showToast("保存失败");
        }
    }

    @Override
    protected void initView() {
        setToolbar(getBinding().titleBar.toolbar);
        setTitleText("联系我们");

        loadQrCode();
        bindClickListeners();

        // The service button is visible only when the app's channel is in the configured list; a
        // null list hides it.
        List<String> channels = AppConfig.getInstance().getServiceChannels();
        if (channels != null && channels.contains(AppConstants.channel)) {
            getBinding().serviceButton.setVisibility(View.VISIBLE);
        } else {
            getBinding().serviceButton.setVisibility(View.GONE);
        }
    }
}
