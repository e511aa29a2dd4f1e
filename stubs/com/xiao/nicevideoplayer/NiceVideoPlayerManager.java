// Stand-in for NiceVideoPlayer's manager (library not served): keeps the player that last started and
// releases it. The stand-in player has no full-screen or tiny-window mode, so back is never consumed.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager sInstance = new NiceVideoPlayerManager();
    private NiceVideoPlayer mCurrent;

    public static NiceVideoPlayerManager instance() {
        return sInstance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (mCurrent != null && mCurrent != player) {
            mCurrent.release();
        }
        mCurrent = player;
    }

    public void releaseNiceVideoPlayer() {
        if (mCurrent != null) {
            mCurrent.release();
            mCurrent = null;
        }
    }

    public boolean onBackPressd() {
        return false;
    }
}
