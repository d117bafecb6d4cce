/*
 * Backs a GridView of string options with one highlighted cell: setData and setItems replace the
 * array and refresh, setCurrentValue moves the highlight to a matching value, and getView restyles
 * each cell from selectedPosition and mode.
 */
package com.dradato.playlet.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradato.playlet.R;

/**
 * Option cells of a creator form's pick-one row (a GridView): the cell at selectedPosition is
 * highlighted. Mode 1 is the option sheet's look (taller cells).
 */
public class TableAdapter extends BaseAdapter {

    private final Context context;
    private String[] items = new String[0];
    /**
     * Starts at 0; only mode 1 changes the cell height.
     */
    private int mode;
    public int selectedPosition = 0;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] items) {
        // selectedPosition is not reset here, so call setCurrentValue after new items to re-aim
        // the highlight.
        this.items = items == null ? new String[0] : items;
        notifyDataSetChanged();
    }

    public void setItems(String[] items) {
        setData(items);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Highlights the cell holding value (the value the row shows now). */
    public void setCurrentValue(String value) {
        for (int i = 0; i < items.length; i++) {
            // First match wins; if no item equals value, selectedPosition keeps its old index,
            // e.g. 0 from the start.
            if (items[i].equals(value)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because item_table's root is a TextView; a recycled cell is reused as it
        // is.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_table, parent, false));
        cell.setText(items[position]);
        if (mode == 1) {
            // 44 dp in pixels: at density 3.0 that is 132 px.
            cell.setMinHeight((int) (context.getResources().getDisplayMetrics().density * 44));
        }
        boolean selected = position == selectedPosition;
        // Marking the view selected lets state lists in the layout react too, besides the
        // background and text colour set here.
        cell.setSelected(selected);
        cell.setBackgroundResource(selected ? R.drawable.rect_theme_7 : R.drawable.rect_e6e6e6_7);
        cell.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.title_color));
        return cell;
    }
}
