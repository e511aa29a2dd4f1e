/*
 * Binds the avatar, name, age badge and sex icon views of a blacklist row to the holder's fields,
 * and clears them again on unbind. Lookups go by view id inside the row's root view. unbind nulls
 * each field so the holder drops its view references.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class BlackListAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.RCViewHolder target;

  @UiThread
  public BlackListAdapter$RCViewHolder_ViewBinding(BlackListAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is a required one, so a layout missing any of these ids fails here rather than
    // later, when the row is filled.
    target.AvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'AvatarImage'", ImageView.class);
    target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
    target.AgeLayout = Utils.findRequiredViewAsType(source, R.id.age_layout, "field 'AgeLayout'", LinearLayout.class);
    target.AgeText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'AgeText'", TextView.class);
    target.SexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'SexImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.RCViewHolder target = this.target;
    // Throwing on a repeated unbind keeps one binding from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AvatarImage = null;
    target.NameText = null;
    target.AgeLayout = null;
    target.AgeText = null;
    target.SexImage = null;
  }
}
