// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// a banner page holder (initView once, updateUI per bound item).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import com.bigkoo.convenientbanner.Oo.u30070u3007oO08_2;

public abstract class Holder<T> extends u30070u3007oO08_2<T> {
    public Holder(View itemView) {
        super(itemView);
    }
}
