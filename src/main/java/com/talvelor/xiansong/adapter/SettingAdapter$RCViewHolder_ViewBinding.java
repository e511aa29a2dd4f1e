/*
 * Binds the three views of SettingAdapter.RCViewHolder, the name text, the marker view and the
 * value text, by id from the row view, and nulls them again on unbind. Each lookup is required, so
 * a layout missing one of those ids fails at bind time.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class SettingAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.RCViewHolder target;

  @UiThread
  public SettingAdapter$RCViewHolder_ViewBinding(SettingAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.SettingNameText = Utils.findRequiredViewAsType(source, R.id.setting_name_text, "field 'SettingNameText'", TextView.class);
    target.MessageView = Utils.findRequiredView(source, R.id.message_bg, "field 'MessageView'");
    target.ValueText = Utils.findRequiredViewAsType(source, R.id.value_text, "field 'ValueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.RCViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SettingNameText = null;
    target.MessageView = null;
    target.ValueText = null;
  }
}
