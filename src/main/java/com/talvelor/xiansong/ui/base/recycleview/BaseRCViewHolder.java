/*
 * Base row holder that binds ButterKnife fields to the item view on construction, so subclasses
 * only declare annotated fields.
 */
package com.talvelor.xiansong.ui.base.recycleview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseRCViewHolder extends RecyclerView.ViewHolder {

    public BaseRCViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
