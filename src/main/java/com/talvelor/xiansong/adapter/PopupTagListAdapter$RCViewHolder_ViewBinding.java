/*
 * Binds a PopupTagListAdapter.RCViewHolder to the views found under a row's root view, and later
 * clears those references. The constructor fills the holder's fields. unbind() nulls them and may
 * be called only once.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class PopupTagListAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private PopupTagListAdapter.RCViewHolder target;

    @UiThread
    public PopupTagListAdapter$RCViewHolder_ViewBinding(PopupTagListAdapter.RCViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id, so a missing view fails when the row is
        // created rather than later during binding.
        target.TagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'TagText'", TextView.class);
        target.OnlineView = Utils.findRequiredView(source, R.id.online_view, "field 'OnlineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PopupTagListAdapter.RCViewHolder target = this.target;
        // A second unbind() is rejected here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TagText = null;
        target.OnlineView = null;
    }
}
