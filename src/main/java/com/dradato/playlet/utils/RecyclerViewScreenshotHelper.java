/*
 * Renders each adapter item off screen into its own bitmap, then stacks the parts into one bitmap
 * as wide as the list and as tall as all the parts together. Returns null when there is no
 * adapter, the list has not been laid out (width 0), or every item measured 0 high.
 */
package com.dradato.playlet.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tall bitmap of every item of a RecyclerView, laid out one under the other at the list's
 * width (items off screen included).
 */
public class RecyclerViewScreenshotHelper {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Bitmap createLongScreenshot(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || recyclerView.getWidth() <= 0) {
            return null;
        }
        int width = recyclerView.getWidth();
        int count = adapter.getItemCount();
        List<Bitmap> parts = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < count; i++) {
            // A new holder is created and bound for each position, apart from the views the list
            // is showing.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View item = holder.itemView;
            // An exact width with an unspecified height lets each item take its natural height at
            // the list's width.
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            if (item.getMeasuredHeight() <= 0) {
                continue;
            }
            Bitmap part = Bitmap.createBitmap(width, item.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(part));
            parts.add(part);
            height += item.getMeasuredHeight();
        }
        if (height == 0) {
            return null;
        }
        // Memory grows with the whole list: 1080 × 5000 pixels at 4 bytes each is about 21.6 MB,
        // and all the parts are still held at this point.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Object background = recyclerView.getBackground();
        // With no background the canvas is filled white; otherwise it stays transparent and the
        // list's background drawable is stretched over the full height.
        canvas.drawColor(background == null ? Color.WHITE : Color.TRANSPARENT);
        if (background != null) {
            recyclerView.getBackground().setBounds(0, 0, width, height);
            recyclerView.getBackground().draw(canvas);
        }
        int top = 0;
        for (Bitmap part : parts) {
            canvas.drawBitmap(part, 0, top, null);
            top += part.getHeight();
            // Each part is recycled once it has been copied, so only the result bitmap remains.
            part.recycle();
        }
        return result;
    }
}
