/*
 * Connects AccountSecurityActivity's three view fields to views found by id, and disconnects them
 * again. The one-argument constructor searches the activity window's decor view, while the other
 * searches any given root. unbind can succeed only once.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has the wrong class,
    // so binding stops at the first missing view.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mRecycler = null;
  }
}
