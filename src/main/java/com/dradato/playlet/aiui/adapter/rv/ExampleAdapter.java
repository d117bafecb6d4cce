/*
 * Binds HomeExampleBean items into item_home_example cells: convert sets the name and has Glide
 * load the cover URL into the cover view.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.HomeExampleBean;

/**
 * Cells of an example category page (API 1184): cover and name of each example.
 */
public class ExampleAdapter extends BaseQuickAdapter<HomeExampleBean, BaseViewHolder> {

    public ExampleAdapter() {
        super(R.layout.item_home_example);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeExampleBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // The placeholder shows while the cover loads and also replaces a previous cell's image
        // once the view is recycled.
        Glide.with(getContext())
                .load(item.getCover_url())
                .placeholder(R.drawable.default_image)
                .into((ImageView) holder.getView(R.id.iv_cover));
    }
}
