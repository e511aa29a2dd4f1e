/*
 * Renders collected posts, each a CollectionListData.ListDTO, as rows with a type tag, title,
 * text, counts, distance plus address, an ended marker and a strip of up to three thumbnails.
 * Thumbnail sizes are worked out once in the constructor and reused by every bind. onBindView
 * rebuilds the strip's ImageViews from mData.info.imgs each time. A tap on a row opens the details
 * screen for mData.info.id.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.CollectionListData;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.DistanceUtils;
import com.talvelor.xiansong.util.GlideUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class CollectionAdapter extends BaseRCAdapter<CollectionAdapter.RCViewHolder> implements Const {

    public CollectionAdapter(Context ctx) {
        super(ctx);
        // Three thumbnails share the screen width left after two 80-unit side paddings plus a
        // 43-unit and a 40-unit gap. If getValue returned its argument and the screen were 1080
        // px, width would be (1080 - 160 - 43 - 40) / 3 = 279.
        width = (ScreenUtils.getScreenWidth() - AutoUtils.getValue(80) * 2 - AutoUtils.getValue(43) - AutoUtils.getValue(40)) / 3;
        smallLp = new LinearLayout.LayoutParams(width,width);
        // Only the second and third thumbnails get a 20-unit left margin; the first uses
        // emptySmallLp so the strip starts flush.
        smallLp.leftMargin = AutoUtils.getValue(20);
        emptySmallLp = new LinearLayout.LayoutParams(width,width);
    }

    private final int width;
    /**
     * A lone image is shown as one 368-unit square instead of a small tile.
     */
    private final LinearLayout.LayoutParams bigLp = new LinearLayout.LayoutParams(AutoUtils.getValue(368), AutoUtils.getValue(368));

    private final LinearLayout.LayoutParams smallLp;

    private final LinearLayout.LayoutParams emptySmallLp;

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }


    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.itemView);
        CollectionListData.ListDTO mData = (CollectionListData.ListDTO) getItem(position);
        // status and type are compared as text, so mData.info and both fields must be non-null. A
        // type other than the three labels leaves TagImage with whatever a recycled holder last
        // showed.
        if (mData.info.status.equals("已结束")) {
            holder.EndImage.setVisibility(View.VISIBLE);
        } else {
            holder.EndImage.setVisibility(View.GONE);
        }
        switch (mData.info.type) {
            case "我想要":
                holder.TagImage.setImageResource(R.mipmap.item_yao_icon);
                break;
            case "我想送":
                holder.TagImage.setImageResource(R.mipmap.item_song_icon);
                break;
            case "我想换":
                holder.TagImage.setImageResource(R.mipmap.item_change_icon);
                break;
        }
        holder.TitleText.setText(mData.info.title);
        holder.ContentText.setText(mData.info.content);
        // The counts read like "5人收藏  |  2人想换"; String.valueOf keeps MessageFormat from adding
        // digit grouping to large numbers.
        holder.CollectionAndChangeText.setText(MessageFormat.format("{0}人收藏  |  {1}人想换", String.valueOf(mData.info.fav_nums), String.valueOf(mData.info.want_nums)));
        holder.AddressText.setText(MessageFormat.format("{0}  {1}", DistanceUtils.formatDistance(mData.info.distance), mData.info.address));
        // Thumbnails left from the previous row bound to this recycled holder are removed before
        // new ones are added.
        if (holder.IconLayout.getChildCount() > 0) holder.IconLayout.removeAllViews();
        // A null or empty imgs list leaves the strip empty.
        if (mData.info.imgs != null) {
            if (mData.info.imgs.size() == 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(bigLp);
                if (mData.info.imgs.get(0).type.equals("video")) {
                    // Video entries load a frame from the file URL with the video/snapshot query
                    // appended, at the same 368-unit size and 25-unit corners.
                    GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + mData.info.imgs.get(0).key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto", AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                } else {
                    GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + mData.info.imgs.get(0).key, AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                }
                holder.IconLayout.addView(imageView);
            } else if (mData.info.imgs.size() > 1) {
                // At most three images are shown; with five, only indexes 0 to 2 are added.
                for (int i = 0; i < (mData.info.imgs.size() > 3 ? 3 : mData.info.imgs.size()); i++) {
                    ImageView imageView = new ImageView(mContext);
                    if (i == 0){
                        imageView.setLayoutParams(emptySmallLp);
                    } else {
                        imageView.setLayoutParams(smallLp);
                    }
                    if (mData.info.imgs.get(i).type.equals("video")) {
                        GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + mData.info.imgs.get(i).key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto", width, width, AutoUtils.getValue(25), 0);
                    } else {
                        GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + mData.info.imgs.get(i).key, width, width,AutoUtils.getValue(25), 0);
                    }
                    holder.IconLayout.addView(imageView);
                }
            }
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        CollectionListData.ListDTO mData = (CollectionListData.ListDTO) getItem(position);
        if (view == holder.itemView) {
            // Only a tap on the whole row navigates; the listener for it is attached in
            // onBindView.
            JUMPER.details(mData.info.id).startActivity(mContext);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @ViewMapping(R.layout.item_collection1)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.tag_image)
        ImageView TagImage;
        @BindView(R.id.title_text)
        TextView TitleText;
        @BindView(R.id.content_text)
        TextView ContentText;
        @BindView(R.id.icon_layout)
        LinearLayout IconLayout;
        @BindView(R.id.collection_and_change_text)
        TextView CollectionAndChangeText;
        @BindView(R.id.address_text)
        TextView AddressText;
        @BindView(R.id.end_image)
        View EndImage;
        //必须实现1个参数的构造器
        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
