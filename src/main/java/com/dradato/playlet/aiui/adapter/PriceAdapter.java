/*
 * Lists VIP plans from ChargeInfo items: setData holds the list, the caller sets the public
 * selectedPosition, and each getView restyles the whole cell from that index, so a changed
 * selection shows only after notifyDataSetChanged.
 */
package com.dradato.playlet.aiui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradato.playlet.R;
import com.dradato.playlet.manager.bean.ChargeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP plan cells of VipPayFragment: name, price, struck-through original price. The cell at
 * selectedPosition is highlighted.
 */
public class PriceAdapter extends BaseAdapter {

    private final Context context;
    private List<ChargeInfo> list = new ArrayList<>();
    /**
     * 0 highlights the first plan by default; nothing checks the range, and an index past the list
     * leaves every cell unhighlighted.
     */
    public int selectedPosition = 0;

    public PriceAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChargeInfo> list) {
        // Holds the caller's list, null as an empty one, and does not notify; callers refresh the
        // view themselves.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChargeInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_price, parent, false);
        }
        ChargeInfo charge = list.get(position);
        boolean selected = position == selectedPosition;
        // Selected cells get white text on the theme background, others title-colour text on grey;
        // both are set every time because cells are recycled.
        int textColor = ContextCompat.getColor(context, selected ? R.color.white : R.color.title_color);
        convertView.setBackgroundResource(selected ? R.drawable.rect_theme_7 : R.drawable.rect_e6e6e6_7);
        TextView name = convertView.findViewById(R.id.price_name_tv);
        TextView price = convertView.findViewById(R.id.price_tv);
        TextView origin = convertView.findViewById(R.id.price_origin_tv);
        name.setText(charge.getProductName());
        price.setText("￥" + charge.getPromotionPrice());
        // A missing original price leaves the field empty rather than showing a bare yuan sign:
        // null gives "", 99 gives "￥99".
        origin.setText(charge.getOriginalPrice() == null ? "" : "￥" + charge.getOriginalPrice());
        // OR-ing the flag in on every bind is harmless, since a bit already set stays set on
        // recycled cells.
        origin.setPaintFlags(origin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        name.setTextColor(textColor);
        price.setTextColor(textColor);
        origin.setTextColor(textColor);
        return convertView;
    }
}
