// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// a banner page holder (initView once, updateUI per bound item).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    protected final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
