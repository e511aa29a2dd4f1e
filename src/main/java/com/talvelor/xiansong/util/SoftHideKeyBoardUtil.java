/*
 * Each assistActivity call attaches a global-layout listener to the activity's content child. The
 * listener compares the bottom of the visible window frame with the root view height. The helper
 * instance stays reachable only through that listener.
 */
package com.talvelor.xiansong.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏页面软键盘弹出时 adjustResize 不生效：监听布局变化，把内容区高度改为键盘以上的可见高度。
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // setContentView must already have run; otherwise getChildAt(0) is null and the next line
        // throws.
        mChildOfContent = content.getChildAt(0);
        // This is the same params object the view uses, so changing its height and calling
        // requestLayout resizes the view.
        mLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom;
        // Starts at 0, so the first layout always runs; later layouts with the same visible bottom
        // do nothing.
        if (usableHeightNow == mUsableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // More than a quarter of the root hidden counts as a keyboard. With a 2000 px root and a
        // visible bottom of 1200, the difference of 800 exceeds 500, so the height becomes 1200.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // 键盘弹出
            mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            // 键盘收起
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeightNow;
    }
}
