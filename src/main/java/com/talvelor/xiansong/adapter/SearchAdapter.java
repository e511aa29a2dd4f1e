/*
 * Renders search results where each row is either an ad or a user post, and opens the matching
 * destination when a row is tapped. onBindView picks the branch from whether the item has an ad.
 * It sets the header icon and texts, then rebuilds the thumbnail strip in IconLayout by creating
 * new ImageViews. One image gets a large square; two or more get up to three equal small squares.
 * Sizes come from the width and LayoutParams fields fixed when the adapter is built. onClickView
 * reads the same item to choose between an ad jump and the post detail screen.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.HomeData;
import com.talvelor.xiansong.data.OperateData;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.DistanceUtils;
import com.talvelor.xiansong.util.GlideUtils;
import com.talvelor.xiansong.util.JumpUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class SearchAdapter extends BaseRCAdapter<SearchAdapter.RCViewHolder> implements Const {

    /**
     * Side of a small thumbnail. It is the screen width minus two 80 margins and the 43 and 40
     * insets, split into three. For example, with a 1080-pixel screen and each AutoUtils value
     * equal to its argument: (1080 - 160 - 43 - 40) / 3 = 837 / 3 = 279 pixels.
     */
    private final int width = (ScreenUtils.getScreenWidth() - AutoUtils.getValue(80) * 2 - AutoUtils.getValue(43) - AutoUtils.getValue(40)) / 3;

    /**
     * Square size used when a row has exactly one image.
     */
    private final LinearLayout.LayoutParams bigLp = new LinearLayout.LayoutParams(AutoUtils.getValue(368), AutoUtils.getValue(368));
    /**
     * Used for the second and third thumbnails. It adds a left margin of 20 so they are spaced
     * from the one before.
     */
    private final LinearLayout.LayoutParams smallLp;
    /**
     * Used for the first thumbnail, which needs no left gap.
     */
    private final LinearLayout.LayoutParams emptySmallLp;

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @ViewMapping(R.layout.item_home_fragment)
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
        @BindView(R.id.bottom_layout)
        View BottomView;
        @BindView(R.id.end_image)
        View EndImage;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SearchAdapter(Context context) {
        super(context);
        // These are built here rather than at declaration because they need width and an extra
        // margin set after creation.
        smallLp = new LinearLayout.LayoutParams(width, width);
        smallLp.leftMargin = AutoUtils.getValue(20);
        emptySmallLp = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Registers the whole row as a click target. onClickView below acts only when the clicked
        // view is this item view.
        setOnClickListener(holder.itemView);
        HomeData.ListDTO data = (HomeData.ListDTO) getItem(position);
        if (data.ad != null) {
            // Ad rows hide the bottom info line with INVISIBLE, which keeps its space, and drop
            // the end marker entirely.
            holder.BottomView.setVisibility(View.INVISIBLE);
            holder.EndImage.setVisibility(View.GONE);
            holder.TagImage.setImageResource(R.mipmap.item_ad_icon);
            holder.TitleText.setText(data.ad.title);
            holder.ContentText.setText("广告");

            // Holders are recycled and thumbnails are added on every bind. Without clearing first,
            // images from earlier rows would pile up.
            if (holder.IconLayout.getChildCount() > 0) {
                holder.IconLayout.removeAllViews();
            }

            if (!TextUtils.isEmpty(data.ad.img)) {
                // The ad image field is a comma-separated list of file keys. For example,
                // "a.jpg,b.jpg,c.jpg,d.jpg" gives four keys, of which the loop below shows the
                // first three.
                String[] images =data.ad.img.split(",");
                if (images != null) {
                    if (images.length == 1) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setLayoutParams(bigLp);
                        // Each image URL is the configured file base URL followed by the key,
                        // loaded with rounded corners of 25.
                        GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + images[0], AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                        holder.IconLayout.addView(imageView);
                    } else if (images.length > 1) {
                        // The loop stops at three thumbnails whatever the list length.
                        for (int i = 0; i < (images.length > 3 ? 3 : images.length); i++) {
                            ImageView imageView = new ImageView(mContext);
                            if (i == 0) {
                                imageView.setLayoutParams(emptySmallLp);
                            } else {
                                imageView.setLayoutParams(smallLp);
                            }
                            GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + images[i], width, width, AutoUtils.getValue(25), 0);
                            holder.IconLayout.addView(imageView);
                        }
                    }
                }
            }

        } else {
            // Post rows need non-null status and type strings, since both are read with equals or
            // switch. A null value throws NullPointerException.
            if (data.status.equals("已结束")) {
                holder.EndImage.setVisibility(View.VISIBLE);
            } else {
                holder.EndImage.setVisibility(View.GONE);
            }
            holder.BottomView.setVisibility(View.VISIBLE);
            // A type matching none of the three cases sets no icon. The recycled holder then keeps
            // whichever icon it showed before.
            switch (data.type) {
                case "我想要":
                    holder.TagImage.setImageResource(R.mipmap.item_yao_icon);
                    break;
                case "我想送":
                    holder.TagImage.setImageResource(R.mipmap.item_song_icon);
                    break;
                case "我想换":
                    holder.TagImage.setImageResource(R.mipmap.item_change_icon);
                    break;
                default:
                    break;
            }
            holder.TitleText.setText(data.title);
            holder.ContentText.setText(data.content);
            // The counts go through String.valueOf so MessageFormat inserts them as plain text.
            // Passing the numbers directly would apply locale grouping, such as 1234 becoming
            // "1,234".
            holder.CollectionAndChangeText.setText(MessageFormat.format("{0}人收藏  |  {1}人想换", String.valueOf(data.fav_nums), String.valueOf(data.want_nums)));
            // A distance of 0 leaves the distance part empty, so the text starts with two spaces
            // before the address.
            holder.AddressText.setText(MessageFormat.format("{0}  {1}", (data.distance == 0 ? "" : DistanceUtils.formatDistance(data.distance)), data.address));

            if (holder.IconLayout.getChildCount() > 0) {
                holder.IconLayout.removeAllViews();
            }
            if (data.imgs != null) {
                if (data.imgs.size() == 1) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(bigLp);
                    // Video entries are not loaded as the raw file. The URL carries a query asking
                    // the file server for a snapshot frame, so a still image can fill the
                    // thumbnail.
                    if (data.imgs.get(0).type.equals("video")) {
                        GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + data.imgs.get(0).key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto", AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                    } else {
                        GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + data.imgs.get(0).key, AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                    }
                    holder.IconLayout.addView(imageView);
                } else if (data.imgs.size() > 1) {
                    // Same three-item cap and first-without-margin rule as the ad branch. Each
                    // entry's type also chooses a snapshot URL or a plain file URL.
                    for (int i = 0; i < (data.imgs.size() > 3 ? 3 : data.imgs.size()); i++) {
                        ImageView imageView = new ImageView(mContext);
                        if (i == 0) {
                            imageView.setLayoutParams(emptySmallLp);
                        } else {
                            imageView.setLayoutParams(smallLp);
                        }
                        if (data.imgs.get(i).type.equals("video")) {
                            GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + (data.imgs.get(i).key) + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto", width, width, AutoUtils.getValue(25), 0);
                        } else {
                            GlideUtils.loadCornersImage(mContext, imageView, ConfigManager.getFileUrl() + (data.imgs.get(i).key), width, width, AutoUtils.getValue(25), 0);
                        }
                        holder.IconLayout.addView(imageView);
                    }
                }
            }
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        HomeData.ListDTO data = (HomeData.ListDTO) getItem(position);
        if (v == holder.itemView) {
            if (data.ad != null) {
                // The ad jump mode is 1 when the ad type is exactly "站内" and 2 for any other
                // value. JumpUtils interprets the mode and the URL.
                JumpUtils.jumpFun(mContext, data.ad.type.equals("站内") ? 1 : 2, data.ad.url);
            } else {
                // Non-ad rows open the detail screen for this post's id.
                JUMPER.details(data.id).startActivity(mContext);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not identify a post across list changes.
        return position;
    }
}
