/*
 * Wires the three view fields of WithdrawalAgreementActivity to views found by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root passed in. Each findRequired lookup fails with the quoted field name when the
 * id is missing or has the wrong type. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.talvelor.xiansong.ui.activity.agreement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class WithdrawalAgreementActivity_ViewBinding implements Unbinder {
  private WithdrawalAgreementActivity target;

  @UiThread
  public WithdrawalAgreementActivity_ViewBinding(WithdrawalAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAgreementActivity_ViewBinding(WithdrawalAgreementActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mWebViewParentLayout = null;
  }
}
