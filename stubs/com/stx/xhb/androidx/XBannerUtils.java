// Stand-in for XBanner's XBannerUtils (XBanner is not served): dp to px.
package com.stx.xhb.androidx;

import android.content.Context;

public class XBannerUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
