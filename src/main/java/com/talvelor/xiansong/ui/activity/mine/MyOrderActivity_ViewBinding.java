/*
 * Looks up the five views that MyOrderActivity's list screen uses under a root view and stores
 * them in its fields. The one-argument constructor uses the window's decor view, so the content
 * view must already be set. A missing or mistyped view fails at bind time with the field's name.
 */
package com.talvelor.xiansong.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null once unbind has run.
   */
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a second unbind call throws instead of clearing the fields again.
    this.target = null;

    target.mRecycler = null;
    target.mRefreshTipsText = null;
    target.mBackView = null;
    target.mTitleText = null;
    target.mPlaceHolderView = null;
  }
}
