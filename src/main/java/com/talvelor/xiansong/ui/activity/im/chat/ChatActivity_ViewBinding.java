/*
 * Binds ChatActivity's annotated view fields to views found by id and later clears them. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root view and fills every field in turn. unbind sets every field back to null and can
 * succeed only once per binding.
 */
package com.talvelor.xiansong.ui.activity.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each required lookup fails immediately if the id is absent from the searched views, and the
    // typed ones also fail if the view has the wrong class; the quoted field name goes into that
    // error message.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mMoreView = Utils.findRequiredView(source, R.id.more_image, "field 'mMoreView'");
    target.mTagImage = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'mTagImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
    target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'mIconLayout'", LinearLayout.class);
    target.mOrderInfoView = Utils.findRequiredView(source, R.id.order_layout, "field 'mOrderInfoView'");
    target.mOkText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'mOkText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second call throws instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mMoreView = null;
    target.mTagImage = null;
    target.mTitleText = null;
    target.mContentText = null;
    target.mIconLayout = null;
    target.mOrderInfoView = null;
    target.mOkText = null;
  }
}
