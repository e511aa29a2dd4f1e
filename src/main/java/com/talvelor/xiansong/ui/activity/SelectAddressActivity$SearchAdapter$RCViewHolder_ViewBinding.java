/*
 * Binds the three views of one search-result row into an RCViewHolder, looking each up by id under
 * the row's root view, and nulls them again on unbind. A missing id, or a text view of the wrong
 * class, makes the constructor throw. Unbind may run only once, since the first call clears target
 * and a second call throws.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class SelectAddressActivity$SearchAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private SelectAddressActivity.SearchAdapter.RCViewHolder target;

  @UiThread
  public SelectAddressActivity$SearchAdapter$RCViewHolder_ViewBinding(SelectAddressActivity.SearchAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.cityNameText = Utils.findRequiredViewAsType(source, R.id.poi_field_id, "field 'cityNameText'", TextView.class);
    target.poiValueId = Utils.findRequiredViewAsType(source, R.id.poi_value_id, "field 'poiValueId'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity.SearchAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityNameText = null;
    target.poiValueId = null;
    target.parentView = null;
  }
}
