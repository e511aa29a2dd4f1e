/*
 * Plays one video whose URL comes from the intent's path extra, using a NiceVideoPlayer driven by
 * a TxVideoPlayerController. initView reads the path and hands it to startPlay, which sets the
 * player type and sets up the title, cover and controller. onStop releases the player through
 * NiceVideoPlayerManager, and back presses go to that manager first.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.GlideUtils;

import java.lang.reflect.Field;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_details_video)
public class VideoDetailsActivity extends BaseActivity {
    private static final String TAG = "VideoDetailsActivity";
    private String mPath;
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        mPath = getIntent().getStringExtra("path");
        startPlay();
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    private void startPlay(){

        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // IJK_PLAYER或NATIVE_PLAYER
        mNiceVideoPlayer.setUp(mPath, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("视频");
        controller.setImage(R.drawable.default_image_bg);
        // The x-oss-process query asks Alibaba Cloud OSS for a snapshot frame of the same video,
        // which is loaded as the cover over the default image.
        GlideUtils.loadImage(mContext, controller.imageView(),mPath
                + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto");
        try {
        // The share button is a private field of the controller, so it is reached by reflection
        // and hidden. If the field is missing or is not a TextView, the exception is only printed
        // and the controller is still attached.
        Field mShare = TxVideoPlayerController.class.getDeclaredField("mShare");
            mShare.setAccessible(true);
        TextView textView = (TextView) mShare.get(controller);
        textView.setVisibility(View.GONE);
        mShare.set(controller, textView);
    } catch (Exception e) {
        e.printStackTrace();
    }
        mNiceVideoPlayer.setController(controller);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
