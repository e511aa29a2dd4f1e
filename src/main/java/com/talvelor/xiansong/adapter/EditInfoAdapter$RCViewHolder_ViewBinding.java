/*
 * Connects an EditInfoAdapter row holder to its layout. The constructor looks up the name and
 * value text views and the root view in the source view and stores them in the holder. The root
 * view is kept as a plain View because it only serves as a click target. unbind clears all three
 * fields and may run only once after construction.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class EditInfoAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private EditInfoAdapter.RCViewHolder target;

    @UiThread
    public EditInfoAdapter$RCViewHolder_ViewBinding(EditInfoAdapter.RCViewHolder target, View source) {
        this.target = target;

        target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
        target.ValueText = Utils.findRequiredViewAsType(source, R.id.value_text, "field 'ValueText'", TextView.class);
        target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EditInfoAdapter.RCViewHolder target = this.target;
        // Calling unbind again after the target was cleared throws here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.NameText = null;
        target.ValueText = null;
        target.RootView = null;
    }
}
