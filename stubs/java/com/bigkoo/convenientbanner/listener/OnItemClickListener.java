// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central: page click listener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
