/*
 * Stand-in for Umeng share's ShareAction (Umeng's SDK is not on Maven Central, and there is no WeChat
 * app id here): share() writes the picture to the app's cache, hands it through the app's
 * FileProvider to an Android ACTION_SEND chooser (WeChat itself when it is installed) and reports to
 * the listener: onStart, then onResult once the share sheet is open, or onError when there is no
 * picture or nothing can take it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;

public class ShareAction {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Bitmap bitmap = image == null ? null : image.asBitmap();
            if (bitmap == null) {
                throw new IllegalArgumentException("nothing to share");
            }
            File dir = new File(activity.getCacheDir(), "share");
            dir.mkdirs();
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // the app's FileProvider (authority <package>.fileprovider) serves the cache directory
            Uri stored = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, stored)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (platform == SHARE_MEDIA.WEIXIN) {
                send.setPackage(WECHAT_PACKAGE);
                if (send.resolveActivity(activity.getPackageManager()) == null) {
                    send.setPackage(null);
                }
            }
            activity.startActivity(Intent.createChooser(send, "分享到"));
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
