/*
 * Shows each TextBean's imgId drawable in item_backdrop from BaseQuickAdapter's convert.
 */
package com.dradato.playlet.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.TextBean;

/**
 * Background pictures (imgId); the item with id -1 is "pick my own picture".
 */
public class GraphicPictureBackdropRVAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public GraphicPictureBackdropRVAdapter() {
        super(R.layout.item_backdrop);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setImageResource(R.id.iv, item.imgId);
        // The label shows on the id -1 item alone; any other item, e.g. id 3, shows just its
        // picture.
        holder.setGone(R.id.tv, item.id != -1);
    }
}
