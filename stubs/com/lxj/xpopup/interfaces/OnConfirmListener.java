// Stand-in for XPopup (not served, see README): confirm button callback of asConfirm.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
