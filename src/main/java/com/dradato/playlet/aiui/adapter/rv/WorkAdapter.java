package com.dradato.playlet.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.WorkTaskBean3;

/**
 * Rows of the works lists (API 1031): cover, name, state and the "more" button (child click
 * iv_more). T is the record type the list was parsed into.
 */
public class WorkAdapter<T extends WorkTaskBean3> extends BaseQuickAdapter<T, BaseViewHolder> {

    public WorkAdapter() {
        super(R.layout.item_work);
        addChildClickViewIds(R.id.iv_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T item) {
        holder.setText(R.id.tv_name, item.getTaskName());
        String state;
        if (item.isGenerating()) {
            state = "生成中";
        } else if (item.isError()) {
            state = "生成失败";
        } else {
            state = "已完成";
        }
        holder.setText(R.id.tv_status, state);
        Glide.with(getContext())
                .load(item.getCoverUrl())
                .placeholder(R.drawable.default_image)
                .into((ImageView) holder.getView(R.id.iv_cover));
    }
}
