// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served on Maven Central.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.u30070u3007oO08.u3007oOOo8;

public interface OnLoadMoreListener {
    void onLoadMore(u3007oOOo8 refreshLayout);
}
