/*
 * Binds the three views of an account-security row to the holder's fields and later clears them.
 * The constructor looks up each view by id inside the row's root view. unbind nulls those fields
 * so the holder stops referencing the views, and it may run only once per binding.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class AccountSecurityAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private AccountSecurityAdapter.RCViewHolder target;

  @UiThread
  public AccountSecurityAdapter$RCViewHolder_ViewBinding(AccountSecurityAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.SettingNameText = Utils.findRequiredViewAsType(source, R.id.setting_name_text, "field 'SettingNameText'", TextView.class);
    target.ValueText = Utils.findRequiredViewAsType(source, R.id.value_text, "field 'ValueText'", TextView.class);
    target.RightImage = Utils.findRequiredView(source, R.id.right_image, "field 'RightImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityAdapter.RCViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SettingNameText = null;
    target.ValueText = null;
    target.RightImage = null;
  }
}
