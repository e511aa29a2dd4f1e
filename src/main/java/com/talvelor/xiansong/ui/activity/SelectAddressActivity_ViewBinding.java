/*
 * Looks up the eight views of the address-selection screen by id, stores them in the activity's
 * fields, and nulls those fields on unbind. The one-argument constructor searches the window's
 * decor view, so the content view must be set before it runs. The two-argument form searches
 * whatever root it is given.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mResultRecycler = Utils.findRequiredViewAsType(source, R.id.result_recycler, "field 'mResultRecycler'", RecyclerView.class);
    target.mAddressText1 = Utils.findRequiredViewAsType(source, R.id.address_text1, "field 'mAddressText1'", TextView.class);
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'mLocationText'", TextView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'mSearchEdit'", EditText.class);
    // mBackView and mLocationLayout are plain Views, so only their presence is checked. The other
    // lookups also require the stated class, or they throw.
    target.mLocationLayout = Utils.findRequiredView(source, R.id.location_layout, "field 'mLocationLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Clearing target first means a second unbind throws instead of running again. After unbind,
    // every bound field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleText = null;
    target.mRecycler = null;
    target.mResultRecycler = null;
    target.mAddressText1 = null;
    target.mLocationText = null;
    target.mSearchEdit = null;
    target.mLocationLayout = null;
  }
}
