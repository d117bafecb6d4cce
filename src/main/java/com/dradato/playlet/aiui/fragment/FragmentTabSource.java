package com.dradato.playlet.aiui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Supplies a tab pager's page count, titles and page fragments.
 */
public interface FragmentTabSource {
    int getCount();

    String getPageTitle(int position);

    Fragment createFragment(int index);

    /** Tag the page's fragment is registered under; one per position. */
    String getFragmentTag(int position);
}
