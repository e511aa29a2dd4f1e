/*
 * Binds the six view fields of FragmentCollection to their ids in the given root view and clears
 * them again on unbind. The constructor needs a root that contains every id, because each lookup
 * uses the required form. unbind may be called once: afterwards the fields are null and a second
 * call throws IllegalStateException.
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

//Generated code from Butter Knife. Do not modify!
public class FragmentCollection_ViewBinding implements Unbinder {
  private FragmentCollection target;

  @UiThread
  public FragmentCollection_ViewBinding(FragmentCollection target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, and the text names the field in that error.
    target.mTitleText = Utils.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", TextView.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.empty_image, "field 'mNoDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCollection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind fails the check above.
    this.target = null;

    target.mTitleText = null;
    target.mRecycler = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
    target.mNoDataText = null;
    target.mNoDataView = null;
  }
}
