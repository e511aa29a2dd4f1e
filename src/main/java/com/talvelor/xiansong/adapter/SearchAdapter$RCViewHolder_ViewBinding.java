/*
 * Links a SearchAdapter.RCViewHolder to the eight views of a search-result row: the type icon, the
 * title and content text, the thumbnail container, the counters, the address, the bottom info area
 * and the end marker. The constructor looks each one up under the row's root and stores it in the
 * holder. unbind() sets every field back to null and may run only once.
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

public class SearchAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private SearchAdapter.RCViewHolder target;

    @UiThread
    public SearchAdapter$RCViewHolder_ViewBinding(SearchAdapter.RCViewHolder target, View source) {
        this.target = target;

        target.TagImage = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'TagImage'", ImageView.class);
        target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
        target.ContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'ContentText'", TextView.class);
        target.IconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'IconLayout'", LinearLayout.class);
        target.CollectionAndChangeText = Utils.findRequiredViewAsType(source, R.id.collection_and_change_text, "field 'CollectionAndChangeText'", TextView.class);
        target.AddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'AddressText'", TextView.class);
        // BottomView and EndImage are kept as plain View, because the adapter only changes their
        // visibility.
        target.BottomView = Utils.findRequiredView(source, R.id.bottom_layout, "field 'BottomView'");
        target.EndImage = Utils.findRequiredView(source, R.id.end_image, "field 'EndImage'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAdapter.RCViewHolder target = this.target;
        // Throws on a second call, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the holder drop its view references after unbinding.
        target.TagImage = null;
        target.TitleText = null;
        target.ContentText = null;
        target.IconLayout = null;
        target.CollectionAndChangeText = null;
        target.AddressText = null;
        target.BottomView = null;
        target.EndImage = null;
    }
}
