// Stand-in for XPopup (not served, see README): cancel button callback of asConfirm.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
