package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

/**
 * Connects CancellationAccountActivity's four view fields to views found by id and disconnects
 * them on unbind. The one-argument constructor searches the activity window's decor view, while
 * the other searches any given root. All four ids must be present for binding to complete.
 */
public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not an ImageView or TextView where one is required, throws
    // with the field's name here.
    target.mConfirmImage = Utils.findRequiredViewAsType(source, R.id.confirm_image, "field 'mConfirmImage'", ImageView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mOkText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'mOkText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationAccountActivity target = this.target;
    // Binding can be cleared once; a second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmImage = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mOkText = null;
  }
}
