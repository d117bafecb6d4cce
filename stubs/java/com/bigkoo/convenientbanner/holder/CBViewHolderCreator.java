// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// makes a Holder for a page view inflated from getLayoutId().
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
