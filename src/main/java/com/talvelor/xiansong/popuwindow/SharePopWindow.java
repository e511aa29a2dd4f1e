/*
 * Builds a full-screen sheet that previews a post (author, relative time and address, text, up to
 * two media thumbnails, a QR code) and lets the user share a snapshot of it. The constructor
 * inflates the layout and wires the buttons. show() opens an inner popup, fades the backing layer
 * in and fills the views through setData(). After the content's first layout it waits 300 ms, then
 * initShareBitmap() draws the content area into a bitmap and writes it as a PNG. The WXUtils
 * buttons use that bitmap and the QQUtils buttons use the saved file path, so both are null until
 * the capture has run.
 */
package com.talvelor.xiansong.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.FileUtils;
import com.talvelor.xiansong.util.GlideUtils;
import com.talvelor.xiansong.util.QRCodeUtil;
import com.talvelor.xiansong.util.thrid.QQUtils;
import com.talvelor.xiansong.util.thrid.WXUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;

/**
 * The window actually shown is mPopupWindow, built in show(), not this instance's own PopupWindow
 * state.
 */
public class SharePopWindow extends PopupWindow {
    private final Context mContext;
    private final TextView mNameText;
    private final TextView mAddressText;
    private final TextView mContentText;
    private final ImageView mAvatarImage;
    private final LinearLayout mIconLayout;
    private final ImageView mCodeImage;

    /**
     * Non-null only while a popup is open; hide() relies on it and the dismiss listener resets it
     * to null.
     */
    private PopupWindow mPopupWindow;
    /**
     * View behind the popup whose black background alpha is animated; when null, no dimming
     * happens.
     */
    private View mLayerView;
    private View mItemView;
    /**
     * Captured once and then kept, so every later show() shares the first snapshot.
     */
    private Bitmap bitmap;
    private final View mWechatView;
    private final View mFriendView;
    private final View mQQView;
    private final View mQQZoneView;
    private final View mContentLayout;
    /**
     * Stays null unless external storage is mounted and the output file could be opened.
     */
    private String imagePath;

    private int mSize = AutoUtils.getValue(109);
    private final DetailsData mData;
    /**
     * One params object shared by every thumbnail: 376 by 376 scaled units with a scaled left
     * margin of 20.
     */
    private final LinearLayout.LayoutParams smallLp;


    public SharePopWindow(Context context, View layerView, DetailsData data) {
        this.mContext = context;

        mLayerView = layerView;
        mItemView = LayoutInflater.from(context).inflate(R.layout.popup_share, null);

        mNameText = mItemView.findViewById(R.id.name_text);
        mAddressText = mItemView.findViewById(R.id.address_text);
        mContentText = mItemView.findViewById(R.id.content_text);
        mAvatarImage = mItemView.findViewById(R.id.avatar_image);
        mIconLayout = mItemView.findViewById(R.id.icon_layout);
        mCodeImage = mItemView.findViewById(R.id.code_image);

        mWechatView = mItemView.findViewById(R.id.wechat_view);
        mFriendView = mItemView.findViewById(R.id.wechat_friend_view);
        mQQView = mItemView.findViewById(R.id.qq_view);
        mQQZoneView = mItemView.findViewById(R.id.qq_zone_view);

        mData = data;

        mContentLayout = mItemView.findViewById(R.id.content_layout);

        // The buttons consume their own clicks, so this fires for taps elsewhere on the
        // full-screen root and closes the sheet.
        mItemView.setOnClickListener(view -> hide());
        mWechatView.setOnClickListener(view -> {
            // Tapped within the 300 ms capture delay, this passes a null bitmap.
            WXUtils.shareWechat(bitmap);
            hide();
        });
        mFriendView.setOnClickListener(view -> {
            WXUtils.shareFriends(bitmap);
            hide();
        });
        mQQView.setOnClickListener(view -> {
            // Gets null here if the PNG was never written.
            QQUtils.shareQQImage(GlobalApplication.getLatestActivity(), imagePath);
            hide();
        });
        mQQZoneView.setOnClickListener(view -> {
            QQUtils.shareQQZoneImage(GlobalApplication.getLatestActivity(), imagePath);
            hide();

        });

        smallLp = new LinearLayout.LayoutParams(AutoUtils.getValue(376), AutoUtils.getValue(376));
        smallLp.leftMargin = AutoUtils.getValue(20);
    }


    public void show(View targetView) {
        // A view without a window token is not attached, and showing a popup against it would
        // fail, so return silently.
        if (targetView == null || targetView.getWindowToken() == null) {
            return;
        }

        // mItemView is reused across shows, and a view can have only one parent, so it must be
        // detached from the previous popup's container first.
        if (mItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mItemView.getParent()).removeView(mItemView);
        }

        // A fresh popup is made on every show, sized to fill the screen.
        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background (here transparent) lets outside touches and the back key dismiss
        // the popup on older Android versions.
        mPopupWindow.setBackgroundDrawable(targetView.getContext().getResources().getDrawable(R.color.transparent));
        mPopupWindow.setOnDismissListener(() -> {

            // Fades the layer alpha from 179 back to 0 over 180 ms.
            setBgColor(179, 0, 180);

            // Clearing the listener and the reference makes hide() a no-op and forces the next
            // show() to build a new popup.
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });

        // Fades the layer from transparent to alpha 179 of 255 (about 70% black) over 210 ms.
        setBgColor(0, 179, 210);

        mPopupWindow.showAtLocation(targetView, Gravity.TOP | Gravity.LEFT, 0, 0);

        setData();

        // Capture waits for layout because createBitmap throws on a zero width or height; images
        // still loading when the delay ends are missing from the snapshot.
        mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Const.UI_HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                initShareBitmap();
                            }
                        }, 300);

                        // Removing itself means each show() schedules one capture, and
                        // initShareBitmap's null check makes any capture after the first do
                        // nothing.
                        mContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );
    }

    /**
     * Animates only the alpha channel of a black background, from start to end (0 to 255) over
     * duration milliseconds.
     */
    private void setBgColor(int start, int end, long duration) {
        if(mLayerView == null) {
            return;
        }

        ValueAnimator colorAnim = ValueAnimator.ofInt(start, end);
        colorAnim.setDuration(duration);
        colorAnim.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            mLayerView.setBackgroundColor(Color.argb(value, 0, 0, 0));
        });
        colorAnim.start();
    }

    /**
     * Dismissing triggers the listener set in show(), which fades the layer out; with no open
     * popup nothing happens.
     */
    public void hide() {

        if (mPopupWindow != null) {

            mPopupWindow.dismiss();

        }
    }

    public void setData(){
        mNameText.setText(mData.user.nickname);
        // The avatar field is appended to the base from ConfigManager.getFileUrl().
        GlideUtils.loadCircleImage(mContext, mAvatarImage, ConfigManager.getFileUrl() + mData.user.avatar, mSize, R.mipmap.default_avatar);
        // created_at is parsed with the TOTAL_DATE_TIME_6 pattern, turned into a relative time,
        // and placed before the address.
        mAddressText.setText(MessageFormat.format("{0} | 发布于{1}", TimeUtils.getTimeAgoDynamic(TimeUtils.getTime(mData.created_at, TimeUtils.TOTAL_DATE_TIME_6)), mData.address));
        mContentText.setText(mData.content);
        mCodeImage.setImageBitmap(QRCodeUtil.createQRCodeBitmap("http://www.share-app.example/", AutoUtils.getValue(207)));

        // Removes thumbnails from an earlier setData() so repeated shows don't stack them.
        if (mIconLayout.getChildCount() > 0) {
            mIconLayout.removeAllViews();
        }

        // imgs must be non-null; an empty list leaves the row empty.
        if (mData.imgs.size() > 0) {
            // At most two thumbnails: five entries give indices 0 and 1, one entry gives index 0
            // only.
            for (int i = 0; i < (mData.imgs.size() > 2 ? 2 : mData.imgs.size()); i++) {
                ImageView iconImageView = new ImageView(mContext);
                iconImageView.setLayoutParams(smallLp);

                // type must be non-null; for video entries, query parameters ask the file host for
                // a still frame rather than the video itself.
                if (mData.imgs.get(i).type.equals("video")) {
                    GlideUtils.loadCornersImage(mContext, iconImageView, ConfigManager.getFileUrl() + mData.imgs.get(i).key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto", AutoUtils.getValue(376), AutoUtils.getValue(376), AutoUtils.getValue(25), 0);
                } else {
                    GlideUtils.loadCornersImage(mContext, iconImageView, ConfigManager.getFileUrl() + mData.imgs.get(i).key, AutoUtils.getValue(376), AutoUtils.getValue(376), AutoUtils.getValue(25), 0);
                }

                mIconLayout.addView(iconImageView);
            }
        }
    }

    /**
     * Forces a size on a view, even one not attached to a window: after an initial layout it
     * measures with EXACTLY specs, then lays out again at the measured size, so it can be drawn
     * into a bitmap.
     */
    public void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Runs on the UI handler after the delay; any failure is only printed, leaving bitmap set but
     * imagePath possibly null.
     */
    private void initShareBitmap() {
        if (bitmap != null) return;
        bitmap = viewSaveToImage(mContentLayout);

        try {
            File file = null;
            //判断sd卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // When storage is not mounted, the thrown exception skips the write, so the WXUtils
            // buttons still work but the QQUtils buttons get a null path.
            if (sdCardExist) {
                // 获取内置SD卡路径
                File sdDir = Environment.getExternalStorageDirectory();

                file = new File(FileUtils.getUploadImgPath("wechat_share"));
                FileOutputStream fos = new FileOutputStream(file);
                imagePath = file.getAbsolutePath();

                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } else {
                throw new Exception("创建文件失败!");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 获取视图bitmap
     *
     * @param v 视图
     */
    private Bitmap loadBitmapFromView(View v) {
        Bitmap screenshot;
        // The bitmap takes the view's current laid-out size, which is why capture waits for
        // layout.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Areas the view leaves unpainted stay transparent in the saved PNG.
        c.drawColor(Color.TRANSPARENT);
        v.draw(c);

        return screenshot;
    }

    /**
     * view生成bitmap
     *
     * @param view 视图
     */
    private Bitmap viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // The pixels come from loadBitmapFromView, which draws the view onto a new canvas.
        return loadBitmapFromView(view);
    }

    private void onCancelClick(View v) {
        // Closes the sheet only when ClickUtils.check(v) returns true.
        if (ClickUtils.check(v)) {
            hide();
        }
    }
}
