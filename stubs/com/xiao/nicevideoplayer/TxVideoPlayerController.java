// Stand-in for NiceVideoPlayer's TxVideoPlayerController (library not served): a view built in code with
// a cover image, a title, a share label (private mShare, which the app hides by reflection) and a centre
// button that starts, pauses and resumes the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mShare;
    private final TextView mCenter;
    private NiceVideoPlayer mPlayer;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mShare = new TextView(context);
        mShare.setText("分享");
        mShare.setTextColor(Color.WHITE);
        mShare.setPadding(pad, pad, pad, pad);
        addView(mShare, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mCenter = new TextView(context);
        mCenter.setTextColor(Color.WHITE);
        mCenter.setBackgroundColor(0x80000000);
        mCenter.setPadding(pad, pad, pad, pad);
        addView(mCenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        OnClickListener toggle = v -> {
            if (mPlayer != null) {
                mPlayer.toggle();
            }
        };
        setOnClickListener(toggle);
        mCenter.setOnClickListener(toggle);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    public ImageView imageView() {
        return mImage;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
    }

    void onPlayStateChanged(int state) {
        boolean idle = state == NiceVideoPlayer.STATE_IDLE;
        mImage.setVisibility(idle ? View.VISIBLE : View.GONE);
        mTitle.setVisibility(idle ? View.VISIBLE : View.GONE);
        mCenter.setVisibility(state == NiceVideoPlayer.STATE_PLAYING ? View.GONE : View.VISIBLE);
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                mCenter.setText("正在准备...");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mCenter.setText("继续播放");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                mCenter.setText("重新播放");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                mCenter.setText("播放错误，点击重试");
                break;
            default:
                mCenter.setText("播放");
                break;
        }
    }
}
