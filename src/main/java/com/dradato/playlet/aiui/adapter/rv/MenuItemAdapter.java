package com.dradato.playlet.aiui.adapter.rv;

/**
 * Menu tiles of the home screens (declared there, the tiles themselves use HotMenuAdapter).
 */
public class MenuItemAdapter extends HotMenuAdapter {

    public MenuItemAdapter(int layoutResId) {
        super(layoutResId);
    }
}
