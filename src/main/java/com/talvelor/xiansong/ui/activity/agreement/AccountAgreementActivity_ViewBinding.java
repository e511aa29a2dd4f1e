/*
 * Binds the back button, title and content views of the agreement screen from a source view, and
 * nulls them again on unbind. The one-argument constructor searches the window's decor view, and a
 * missing or wrongly typed view throws with the field named in the message.
 */
package com.talvelor.xiansong.ui.activity.agreement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class AccountAgreementActivity_ViewBinding implements Unbinder {
  private AccountAgreementActivity target;

  @UiThread
  public AccountAgreementActivity_ViewBinding(AccountAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAgreementActivity_ViewBinding(AccountAgreementActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAgreementActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mContentText = null;
  }
}
