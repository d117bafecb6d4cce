/*
 * Binds VideoTextExampleBean items into item_cartoon_copy_sample cards: BaseQuickAdapter inflates
 * the layout and calls convert for each row, which sets the title and the example text.
 */
package com.dradato.playlet.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.VideoTextExampleBean;

/**
 * Example copy cards (title and the start of the example text).
 */
public class CartoonCopySampleAdapter extends BaseQuickAdapter<VideoTextExampleBean, BaseViewHolder> {

    public CartoonCopySampleAdapter() {
        super(R.layout.item_cartoon_copy_sample);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoTextExampleBean item) {
        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.content_tv, item.getExample_text());
    }
}
