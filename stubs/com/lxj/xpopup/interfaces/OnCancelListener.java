// Stand-in for XPopup (not served, see GUIDE.md table): cancel button callback of asConfirm.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
