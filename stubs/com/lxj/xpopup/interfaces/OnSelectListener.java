// Stand-in for XPopup (not served, see README): row callback of asBottomList.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
