/*
 * Links AboutActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument one looks
 * up each id under the given source and stores the view on the target. The activity's fields are
 * therefore usable only after construction and become null after unbind.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredView throws if an id is absent under source, so a layout missing any of these
    // views fails here rather than later with a null field.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mVersionText'", TextView.class);
    target.mNewVersionImage = Utils.findRequiredViewAsType(source, R.id.new_version_image, "field 'mNewVersionImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mVersionLayout = Utils.findRequiredView(source, R.id.version_layout, "field 'mVersionLayout'");
    target.mAboutIconImage = Utils.findRequiredView(source, R.id.about_icon_image, "field 'mAboutIconImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mVersionText = null;
    target.mNewVersionImage = null;
    target.mNameText = null;
    target.mLineView = null;
    target.mRootView = null;
    target.mVersionLayout = null;
    target.mAboutIconImage = null;
  }
}
