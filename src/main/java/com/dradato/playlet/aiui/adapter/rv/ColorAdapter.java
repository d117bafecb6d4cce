/*
 * Turns each TextBean title into a colour and paints the item_color swatch view with it from
 * BaseQuickAdapter's convert.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.TextBean;

/**
 * Colour swatches; each item's title is its colour ("#rrggbb").
 */
public class ColorAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        int color;
        try {
            color = Color.parseColor(item.title);
        } catch (IllegalArgumentException | NullPointerException e) {
            color = Color.TRANSPARENT;
        }
        holder.setBackgroundColor(R.id.color_v, color);
    }
}
