/*
 * Looks up the four views that FragmentHome uses in an inflated layout, and clears them again. The
 * constructor assigns each view by id from the source view and fails if one is absent. unbind
 * empties the fragment's fields, and a second unbind call throws because target is already null.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view is a RecyclerView, so a different widget
    // under this id fails here.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.ll_empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mPlaceHolderView = null;
    target.mRefreshTipsText = null;
    target.mEmptyLayout = null;
  }
}
