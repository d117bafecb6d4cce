package com.dradato.playlet.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.TextBean;

/**
 * Tool tiles (icon imgId, title) of the home and tools menus, in the item layout the caller
 * gives; each item layout holds an ImageView iv and a TextView tv.
 */
public class HotMenuAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public HotMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setImageResource(R.id.iv, item.imgId);
        holder.setText(R.id.tv, item.title);
    }
}
