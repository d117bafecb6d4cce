package com.fenvero.common.callback;

public interface ItemClickListener {
    /**
     * 监听回调方法
     *
     * @param position 被点击项的位置
     */
    void onItemsClick(int position);
}
