/*
 * Fills CancellationAgreementActivity's back button, title text and web container fields from a
 * view tree, and sets them back to null on unbind. The constructor must run after the layout
 * exists, and unbind works only once.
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

public class CancellationAgreementActivity_ViewBinding implements Unbinder {
  private CancellationAgreementActivity target;

  @UiThread
  public CancellationAgreementActivity_ViewBinding(CancellationAgreementActivity target) {
    // The decor view is the search root, so the activity's content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAgreementActivity_ViewBinding(CancellationAgreementActivity target,
      View source) {
    this.target = target;

    // A missing id makes each lookup throw, and a typed lookup also throws when the view is not
    // the requested class; the quoted name labels that error.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationAgreementActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mWebViewParentLayout = null;
  }
}
