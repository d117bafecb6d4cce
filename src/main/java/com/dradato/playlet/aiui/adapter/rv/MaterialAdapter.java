/*
 * Tracks one chosen material by position: its own item click listener moves the index and rebinds
 * only the old and new rows, and convert colours each row's root from that index while Glide loads
 * the cover.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.DBMaterialBean;

/**
 * Materials of one type; a tap chooses one, which is framed.
 */
public class MaterialAdapter extends BaseQuickAdapter<DBMaterialBean, BaseViewHolder> {
    /**
     * -1 means nothing chosen, so getSelected returns null until the first tap; the index is not
     * cleared when the data changes.
     */
    private int selectedPosition = -1;

    public MaterialAdapter() {
        super(R.layout.item_material);
        // Setting another item click listener on this adapter replaces this one, and taps then
        // stop selecting.
        setOnItemClickListener((adapter, view, position) -> {
            int old = selectedPosition;
            selectedPosition = position;
            // The first tap has no old row to refresh; tapping row 2 after row 5 rebinds just rows
            // 5 and 2.
            if (old >= 0) {
                notifyItemChanged(old);
            }
            notifyItemChanged(position);
        });
    }

    /**
     * The chosen material, or null.
     */
    public DBMaterialBean getSelected() {
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getData().get(selectedPosition) : null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DBMaterialBean item) {
        holder.setText(R.id.material_title_tv, item.getTitle());
        holder.setBackgroundResource(R.id.material_root,
                holder.getLayoutPosition() == selectedPosition ? R.color.theme_color : R.color.white);
        Glide.with(getContext())
                .load(item.getCorverurl())
                .placeholder(R.drawable.default_image)
                .into((ImageView) holder.getView(R.id.material_cover_iv));
    }
}
