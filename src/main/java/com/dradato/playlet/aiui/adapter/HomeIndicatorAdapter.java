/*
 * Builds the home tab titles for a MagicIndicator navigator, using the viewPager and titles
 * inherited from IndicatorAdapter. Each title view inflates its own layout and restyles its text
 * and image on selection changes. A tap moves the pager to that tab. No separate indicator is
 * supplied.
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

public class HomeIndicatorAdapter extends IndicatorAdapter {


    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
            getIndicator(Context context) {
        // Returning null supplies no indicator view; selection is shown only through the title
        // styling below.
        return null;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
            getTitleView(final Context context, final int index) {

        CommonPagerTitleView commonTitleView = new CommonPagerTitleView(context);

        // Each call inflates a fresh layout, so every tab owns its own text and image views, which
        // the listener closures capture.
        commonTitleView.setContentView(R.layout.layout_home_indicator);
        final TextView textView = commonTitleView.findViewById(R.id.home_indicator_text);
        final ImageView imageView = commonTitleView.findViewById(R.id.home_indicator_ima);

        commonTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // A selected tab shows its image and 18sp bold text; deselection reverts to a
                // hidden image and 16sp normal text, with the same color in both states.
                imageView.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.
                        getColor(context, R.color.title_color));
                textView.setTextSize(18);

                // The span is rebuilt from the plain string of the current text, so the previous
                // bold or normal span is dropped rather than stacked.
                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                imageView.setVisibility(View.GONE);
                textView.setTextColor(ContextCompat.
                        getColor(context, R.color.title_color));
                textView.setTextSize(16);

                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            // Left empty: no styling is interpolated while a swipe is in progress, only on final
            // select or deselect.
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
                // index is the captured tab position, so tapping the title of tab 2 sets the pager
                // to page 2.
                viewPager.setCurrentItem(index);
            }
        });

        // The text is set after the listener is attached; titles must have an entry for every
        // index the navigator asks for.
        textView.setText(titles.get(index));
        return commonTitleView;
    }


}
