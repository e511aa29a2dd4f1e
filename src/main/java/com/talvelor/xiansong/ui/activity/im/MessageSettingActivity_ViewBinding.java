/*
 * Wires the eight view fields of MessageSettingActivity to views found by id, and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the other
 * searches any root passed in. Plain View fields use findRequiredView, while the TextView and
 * ImageView fields go through findRequiredViewAsType, which also checks the class. Either lookup
 * fails with the quoted field name when a view is absent or of the wrong type. unbind nulls target
 * before the fields, so a second call throws IllegalStateException instead of clearing them twice.
 */
package com.talvelor.xiansong.ui.activity.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mBlackSwitchImage = Utils.findRequiredViewAsType(source, R.id.black_switch_image, "field 'mBlackSwitchImage'", ImageView.class);
    target.mReportLayout = Utils.findRequiredView(source, R.id.report_layout, "field 'mReportLayout'");
    target.mInfoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'mInfoLayout'");
    target.mDeleteMessageText = Utils.findRequiredView(source, R.id.delete_message_text, "field 'mDeleteMessageText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mAvatarImage = null;
    target.mNameText = null;
    target.mBlackSwitchImage = null;
    target.mReportLayout = null;
    target.mInfoLayout = null;
    target.mDeleteMessageText = null;
  }
}
