/*
 * Shows the photo and video entries of a details record as a list of rounded images. onBindView
 * builds each cover URL from the configured file base plus the item key, and for video items it
 * adds a snapshot query to that URL. It shows the play icon only on video rows. The row and the
 * play icon both register for clicks. onClickView opens the video details screen only when the
 * play icon of a video item is tapped.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class DetailsPhotoAdapter extends BaseRCAdapter<DetailsPhotoAdapter.RCViewHolder> implements Const {

    /**
     * Target size for the cover load in adapted pixels. The width is the screen width minus a
     * 43-unit margin on each side.
     */
    int height = AutoUtils.getValue(994f);
    int width = ScreenUtils.getScreenWidth() - AutoUtils.getValue(43f) * 2;
    /**
     * Corner radius passed to the rounded image load.
     */
    int mYuanjiao = AutoUtils.getValue(20);

    public DetailsPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override

    protected void onBindView(final RCViewHolder holder, int position) {
        setOnClickListener(holder.itemView);
        setOnClickListener(holder.PlayImage);
        final DetailsData.ImgsDTO item = (DetailsData.ImgsDTO) getItem(position);

        // item.type must be non-null because equals is called on it. Any type other than "video"
        // is loaded as a plain image.
        if (item.type.equals("video")) {
            // For videos, the query string asks the storage service for a still snapshot, so the
            // cover is an image rather than the video file.
            GlideUtils.loadCornersImage(mContext, holder.CoverImage, ConfigManager.getFileUrl() + item.key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto", width, height, mYuanjiao, R.drawable.default_image_bg);
        } else {
            GlideUtils.loadCornersImage(mContext, holder.CoverImage, ConfigManager.getFileUrl() + item.key, width, height, mYuanjiao, R.drawable.default_image_bg);
        }

        // Visibility is set in both branches so that a recycled holder does not keep the icon from
        // an earlier video row.
        if (item.type.equals("video")) {
            holder.PlayImage.setVisibility(View.VISIBLE);
        } else {
            holder.PlayImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        DetailsData.ImgsDTO item = (DetailsData.ImgsDTO) getItem(position);
        // Row taps also arrive here but fall through. Only the play icon of a video item
        // navigates.
        if (v == holder.PlayImage) {
            if (item.type.equals("video")) {
                JUMPER.videoDetails(ConfigManager.getFileUrl() + item.key).startActivity(mContext);
            }
        }
    }

    @ViewMapping(R.layout.item_details_photo)
    static class RCViewHolder extends BaseRCViewHolder {

        public RCViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.cover_image)
        ImageView CoverImage;

        @BindView(R.id.play_image)
        ImageView PlayImage;

    }
}
