/*
 * Binds the fragment's ad ImageView by id when it is constructed, and nulls it again on unbind.
 * Unbind works only once: it clears its own target first, so a second call throws
 * IllegalStateException.
 */
package com.talvelor.xiansong.ui.fragment.splash;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class SplashAdFragment_ViewBinding implements Unbinder {
  private SplashAdFragment target;

  @UiThread
  public SplashAdFragment_ViewBinding(SplashAdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no ad_image view of type ImageView.
    target.mAdImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'mAdImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdImage = null;
  }
}
