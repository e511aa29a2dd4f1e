// Stand-in for EasyPhotos (photo album, not served: see README): createAlbum(...) gives the builder
// the app chains; start(requestCode) opens ui.EasyPhotosActivity, a small picker over a folder's images
// (see that class for the folder setting), which answers with an ArrayList<Photo> under RESULT_PHOTOS.
// There is no camera, puzzle or clean menu here, so those switches and the FileProvider authority (used for
// the camera) are taken without effect.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth,
                                           ImageEngine imageEngine) {
        return new AlbumBuilder(activity, useWidth, imageEngine);
    }

    public static class AlbumBuilder {
        private final Activity mActivity;
        private final boolean mUseWidth;
        private final ImageEngine mEngine;
        private int mCount = 1;
        private boolean mVideo, mGif, mOriginal;
        private int mVideoMaxSecond = Integer.MAX_VALUE;

        AlbumBuilder(Activity activity, boolean useWidth, ImageEngine engine) {
            mActivity = activity;
            mUseWidth = useWidth;
            mEngine = engine;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            mCount = count;
            return this;
        }

        public AlbumBuilder setVideo(boolean showVideo) {
            mVideo = showVideo;
            return this;
        }

        public AlbumBuilder setGif(boolean showGif) {
            mGif = showGif;
            return this;
        }

        public AlbumBuilder setVideoMaxSecond(int maxSecond) {
            mVideoMaxSecond = maxSecond;
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setCleanMenu(boolean show) {
            return this;
        }

        /** isChecked: the photos come back with selectedOriginal set. */
        public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
            mOriginal = isChecked && usable;
            return this;
        }

        public void start(int requestCode) {
            EasyPhotosActivity.start(mActivity, requestCode, mEngine, mCount, mVideo, mGif, mVideoMaxSecond,
                    mUseWidth, mOriginal);
        }
    }
}
