/*
 * Binds MessageTipsActivity's back button, title text and switch image into its fields by id, and
 * clears them in unbind(). Each lookup is required. It fails with an exception naming the field if
 * the id is missing or, for the typed fields, if the view is of another class.
 */
package com.talvelor.xiansong.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class MessageTipsActivity_ViewBinding implements Unbinder {
  private MessageTipsActivity target;

  @UiThread
  public MessageTipsActivity_ViewBinding(MessageTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTipsActivity_ViewBinding(MessageTipsActivity target, View source) {
    this.target = target;

    // mBackView is bound as a plain View, so any view type may carry this id.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mMessageSwitchImage = Utils.findRequiredViewAsType(source, R.id.message_switch_image, "field 'mMessageSwitchImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTipsActivity target = this.target;
    // Throws on a second unbind because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mMessageSwitchImage = null;
  }
}
