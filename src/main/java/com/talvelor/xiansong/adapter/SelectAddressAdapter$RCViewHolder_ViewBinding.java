/*
 * Binds and releases the views of SelectAddressAdapter.RCViewHolder. The constructor looks up the
 * address text view by id in the row view and stores it on the holder, and unbind clears that
 * field again.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class SelectAddressAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private SelectAddressAdapter.RCViewHolder target;

  @UiThread
  public SelectAddressAdapter$RCViewHolder_ViewBinding(SelectAddressAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.AddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'AddressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressAdapter.RCViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AddressText = null;
  }
}
