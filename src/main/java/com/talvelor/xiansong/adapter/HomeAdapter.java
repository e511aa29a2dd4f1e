/*
 * Fills a RecyclerView list of home-feed entries, where each entry is either a user post or an
 * advertisement (listDTO.ad non-null). onBindView picks the branch and writes the tag icon, texts
 * and a row of rounded thumbnails. Thumbnail URLs are built from ConfigManager.getFileUrl() plus a
 * stored key and loaded through GlideUtils. Sizing comes from three LayoutParams objects prepared
 * once and shared by every thumbnail the adapter creates, so they must not be changed per view.
 * onClickView sends ad rows to JumpUtils and post rows to a details screen.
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

public class HomeAdapter extends BaseRCAdapter<HomeAdapter.RCViewHolder> implements Const {
    /**
     * Side length of one thumbnail when up to three share a row: screen width minus the scaled
     * 80-unit margin on each side, 43 and 40, then divided by 3 with integer division. For a
     * 1080-wide screen and scaled values equal to their inputs: (1080 − 160 − 43 − 40) / 3 = 837 /
     * 3 = 279.
     */
    private final int width = (ScreenUtils.getScreenWidth() - AutoUtils.getValue(80) * 2 - AutoUtils.getValue(43) - AutoUtils.getValue(40)) / 3;
    /**
     * Used for the second and third thumbnails, so it carries the 20-unit left gap between
     * thumbnails.
     */
    private final LinearLayout.LayoutParams smallLp;
    /**
     * Used for the first thumbnail, which has the same size but no left margin, so the row starts
     * flush.
     */
    private final LinearLayout.LayoutParams emptySmallLp;
    /**
     * A single image is shown alone as one larger 368-unit square instead of a small thumbnail.
     */
    private final LinearLayout.LayoutParams bigLp = new LinearLayout.LayoutParams(AutoUtils.getValue(368), AutoUtils.getValue(368));

    public HomeAdapter(Context context) {
        super(context);
        // The width field initializer has already run by this point, so both square params get the
        // computed side length.
        smallLp = new LinearLayout.LayoutParams(width, width);
        smallLp.leftMargin = AutoUtils.getValue(20);
        emptySmallLp = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.itemView);

        HomeData.ListDTO listDTO = getItem(position);
        if (listDTO.ad == null) {
            // The end marker shows only when status equals the literal ended label. status has
            // equals called on it, so it must be non-null for post rows.
            if (listDTO.status.equals("已结束")) {
                holder.EndImage.setVisibility(View.VISIBLE);
            } else {
                holder.EndImage.setVisibility(View.GONE);
            }
            // Set back to VISIBLE on every post bind, because an ad row bound earlier to this
            // recycled holder made it INVISIBLE.
            holder.BottomView.setVisibility(View.VISIBLE);

            // Only these three type strings set an icon. Any other value leaves TagImage showing
            // whatever the recycled holder last displayed.
            switch (listDTO.type) {
                case "我想要" :
                    holder.TagImage.setImageResource(R.mipmap.item_yao_icon);
                    break;
                case "我想送" :
                    holder.TagImage.setImageResource(R.mipmap.item_song_icon);
                    break;
                case "我想换" :
                    holder.TagImage.setImageResource(R.mipmap.item_change_icon);
                    break;
            }
            holder.TitleText.setText(listDTO.title);
            holder.ContentText.setText(listDTO.content);
            // The counts go through String.valueOf so MessageFormat does not apply locale digit
            // grouping. For example, fav_nums 3 and want_nums 5 give "3人收藏  |  5人想换".
            holder.CollectionAndChangeText.setText(MessageFormat.format("{0}人收藏  |  {1}人想换", String.valueOf(listDTO.fav_nums), String.valueOf(listDTO.want_nums)));
            // A distance of exactly 0 drops the distance part, which leaves only the two spaces
            // before the address.
            holder.AddressText.setText(MessageFormat.format("{0}  {1}", listDTO.distance == 0. ? "" : DistanceUtils.formatDistance(listDTO.distance), listDTO.address));

            // Holders are recycled, so old thumbnails must be removed first. Otherwise each bind
            // would append more images to the row.
            if (holder.IconLayout.getChildCount() > 0) {
                holder.IconLayout.removeAllViews();
            }
            // Without an image list the row stays with an empty thumbnail area; the texts above
            // are already set.
            if (listDTO.imgs == null) {
                return;
            }
            if (listDTO.imgs.size() == 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(bigLp);
                // For a video, the snapshot processing query is appended so the loader fetches a
                // still frame instead of the video file.
                if (listDTO.imgs.get(0).type.equals("video")) {
                    String url = ConfigManager.getFileUrl() + listDTO.imgs.get(0).key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto";
                    GlideUtils.loadCornersImage(mContext, imageView, url, AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                } else {
                    String url = ConfigManager.getFileUrl() + listDTO.imgs.get(0).key;
                    GlideUtils.loadCornersImage(mContext, imageView, url, AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                }
                holder.IconLayout.addView(imageView);
            } else if (listDTO.imgs.size() > 1) {
                // Shows at most three thumbnails. With five images, only indices 0, 1 and 2 are
                // added.
                for (int i = 0; i < (listDTO.imgs.size() > 3 ? 3 : listDTO.imgs.size()); i++) {
                    ImageView imageView = new ImageView(mContext);
                    if (i == 0) {
                        imageView.setLayoutParams(emptySmallLp);
                    } else {
                        imageView.setLayoutParams(smallLp);
                    }
                    if (listDTO.imgs.get(i).type.equals("video")) {
                        String url = ConfigManager.getFileUrl() + listDTO.imgs.get(i).key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto";
                        GlideUtils.loadCornersImage(mContext, imageView, url, width, width, AutoUtils.getValue(25), 0);
                    } else {
                        String url = ConfigManager.getFileUrl() + listDTO.imgs.get(i).key;
                        GlideUtils.loadCornersImage(mContext, imageView, url, width, width, AutoUtils.getValue(25), 0);
                    }
                    holder.IconLayout.addView(imageView);
                }
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the space the bottom bar takes, so ad rows keep the
            // same height as post rows.
            holder.BottomView.setVisibility(View.INVISIBLE);
            holder.EndImage.setVisibility(View.GONE);

            holder.TagImage.setImageResource(R.mipmap.item_ad_icon);
            holder.TitleText.setText(listDTO.ad.title);
            holder.ContentText.setText("广告");

            // Same recycled-holder cleanup as in the post branch.
            if (holder.IconLayout.getChildCount() > 0) {
                holder.IconLayout.removeAllViews();
            }
            if (TextUtils.isEmpty(listDTO.ad.img)) {
                return;
            }
            // The ad's images come as one comma-separated string of file keys. They follow the
            // same one-big or up-to-three-small layout as posts, with no video case.
            String[] img = listDTO.ad.img.split(",");
            if (img == null) {
                return;
            }

            if (img.length == 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(bigLp);
                String url = ConfigManager.getFileUrl() + img[0];
                GlideUtils.loadCornersImage(mContext, imageView, url, AutoUtils.getValue(368), AutoUtils.getValue(368), AutoUtils.getValue(25), 0);
                holder.IconLayout.addView(imageView);
            } else if (img.length > 1) {
                for (int i = 0; i < (img.length > 3 ? 3 : img.length); i++) {
                    ImageView imageView = new ImageView(mContext);
                    if (i == 0) {
                        imageView.setLayoutParams(emptySmallLp);
                    } else {
                        imageView.setLayoutParams(smallLp);
                    }
                    String url = ConfigManager.getFileUrl() + img[i];
                    GlideUtils.loadCornersImage(mContext, imageView, url, width, width, AutoUtils.getValue(25), 0);
                    holder.IconLayout.addView(imageView);
                }
            }
        }
    }

    @Override
    protected void onClickView(RCViewHolder viewHolder, int i, View view) {
        HomeData.ListDTO listDTO = getItem(i);
        // Only taps on the whole row are handled; the adapter registers no child views for clicks.
        if (view == viewHolder.itemView) {
            if (listDTO.ad != null) {
                int type;
                // The ad type string is mapped to 1 when it equals the in-app label and to 2
                // otherwise. The number and the ad url are passed to JumpUtils.jumpFun.
                if (listDTO.ad.type.equals("站内")) {
                    type = 1;
                } else {
                    type = 2;
                }
                JumpUtils.jumpFun(mContext, type, listDTO.ad.url);
            } else {
                // Post rows open the details screen for the entry's id through JUMPER, which comes
                // from Const.
                JUMPER.details(listDTO.id).startActivity(mContext);
            }
        }
    }

    @ViewMapping(R.layout.item_home_fragment)
    static class RCViewHolder extends BaseRCViewHolder {

        /**
         * The fields are filled by the matching _ViewBinding class using these same ids.
         */
        @BindView(R.id.tag_image) ImageView TagImage;
        @BindView(R.id.title_text) TextView TitleText;
        @BindView(R.id.content_text) TextView ContentText;
        @BindView(R.id.icon_layout) LinearLayout IconLayout;
        @BindView(R.id.collection_and_change_text) TextView CollectionAndChangeText;
        @BindView(R.id.address_text) TextView AddressText;
        @BindView(R.id.bottom_layout) View BottomView;
        @BindView(R.id.end_image) View EndImage;

        public RCViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so it changes when items are inserted or removed before
        // it.
        return position;
    }
}
