/*
 * Binds DetailsActivity's view fields to layout views by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. Each lookup either assigns the view
 * or throws an exception naming the field when the id is missing or the widget type does not
 * match. unbind nulls every field and the stored target, so a second call throws.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talvelor.xiansong.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared.
   */
  private DetailsActivity target;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // getWindow() needs an attached activity with its content set, which BaseActivity.onCreate
    // ensures by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step, so a layout id that points at a
    // different widget type fails here rather than at first use.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // Fields bound with findRequiredView stay typed as plain View, with no cast.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mShareImage = Utils.findRequiredView(source, R.id.share_image, "field 'mShareImage'");
    target.mTagImage = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'mTagImage'", ImageView.class);
    target.mCollectionCountText = Utils.findRequiredViewAsType(source, R.id.collection_count_text, "field 'mCollectionCountText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
    target.mCollectionAndChangeText = Utils.findRequiredViewAsType(source, R.id.collection_and_change_text, "field 'mCollectionAndChangeText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mWayText = Utils.findRequiredViewAsType(source, R.id.way_text, "field 'mWayText'", TextView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mAddressText'", TextView.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mMapRootView = Utils.findRequiredViewAsType(source, R.id.map_root_view, "field 'mMapRootView'", CardView.class);
    target.mCollectionImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'mCollectionImage'", ImageView.class);
    target.mDeleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'mDeleteText'", TextView.class);
    target.mOkText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'mOkText'", TextView.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mEndImage = Utils.findRequiredViewAsType(source, R.id.end_image, "field 'mEndImage'", ImageView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mMapLayout = Utils.findRequiredView(source, R.id.map_layout, "field 'mMapLayout'");
    target.mPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'mPhotoRecycler'", RecyclerView.class);
    target.mHuanLayout = Utils.findRequiredView(source, R.id.huan_layout, "field 'mHuanLayout'");
    // mHuanRecycler is bound to R.id.want_recycler; renaming either the field or the id means
    // keeping this pair in step.
    target.mHuanRecycler = Utils.findRequiredViewAsType(source, R.id.want_recycler, "field 'mHuanRecycler'", RecyclerView.class);
    target.mAdRecycler = Utils.findRequiredViewAsType(source, R.id.ad_recycler, "field 'mAdRecycler'", RecyclerView.class);
    // Every lookup here is required, so each of these ids must exist in the activity's layout.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // The first call nulls target, so any later call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views; any of these fields read
    // after this point is null.
    target.mTitleText = null;
    target.mBackView = null;
    target.mSearchLayout = null;
    target.mShareImage = null;
    target.mTagImage = null;
    target.mCollectionCountText = null;
    target.mContentText = null;
    target.mCollectionAndChangeText = null;
    target.mTimeText = null;
    target.mWayText = null;
    target.mAvatarImage = null;
    target.mNameText = null;
    target.mAddressText = null;
    target.mMap = null;
    target.mMapRootView = null;
    target.mCollectionImage = null;
    target.mDeleteText = null;
    target.mOkText = null;
    target.mBottomLayout = null;
    target.mEndImage = null;
    target.mRootView = null;
    target.mMapLayout = null;
    target.mPhotoRecycler = null;
    target.mHuanLayout = null;
    target.mHuanRecycler = null;
    target.mAdRecycler = null;
    target.mScrollView = null;
  }
}
