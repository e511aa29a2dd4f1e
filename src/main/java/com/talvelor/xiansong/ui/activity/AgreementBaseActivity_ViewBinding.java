/*
 * Fills AgreementBaseActivity's four view fields from its layout and clears them again on unbind.
 * Without a source view it uses the activity window's decor view, so it must be built after the
 * content view is set. A missing id makes findRequiredView throw.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class AgreementBaseActivity_ViewBinding implements Unbinder {
  private AgreementBaseActivity target;

  @UiThread
  public AgreementBaseActivity_ViewBinding(AgreementBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementBaseActivity_ViewBinding(AgreementBaseActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mPrivateView = Utils.findRequiredView(source, R.id.private_layout, "field 'mPrivateView'");
    target.mAccountView = Utils.findRequiredView(source, R.id.account_layout, "field 'mAccountView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementBaseActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception rather than null the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mPrivateView = null;
    target.mAccountView = null;
  }
}
