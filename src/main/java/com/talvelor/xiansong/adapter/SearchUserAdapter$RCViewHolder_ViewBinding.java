/*
 * Connects a SearchUserAdapter.RCViewHolder to the views of a user search row: the avatar, the
 * name, the label flow, the age badge layout with its text, and the sex icon. The constructor
 * resolves each view from the row's root. unbind() clears them all.
 */
package com.talvelor.xiansong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchUserAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private SearchUserAdapter.RCViewHolder target;

    @UiThread
    public SearchUserAdapter$RCViewHolder_ViewBinding(SearchUserAdapter.RCViewHolder target, View source) {
        this.target = target;

        // Each call requires the id to exist under source and, for the typed lookups, to be of the
        // given class. Otherwise it throws while the holder is being created.
        target.AvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'AvatarImage'", ImageView.class);
        target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
        // Tags is a TagFlowLayout from the flowlayout library. It lays out label chips and gets
        // its content from an adapter set at bind time.
        target.Tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'Tags'", TagFlowLayout.class);
        target.AgeLayout = Utils.findRequiredViewAsType(source, R.id.age_layout, "field 'AgeLayout'", LinearLayout.class);
        target.AgeText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'AgeText'", TextView.class);
        target.SexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'SexImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUserAdapter.RCViewHolder target = this.target;
        // The binding is single-use. Calling unbind() after target has been cleared throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the holder stop referencing the row's views.
        target.AvatarImage = null;
        target.NameText = null;
        target.Tags = null;
        target.AgeLayout = null;
        target.AgeText = null;
        target.SexImage = null;
    }
}
