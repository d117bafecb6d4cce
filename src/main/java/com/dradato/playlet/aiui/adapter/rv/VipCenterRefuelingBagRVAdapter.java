/*
 * Shows ChargeInfo packs as price tiles and draws the chosen one on the theme background in white
 * text. The choice is a plain index: setSelectedPosition stores it and redraws every row, and
 * convert compares each row's data index with it.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.manager.bean.ChargeInfo;

/**
 * Refuel packs of VipRechargeFragment: name, price, original price; the selected pack is
 * highlighted (none at first: -1).
 */
public class VipCenterRefuelingBagRVAdapter extends BaseQuickAdapter<ChargeInfo, BaseViewHolder> {

    private int selectedPosition = -1;

    public VipCenterRefuelingBagRVAdapter() {
        super(R.layout.item_vip_refuel);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChargeInfo item) {
        // Header rows are subtracted so the layout position matches the data index. With one
        // header, the first pack sits at layout position 1 and compares as 0.
        boolean selected = holder.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition;
        int color = ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.title_color);
        holder.itemView.setBackgroundResource(selected ? R.drawable.rect_theme_7 : R.drawable.rect_e6e6e6_7);
        holder.setText(R.id.refuel_name_tv, item.getProductName())
                .setText(R.id.refuel_price_tv, "￥" + item.getPromotionPrice())
                .setText(R.id.refuel_origin_tv, item.getOriginalPrice() == null ? "" : "￥" + item.getOriginalPrice())
                .setTextColor(R.id.refuel_name_tv, color)
                .setTextColor(R.id.refuel_price_tv, color)
                .setTextColor(R.id.refuel_origin_tv, color);
        TextView origin = holder.getView(R.id.refuel_origin_tv);
        // OR keeps the flags the view already has and adds the strike-through, so the original
        // price is drawn crossed out on every bind.
        origin.setPaintFlags(origin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
