/*
 * Connects a DetailsPhotoAdapter row holder to its layout. The constructor finds the cover and
 * play image views in the source view and stores them in the holder's fields. unbind sets those
 * fields back to null, so it may run only after construction and only once.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class DetailsPhotoAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private DetailsPhotoAdapter.RCViewHolder target;

  @UiThread
  public DetailsPhotoAdapter$RCViewHolder_ViewBinding(DetailsPhotoAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.CoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'CoverImage'", ImageView.class);
    target.PlayImage = Utils.findRequiredViewAsType(source, R.id.play_image, "field 'PlayImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsPhotoAdapter.RCViewHolder target = this.target;
    // A second unbind finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CoverImage = null;
    target.PlayImage = null;
  }
}
