/*
 * Binds each StoryboardBean to a numbered tile whose picture Glide loads, and keeps one chosen row
 * in selectedPosition. setSelectedPosition redraws only the old and the new row. convert compares
 * each row's layout position with that field to choose the theme-coloured or transparent frame.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.StoryboardBean;

/**
 * The storyboard strip of the video editor: each storyboard's picture, the chosen one framed.
 */
public class StoryboardAdapter extends BaseQuickAdapter<StoryboardBean, BaseViewHolder> {
    /**
     * -1 while none is chosen.
     */
    private int selectedPosition = -1;

    public StoryboardAdapter() {
        super(R.layout.item_storyboard);
    }

    /**
     * Only the previous row and the new one are rebound, not the whole list. The old row is
     * skipped while it is -1, so the first choice redraws a single row.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StoryboardBean item) {
        int position = holder.getLayoutPosition();
        // The label is one-based: the row at position 0 shows "1".
        holder.setText(R.id.storyboard_index_tv, String.valueOf(position + 1));
        holder.setBackgroundResource(R.id.storyboard_fl, position == selectedPosition ? R.color.theme_color : R.color.transparent);
        Glide.with(getContext())
                .load(item.getPicUrl())
                .placeholder(R.drawable.default_image)
                .into((ImageView) holder.getView(R.id.storyboard_iv));
    }
}
