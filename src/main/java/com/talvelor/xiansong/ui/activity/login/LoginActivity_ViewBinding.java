/*
 * Binds LoginActivity's annotated view fields. The constructor looks up each id in a source view
 * and assigns the result to the matching field, and unbind sets all seven fields back to null. The
 * one-argument constructor uses the activity window's decor view as the source, so it must run
 * after the content view is set.
 */
package com.talvelor.xiansong.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException that names the field from the description
    // string when the id is absent. The AsType variants also check the view's class.
    target.mAccountAgreement = Utils.findRequiredView(source, R.id.account_agreement_text, "field 'mAccountAgreement'");
    target.mPrivateAgreement = Utils.findRequiredView(source, R.id.private_agreement_text, "field 'mPrivateAgreement'");
    target.mConfirmImage = Utils.findRequiredViewAsType(source, R.id.confirm_image, "field 'mConfirmImage'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mLoginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'mLoginText'", TextView.class);
    target.mClearView = Utils.findRequiredView(source, R.id.clear_image, "field 'mClearView'");
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountAgreement = null;
    target.mPrivateAgreement = null;
    target.mConfirmImage = null;
    target.mPhoneEdit = null;
    target.mLoginText = null;
    target.mClearView = null;
    target.mBottomView = null;
  }
}
