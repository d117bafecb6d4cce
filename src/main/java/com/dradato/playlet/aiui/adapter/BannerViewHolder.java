package com.dradato.playlet.aiui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dradato.playlet.R;

/**
 * One banner page of layout item_banner: shows a local image resource, stretched to the page.
 */
public class BannerViewHolder extends Holder<Integer> {
    private ImageView bannerImage;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        bannerImage = itemView.findViewById(R.id.iv_banner);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void updateUI(Integer resId) {
        Glide.with(bannerImage).load(resId).into(bannerImage);
    }
}
