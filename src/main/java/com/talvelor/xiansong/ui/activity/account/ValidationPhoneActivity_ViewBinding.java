/*
 * Fills the activity's annotated view fields by looking up each id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that source,
 * so the content view must already be set. The findRequired helpers throw if an id is missing or
 * has the wrong type, and the description string names the field in that error.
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

public class ValidationPhoneActivity_ViewBinding implements Unbinder {
  private ValidationPhoneActivity target;

  @UiThread
  public ValidationPhoneActivity_ViewBinding(ValidationPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidationPhoneActivity_ViewBinding(ValidationPhoneActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.get_code_text, "field 'mCodeButton'", TextView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mOkText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'mOkText'", TextView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidationPhoneActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the views after unbinding.
    target.mBackView = null;
    target.mTitleView = null;
    target.mCodeButton = null;
    target.mCodeEdit = null;
    target.mOkText = null;
    target.mPhoneText = null;
  }
}
