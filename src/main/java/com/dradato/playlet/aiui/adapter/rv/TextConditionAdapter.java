/*
 * Shows TextBean chips whose look follows each bean's selected flag: theme background with white
 * text when set, grey background with the title colour otherwise. setSelected rewrites the flag on
 * every bean so at most one is true, then redraws all rows, and getSelectedItem reads the flags
 * back.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.TextBean;

/**
 * Single-choice tag chips (TextBean.title shown, TextBean.selected marks the chosen one).
 */
public class TextConditionAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public TextConditionAdapter() {
        super(R.layout.item_text_condition);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(item.title);
        // The view's own selected state follows the same flag as the background and text colour
        // chosen below.
        tv.setSelected(item.selected);
        tv.setBackgroundResource(item.selected ? R.drawable.rect_theme_7 : R.drawable.rect_e6e6e6_7);
        tv.setTextColor(ContextCompat.getColor(getContext(), item.selected ? R.color.white : R.color.title_color));
    }

    /** Makes the item at position the only selected one. */
    public void setSelected(int position) {
        // A position outside the list leaves every flag false, so nothing is selected afterwards.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    /** The selected item; null when none is selected. */
    public TextBean getSelectedItem() {
        // Returns the first flagged bean; after setSelected there is at most one.
        for (TextBean item : getData()) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }
}
