/*
 * Feeds a ViewPager from a swappable fragment list: FragmentPagerAdapter creates each page through
 * getItem and keeps created fragments in the FragmentManager, while getCount follows the current
 * list.
 */
package com.dradato.playlet.aiui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a list of fragments.
 */
public class ExamplePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /** Pages get setUserVisibleHint calls (the lazy-load pages rely on them). */
    @SuppressWarnings("deprecation")
    public ExamplePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public ExamplePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // Null becomes an empty list and the list is held, not copied. FragmentPagerAdapter reuses
        // a fragment it already made for a position, so swapping in new fragments does not replace
        // those pages.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
