// Stand-in for XPopup (not served, see README): the Builder's settings as a popup shows with them.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public boolean moveUpToKeyboard = true;
}
