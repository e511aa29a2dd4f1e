/*
 * Drives a grid of picked photos, where a null item stands for the "add photo" cell. onBindView
 * shows either that placeholder or the photo with a delete icon. onClickView sends delete taps and
 * placeholder taps to an optional HuanOperationListener, which owns the actual list changes.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class HuanPhotoAdapter extends BaseRCAdapter<HuanPhotoAdapter.RCViewHolder> implements Const {
    /**
     * Both scaled values are passed to loadCornersImage: mSize as the width and height, mYuanjiao
     * after them.
     */
    int mSize = AutoUtils.getValue(300);
    int mYuanjiao = AutoUtils.getValue(10);
    /**
     * Optional; while it is unset, taps are ignored.
     */
    private HuanOperationListener mOperationListener;

    public interface HuanOperationListener {
        void huanAdd();
        void huanDelete(int position);
    }

    public HuanPhotoAdapter(Context context) {
        super(context);
    }

    public void setOperationListener(HuanOperationListener operationListener) {
        mOperationListener = operationListener;
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.itemView);
        setOnClickListener(holder.deleteImage);

        Photo photo = getItem(position);
        // A null entry is the add cell: only the add view shows, with no photo and no delete icon.
        if (photo == null) {
            holder.addPhotoView.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.photoImage.setVisibility(View.GONE);
        } else {
            GlideUtils.loadCornersImage(mContext, holder.photoImage, photo.path, mSize, mSize, mYuanjiao, 0);
            holder.addPhotoView.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.photoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClickView(RCViewHolder viewHolder, int i, View view) {
        Photo photo = getItem(i);
        // A tap on the delete icon reports the adapter position. The listener must remove the item
        // and refresh the list.
        if (view == viewHolder.deleteImage) {
            if (mOperationListener != null) mOperationListener.huanDelete(i);
        } else if (view == viewHolder.itemView) {
            // Tapping a real photo does nothing; only the placeholder asks the listener to add a
            // photo.
            if (photo == null) {
                if (mOperationListener != null) mOperationListener.huanAdd();
            }
        }
    }

    @ViewMapping(R.layout.item_release_photo)
    static class RCViewHolder extends BaseRCViewHolder {
        private final ImageView photoImage;
        private final ImageView deleteImage;
        private final View addPhotoView;

        public RCViewHolder(View convertView) {
            super(convertView);
            // Views are looked up directly with findViewById, without ButterKnife, so this holder
            // has no _ViewBinding class.
            photoImage = (ImageView) convertView.findViewById(R.id.photo_image);
            deleteImage = (ImageView) convertView.findViewById(R.id.delete_image);
            addPhotoView = convertView.findViewById(R.id.add_photo_view);
        }
    }
}
