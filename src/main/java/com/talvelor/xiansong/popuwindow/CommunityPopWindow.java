/*
 * Shows a full-screen PopupWindow holding a community code image and its description, while fading
 * a separate layer view to translucent black behind it. The content view is inflated once in the
 * constructor and reused: each show detaches it from any old parent and wraps it in a new
 * PopupWindow. setData fills the image and text independently of showing. Dismissal, whether from
 * the close image, a tap on the content area or a touch outside, runs the reverse fade and drops
 * the PopupWindow reference so later calls never act on a stale window.
 */
package com.talvelor.xiansong.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.QrCodeData;
import com.talvelor.xiansong.util.GlideUtils;

/**
 * 名称：社群弹出窗口
 */


public class CommunityPopWindow {
    private final Context mContext;
    private final View mContentLayout;
    private final View mShowCodeLayout;
    private final ImageView mCodeImageView;
    private final TextView mCodeText;
    /**
     * View whose background alpha is animated; when it is null no dimming happens.
     */
    private View mLayerView;
    private PopupWindow mPopupWindow;
    private View mItemView;

    public CommunityPopWindow(Context context, View layerView) {
        mContext = context;
        mLayerView = layerView;
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.community_popup, null);
        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mShowCodeLayout = mItemView.findViewById(R.id.show_code_layout);
        mCodeImageView = mItemView.findViewById(R.id.code_image);
        mCodeText = mItemView.findViewById(R.id.code_text);

        mItemView.findViewById(R.id.close_image).setOnClickListener(view -> hide());
        mContentLayout.setOnClickListener(view -> hide());
    }

    /**
     * 显示弹出窗口
     */
    public void show(View parent) {

        // Without a window token showAtLocation has nothing to attach to, so showing is skipped
        // silently.
        if (parent == null || parent.getWindowToken() == null) {
            return;
        }

        //以下部分为弹出窗口创建的一些基本步骤
        //1.如果父窗口里面已存在视图窗口，则先从父窗口里面删除菜单窗口，然后把窗口的大小信息等传递给它。
        //2.处理窗口show事件
        //3.处理窗口dismiss事件

        if (mItemView.getParent() instanceof ViewGroup) {
            // A View can have only one parent, and placing it in the new PopupWindow would throw
            // IllegalStateException if it were still attached elsewhere.
            ViewGroup v = (ViewGroup) mItemView.getParent();
            v.removeView(mItemView);
        }

        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.color.transparent));

        mPopupWindow.setOnDismissListener(() -> {
            // Fades the alpha from 179 back to 0 over 180 ms, undoing the dim applied in show.
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });

        // Alpha 179 of 255 is about 70% black, reached over 210 ms.
        setBgColor(0, 179, 210);
        mPopupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    /**
     * Animates only the alpha channel of a black background between from and to (0 to 255) over
     * duration milliseconds; each frame sets argb(value, 0, 0, 0).
     */
    private void setBgColor(final int from, int to, long duration) {
        if (mLayerView != null) {
            ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
            animator.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                int bgColor = Color.argb(animatedValue, 0, 0, 0);
                mLayerView.setBackgroundColor(bgColor);
            });
            animator.start();
        }
    }

    /**
     * data must be non-null because its fields are read directly.
     */
    public void setData(QrCodeData data) {
        mCodeText.setText(data.desc);
        GlideUtils.loadImage(mContext, mCodeImageView, data.communityQrCode);
    }

    public void hide() {
        if (mPopupWindow != null) {
            //判断窗口是否在显示状态
            if (mPopupWindow.isShowing()) {
                // dismiss fires the listener set in show, which may already clear mPopupWindow;
                // that is why it is checked for null again below.
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }
}
