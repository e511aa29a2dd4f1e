/*
 * Binds LoginBindPhoneActivity's title bar, phone and code fields, clear icon, "get code" text and
 * Bind button through ButterKnife's Utils lookups. Each lookup is required and fails at once if
 * the id is missing or the view has the wrong type. unbind() clears every bound field and throws
 * if it is called a second time.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class LoginBindPhoneActivity_ViewBinding implements Unbinder {
  private LoginBindPhoneActivity target;

  @UiThread
  public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mBindText = Utils.findRequiredViewAsType(source, R.id.bind_text, "field 'mBindText'", TextView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    // The clear icon and the back view are looked up without a type check, since their fields are
    // plain View.
    target.mClearImage = Utils.findRequiredView(source, R.id.clear_image, "field 'mClearImage'");
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mGetCodeText = Utils.findRequiredViewAsType(source, R.id.get_code_text, "field 'mGetCodeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBindPhoneActivity target = this.target;
    // The target is nulled before its fields, so a repeated unbind fails at this check instead of
    // clearing an activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mBindText = null;
    target.mPhoneEdit = null;
    target.mClearImage = null;
    target.mCodeEdit = null;
    target.mGetCodeText = null;
  }
}
