/*
 * Builds the VIP center tab titles for a MagicIndicator navigator, using the viewPager and titles
 * inherited from IndicatorAdapter. Each title inflates its own layout. On selection or deselection
 * it sets an image by tab index and restyles its text, and a tap moves the pager to that tab. No
 * separate indicator is supplied.
 */
package com.dradato.playlet.aiui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradato.playlet.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class VipIndicatorAdapter extends IndicatorAdapter {


    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
            getIndicator(Context context) {
        // Returning null supplies no indicator view; selection shows only through text size,
        // weight and color.
        return null;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
            getTitleView(final Context context, final int index) {

        CommonPagerTitleView commonTitleView = new CommonPagerTitleView(context);

        // A fresh layout per call gives each tab its own text and image views for the listener to
        // capture.
        commonTitleView.setContentView(R.layout.layout_vip_center_indicator);
        final TextView textView = commonTitleView.findViewById(R.id.indicator_text);
        final ImageView imageView = commonTitleView.findViewById(R.id.indicator_ima);

        commonTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Tab 0 gets ic_vip_charge_1 and every other tab ic_vip_charge_2. The same choice
                // is made on deselect, so the image depends only on position, not on selection.
                if (index == 0) {
                    imageView.setImageResource(R.mipmap.ic_vip_charge_1);
                } else {
                    imageView.setImageResource(R.mipmap.ic_vip_charge_2);
                }

                textView.setTextColor(ContextCompat.
                        getColor(context, R.color.title_color));
                // Selected titles are 19sp bold in title_color; deselected ones are 17sp normal in
                // color_d68b1f.
                textView.setTextSize(19);

                // The span is rebuilt from the plain text each time, so the previous weight span
                // is replaced, not layered.
                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                if (index == 0) {
                    imageView.setImageResource(R.mipmap.ic_vip_charge_1);
                } else {
                    imageView.setImageResource(R.mipmap.ic_vip_charge_2);
                }

                textView.setTextColor(ContextCompat.
                        getColor(context, R.color.color_d68b1f));
                textView.setTextSize(17);

                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            // Left empty: styles switch only on the final select or deselect, not during a swipe.
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });
        commonTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the captured tab index, so a tap on the first title sets the pager to page
                // 0.
                viewPager.setCurrentItem(index);
            }
        });

        // titles must hold an entry for every index the navigator requests.
        textView.setText(titles.get(index));
        return commonTitleView;
    }


}
