/*
 * Finds the splash root layout and the skip text by id for SplashActivity. It searches the
 * window's decor view unless another root is given, and nulls both fields on unbind.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mSplashView'", RelativeLayout.class);
    target.mJumpText = Utils.findRequiredViewAsType(source, R.id.jump_text, "field 'mJumpText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashView = null;
    target.mJumpText = null;
  }
}
