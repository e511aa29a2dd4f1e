// Stand-in for XPopup (not served, see GUIDE.md table): row callback of asBottomList.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
