/*
 * Binds effect tiles, loading each cover with Glide and framing the name when the bean's selected
 * flag is set; the selection lives in the beans, not in the adapter. selectItem applies the tap
 * rule of the current mode and redraws all rows, while setSelectedPosition forces the
 * single-choice rule for one call. getSelectedItem and getSelectedSn read the flags back, the
 * first as one bean, the second as a joined list of sn values.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.VideoVfxTypeBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * Effect / adjustment tiles (cover + name). Single select (default): one item selected at a time.
 * Multi select: a tap toggles an item, except a required one, which stays selected.
 */
public class VfxAdapter extends BaseQuickAdapter<VideoVfxTypeBeans.VideoVfxTypeBean, BaseViewHolder> {

    /**
     * When true, a tap clears every other item; when false, a tap flips only the tapped item.
     */
    private boolean singleSelect = true;

    public VfxAdapter() {
        super(R.layout.item_vfx);
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoVfxTypeBeans.VideoVfxTypeBean item) {
        holder.setText(R.id.tv, item.getName());
        ImageView iv = holder.getView(R.id.iv);
        Glide.with(iv).load(item.getCover()).placeholder(R.drawable.default_image).into(iv);
        holder.setBackgroundResource(R.id.tv, item.isSelected() ? R.drawable.rect_theme_7 : R.drawable.rect_white_7);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectItem(int position) {
        List<VideoVfxTypeBeans.VideoVfxTypeBean> data = getData();
        // Out-of-range positions, including -1, change nothing and trigger no redraw.
        if (position < 0 || position >= data.size()) {
            return;
        }
        if (singleSelect) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(i == position);
            }
        } else if (!data.get(position).isRequired()) {
            data.get(position).setSelected(!data.get(position).isSelected());
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Saves the mode, selects with the single-choice rule, then restores the mode, so a
        // programmatic pick leaves only that item selected even in multi-select mode when the
        // position is in range.
        boolean single = singleSelect;
        singleSelect = true;
        selectItem(position);
        singleSelect = single;
    }

    /** The first selected item, or null. */
    public VideoVfxTypeBeans.VideoVfxTypeBean getSelectedItem() {
        for (VideoVfxTypeBeans.VideoVfxTypeBean item : getData()) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /** The sn of every selected item, comma separated. */
    public String getSelectedSn() {
        List<String> sn = new ArrayList<>();
        for (VideoVfxTypeBeans.VideoVfxTypeBean item : getData()) {
            if (item.isSelected()) {
                sn.add(item.getSn());
            }
        }
        // Example: selected items with sn "a" and "c" give "a,c"; with none selected the result is
        // an empty string.
        return String.join(",", sn);
    }
}
