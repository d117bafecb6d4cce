// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// its screen utility under the obfuscated name the app imports (o8〇0〇 = getScreenWidth).
package com.bigkoo.convenientbanner.Ou3007Oou30070O00;

import android.content.Context;

public class Oo0_2 {
    public static int o8〇0〇(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
