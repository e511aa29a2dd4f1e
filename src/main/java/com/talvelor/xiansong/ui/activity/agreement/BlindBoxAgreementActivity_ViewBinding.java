/*
 * Fills BlindBoxAgreementActivity's back button, title text and web container fields from a view
 * tree, and clears them again on unbind. Construct it only after the layout is in place, and call
 * unbind at most once.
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

public class BlindBoxAgreementActivity_ViewBinding implements Unbinder {
  private BlindBoxAgreementActivity target;

  @UiThread
  public BlindBoxAgreementActivity_ViewBinding(BlindBoxAgreementActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlindBoxAgreementActivity_ViewBinding(BlindBoxAgreementActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, and the typed lookups also throw if the view has
    // another class; the quoted field name goes into that exception's message.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlindBoxAgreementActivity target = this.target;
    // Target is nulled on the first call, so a second unbind always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mWebViewParentLayout = null;
  }
}
