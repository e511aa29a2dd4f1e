// Stand-in for XPopup (not served, see README): the Builder the app chains. It collects the settings
// into a PopupInfo and hands it to the popup it returns (asCustom, asLoading, asConfirm, asBottomList).
// enableDrag and isViewMode / isLightNavigationBar have no meaning for the stand-in's dialog and are taken
// without effect.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context mContext;
        private final PopupInfo mInfo = new PopupInfo();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder moveUpToKeyboard(boolean value) {
            mInfo.moveUpToKeyboard = value;
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            mInfo.autoOpenSoftInput = value;
            return this;
        }

        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder isViewMode(boolean value) {
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            mInfo.isDestroyOnDismiss = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            mInfo.hasShadowBg = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            mInfo.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            mInfo.dismissOnTouchOutside = value;
            return this;
        }

        public Builder isLightNavigationBar(boolean value) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(mContext, title));
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(mContext, title, content, cancelBtnText,
                    confirmBtnText, confirmListener, cancelListener, isHideCancel));
        }

        /** bindLayoutId (the list's own layout) is not used: the stand-in builds the list in code. */
        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                                boolean enableDrag, OnSelectListener selectListener,
                                                int bindLayoutId, int bindItemLayoutId) {
            // The enableDrag argument is dropped here too, so unlike XPopup, where a draggable
            // bottom list can be pulled down to close, this list never drags.
            return (BottomListPopupView) asCustom(new BottomListPopupView(mContext, title, data, iconIds,
                    checkedPosition, selectListener, bindItemLayoutId));
        }
    }
}
