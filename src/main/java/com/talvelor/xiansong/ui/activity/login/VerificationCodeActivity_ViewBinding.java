/*
 * Looks up each view the verification-code screen uses under a root view and stores it in the
 * activity's fields. It also reads two colors from that view's context. The one-argument
 * constructor uses the window's decor view as that root, so it must run after the activity's
 * content view is set. Each required lookup fails at bind time, naming the field, if the id is
 * absent or the view has another type, so the activity is never left partly bound. unbind later
 * drops the view references.
 */
package com.talvelor.xiansong.ui.activity.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.view.vclayout.VerCodeLayout;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private VerificationCodeActivity target;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mLoginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'mLoginText'", TextView.class);
    target.mCodeDesText = Utils.findRequiredViewAsType(source, R.id.code_des_text, "field 'mCodeDesText'", TextView.class);
    target.mVclayout = Utils.findRequiredViewAsType(source, R.id.vc_layout, "field 'mVclayout'", VerCodeLayout.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'mEdit2'", EditText.class);
    target.mEdit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'mEdit3'", EditText.class);
    target.mEdit4 = Utils.findRequiredViewAsType(source, R.id.edit4, "field 'mEdit4'", EditText.class);
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCode'", TextView.class);

    // The colors are copied as int values at bind time; unbind leaves them in place because it
    // clears only view references.
    Context context = source.getContext();
    target.mDesColor = ContextCompat.getColor(context, R.color.des_color);
    target.mPhoneColor = ContextCompat.getColor(context, R.color.get_code_phone_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated unbind throws instead of running a second time.
    this.target = null;

    target.mBackView = null;
    target.mLoginText = null;
    target.mCodeDesText = null;
    target.mVclayout = null;
    target.mEdit1 = null;
    target.mEdit2 = null;
    target.mEdit3 = null;
    target.mEdit4 = null;
    target.mLoadingDialog = null;
    target.mGetCode = null;
  }
}
