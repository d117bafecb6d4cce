// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// page click listener under the obfuscated name the app uses (Oo0 = onItemClick).
package com.bigkoo.convenientbanner.Oo0u30078;

public interface u30070u3007oO08_2 {
    void Oo0(int position);
}
