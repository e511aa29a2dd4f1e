/*
 * Connects a message-room header row holder to its cover image and name text, and clears both in
 * unbind. The constructor must run before unbind, which may run only once.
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

public class MessageRoomHeadAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MessageRoomHeadAdapter.RCViewHolder target;

  @UiThread
  public MessageRoomHeadAdapter$RCViewHolder_ViewBinding(MessageRoomHeadAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if either id is missing or has the wrong view type.
    target.RoomCoverImage = Utils.findRequiredViewAsType(source, R.id.room_cover_image, "field 'RoomCoverImage'", ImageView.class);
    target.RoomNameText = Utils.findRequiredViewAsType(source, R.id.room_name_text, "field 'RoomNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRoomHeadAdapter.RCViewHolder target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RoomCoverImage = null;
    target.RoomNameText = null;
  }
}
