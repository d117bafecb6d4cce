// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served on Maven Central:
// the refresh layout type its listeners receive, under the obfuscated name the app imports.
package com.scwang.smartrefresh.layout.u30070u3007oO08;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface u3007oOOo8 extends RefreshLayout {
}
