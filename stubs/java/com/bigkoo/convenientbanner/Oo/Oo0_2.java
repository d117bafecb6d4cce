// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// the holder creator under the obfuscated name the app imports (Oo0 = createHolder, 〇0〇oO08 = getLayoutId).
package com.bigkoo.convenientbanner.Oo;

import android.view.View;

public interface Oo0_2 {
    u30070u3007oO08_2 Oo0(View itemView);

    int 〇0〇oO08();
}
