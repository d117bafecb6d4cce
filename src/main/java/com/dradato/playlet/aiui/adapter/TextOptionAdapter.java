/*
 * Feeds a ListView or grid of TextBean options, each row showing an icon resource and a title. The
 * list starts empty and can be replaced or appended to. Neither change refreshes the view, so
 * callers must call notifyDataSetChanged themselves.
 */
package com.dradato.playlet.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

public class TextOptionAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts as an empty list so addOptions works before any setOptions call.
     */
    private List<TextBean> options = new ArrayList<>();

    /**
     * Public field for callers; nothing in this adapter reads or writes it.
     */
    public int selectedPosition = -1;
    public TextOptionAdapter(Context context) {
        this.context = context;
    }

    public void setOptions(List<TextBean> options) {
        // Stores the caller's list itself, so later changes to it show up here. Passing null makes
        // getCount return 0.
        this.options = options;
    }

    public void addOptions(List<TextBean> newOptions) {
        // Appends to whatever list is current, which is the caller's own list after setOptions.
        options.addAll(newOptions);
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OptionViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated with a null root, so the layout's own layout params are not applied against
            // the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option2, null);
            viewHolder = new OptionViewHolder();

            viewHolder.iconView = convertView.findViewById(R.id.m_pic_iv);
            viewHolder.nameView = convertView.findViewById(R.id.m_name_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OptionViewHolder)convertView.getTag();
        }

        final TextBean item = options.get(position);
        // imgId is used as a drawable resource id directly.
        viewHolder.iconView.setImageResource(item.imgId);
        viewHolder.nameView.setText(item.title);

        return convertView;
    }

    public List<TextBean> getOptions() {
        // Returns the live list, not a copy.
        return options;
    }

    @Override
    public TextBean getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class OptionViewHolder {
        ImageView iconView;
        TextView nameView;
    }
}
