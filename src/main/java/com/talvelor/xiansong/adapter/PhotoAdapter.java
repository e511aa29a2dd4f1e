/*
 * Shows a grid of picked photos for release, where a null item marks the "add photo" cell. Binding
 * switches between that placeholder and the loaded photo with its delete icon. Taps go to an
 * optional OperationListener: delete(position) for the delete icon and add() for the placeholder.
 * The listener, not the adapter, changes the item list.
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

public class PhotoAdapter extends BaseRCAdapter<PhotoAdapter.RCViewHolder> implements Const {
    /**
     * mSize is the scaled width and height passed to loadCornersImage, and mYuanjiao is passed
     * right after them.
     */
    int mSize = AutoUtils.getValue(300);
    int mYuanjiao = AutoUtils.getValue(10);
    /**
     * Optional; with no listener set, every tap is ignored.
     */
    private OperationListener mOperationListener;

    public interface OperationListener {
        void add();
        void delete(int position);
    }

    public PhotoAdapter(Context context) {
        super(context);
    }

    public void setOperationListener(OperationListener operationListener) {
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
        // A null entry is the add cell, so the photo and delete icon are hidden.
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
        // The delete icon is checked first; it reports the tapped position to the listener.
        if (view == viewHolder.deleteImage) {
            if (mOperationListener != null) mOperationListener.delete(i);
        } else if (view == viewHolder.itemView) {
            // Taps on a real photo do nothing; only the placeholder triggers add().
            if (photo == null) {
                if (mOperationListener != null) mOperationListener.add();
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
            // Views are found directly with findViewById, without ButterKnife, so this holder
            // needs no binding class.
            photoImage = (ImageView) convertView.findViewById(R.id.photo_image);
            deleteImage = (ImageView) convertView.findViewById(R.id.delete_image);
            addPhotoView = convertView.findViewById(R.id.add_photo_view);
        }
    }
}
