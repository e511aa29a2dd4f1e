/*
 * Binds a ScreenAdapter.RCViewHolder's single TagsText field to the row's tags_text view, and
 * clears it again on unbind(), which may run only once.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class ScreenAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private ScreenAdapter.RCViewHolder target;

    @UiThread
    public ScreenAdapter$RCViewHolder_ViewBinding(ScreenAdapter.RCViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout has no tags_text view or it is not a TextView.
        target.TagsText = Utils.findRequiredViewAsType(source, R.id.tags_text, "field 'TagsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenAdapter.RCViewHolder target = this.target;
        // Rejects a repeated unbind(), since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TagsText = null;
    }
}
