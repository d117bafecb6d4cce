// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served on Maven Central:
// its screen utility.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
