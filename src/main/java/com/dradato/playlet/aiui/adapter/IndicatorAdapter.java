package com.dradato.playlet.aiui.adapter;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the tab title adapters: one title per page of the pager they switch. Subclasses make
 * the title views and the indicator.
 */
public abstract class IndicatorAdapter extends CommonNavigatorAdapter {

    protected ViewPager viewPager;
    protected List<String> titles = new ArrayList<>();

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        setTitles(new ArrayList<>(Arrays.asList(titles)));
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }
}
