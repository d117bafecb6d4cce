package com.dradato.playlet.aiui.fragment;

/**
 * The works list WorkListActivity shows when opened from subtitle removal (no "key" extra): the
 * same records of API 1031 as WorkListFragment, with the same actions.
 */
public class WorkVideoRemoveSubtitlesFragment extends WorkListFragment {
}
