// Stand-in for XPopup (not served, see README): a popup whose dialog window spans the screen's
// width at its bottom; the app's subclasses give the layout (getImplLayoutId) and the hooks.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM;
    }
}
