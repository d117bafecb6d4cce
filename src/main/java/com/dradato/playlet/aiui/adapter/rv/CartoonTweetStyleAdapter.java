/*
 * Keeps one selected index over a BaseQuickAdapter list of styles: convert styles each tile from
 * that index, setSelectedPosition redraws all tiles, and callers read the style back by index or
 * look up an index from a style id. The index is not moved when the list is replaced, so callers
 * set it again after setData when needed.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.PaintingStyleBean;

import java.util.List;

/**
 * Painting-style tiles (icon + name) with one selected style, which is shown highlighted.
 */
public class CartoonTweetStyleAdapter extends BaseQuickAdapter<PaintingStyleBean, BaseViewHolder> {

    /**
     * 0 selects the first style before any tap; storing -1 from getPositionByStyleId highlights
     * nothing and makes getSelectedItem return null.
     */
    private int selectedPosition = 0;

    public CartoonTweetStyleAdapter() {
        super(R.layout.item_painting_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaintingStyleBean item) {
        holder.setText(R.id.tv, item.getStyleName());
        ImageView iv = holder.getView(R.id.iv);
        Glide.with(iv).load(item.getIcon()).placeholder(R.mipmap.icon_defult_pic).into(iv);
        // Both the tile's selected state and its label background follow the index on every bind,
        // so a recycled tile never keeps an old highlight.
        holder.itemView.setSelected(holder.getBindingAdapterPosition() == selectedPosition);
        holder.setBackgroundResource(R.id.tv,
                holder.getBindingAdapterPosition() == selectedPosition ? R.drawable.rect_theme_7 : R.drawable.rect_white_7);
    }

    public void setData(List<PaintingStyleBean> list) {
        setList(list);
    }

    public void setOnStyleClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A whole-list refresh redraws both the old and the new tile.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The selected style, or null when the list holds none at the selected position. */
    public PaintingStyleBean getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getData().get(selectedPosition) : null;
    }

    public PaintingStyleBean getSelectedStyle() {
        return getSelectedItem();
    }

    /** Position of the style whose styleId is styleId, or -1. */
    public int getPositionByStyleId(String styleId) {
        for (int i = 0; i < getData().size(); i++) {
            // String.valueOf lets the id be compared with the string whatever type getStyleId
            // returns; e.g. a numeric 7 matches "7".
            if (String.valueOf(getData().get(i).getStyleId()).equals(styleId)) {
                return i;
            }
        }
        return -1;
    }
}
