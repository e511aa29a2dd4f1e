/*
 * Connects a collection row's holder fields to its views: the tag icon, title, content, image
 * strip, counts text, address and ended marker. The constructor finds each view by id in the row
 * root and stores it on the holder. unbind nulls all seven fields and the stored target, and a
 * second call throws.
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

public class CollectionAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.RCViewHolder target;

  @UiThread
  public CollectionAdapter$RCViewHolder_ViewBinding(CollectionAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a missing id in the item layout fails at binding time instead
    // of on first use.
    target.TagImage = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'TagImage'", ImageView.class);
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
    target.ContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'ContentText'", TextView.class);
    target.IconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'IconLayout'", LinearLayout.class);
    target.CollectionAndChangeText = Utils.findRequiredViewAsType(source, R.id.collection_and_change_text, "field 'CollectionAndChangeText'", TextView.class);
    target.AddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'AddressText'", TextView.class);
    // EndImage is looked up without a type check because the holder field is a plain View.
    target.EndImage = Utils.findRequiredView(source, R.id.end_image, "field 'EndImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAdapter.RCViewHolder target = this.target;
    // Clearing target first makes any later unbind hit the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TagImage = null;
    target.TitleText = null;
    target.ContentText = null;
    target.IconLayout = null;
    target.CollectionAndChangeText = null;
    target.AddressText = null;
    target.EndImage = null;
  }
}
