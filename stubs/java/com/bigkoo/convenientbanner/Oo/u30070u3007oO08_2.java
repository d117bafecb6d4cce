// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// the page holder base under the obfuscated name the app imports (= holder.Holder).
package com.bigkoo.convenientbanner.Oo;

import android.view.View;

public abstract class u30070u3007oO08_2<T> {
    protected final View itemView;

    public u30070u3007oO08_2(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
