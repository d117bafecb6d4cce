package com.dradato.playlet.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player with a cover image: until playing starts it shows the thumb view, which
 * loadCoverImage fills with a frame of the video itself.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a frame (at 1 s) of the video at url as the cover; resId while it loads or when it can't be had. */
    public void loadCoverImage(String url, int resId) {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        setThumbImageView(coverImage);
        Glide.with(coverImage)
                .load(url)
                .apply(new RequestOptions().frame(1000000).centerCrop().placeholder(resId).error(resId))
                .into(coverImage);
    }
}
