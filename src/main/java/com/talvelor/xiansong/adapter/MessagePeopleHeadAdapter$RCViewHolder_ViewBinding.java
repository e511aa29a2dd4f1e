/*
 * Connects a message-people header row holder to its avatar, sex icon, room-type icon and
 * room-type text, and disconnects it in unbind. The constructor must run before unbind, which may
 * run only once.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class MessagePeopleHeadAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MessagePeopleHeadAdapter.RCViewHolder target;

  @UiThread
  public MessagePeopleHeadAdapter$RCViewHolder_ViewBinding(MessagePeopleHeadAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if any of these ids is missing from the row or has the wrong view type.
    target.AvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'AvatarImage'", ImageView.class);
    target.SexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'SexImage'", ImageView.class);
    target.RoomTypeImage = Utils.findRequiredViewAsType(source, R.id.room_type_image, "field 'RoomTypeImage'", ImageView.class);
    target.RoomTypeText = Utils.findRequiredViewAsType(source, R.id.room_type_text, "field 'RoomTypeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePeopleHeadAdapter.RCViewHolder target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AvatarImage = null;
    target.SexImage = null;
    target.RoomTypeImage = null;
    target.RoomTypeText = null;
  }
}
