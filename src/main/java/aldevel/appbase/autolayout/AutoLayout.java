/*
 * Maps inflation tag names to the Auto layout subclasses, matching only the short names
 * FrameLayout and RelativeLayout exactly; every other name, including fully qualified ones, gets
 * null.
 */
package aldevel.appbase.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import aldevel.appbase.autolayout.layout.AutoFrameLayout;
import aldevel.appbase.autolayout.layout.AutoRelativeLayout;

public class AutoLayout {

    /**
     * 不处理的name返回null，由调用方走默认创建
     */
    public static View onMyCreateView(String name, Context context, AttributeSet attrs) {
        if ("FrameLayout".equals(name)) {
            return new AutoFrameLayout(context, attrs);
        } else if ("RelativeLayout".equals(name)) {
            return new AutoRelativeLayout(context, attrs);
        }
        return null;
    }
}
