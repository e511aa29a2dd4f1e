/*
 * Binds the views of a ReleaseHuanActivity layout into that activity's fields, then clears them
 * again. The one-argument constructor passes the window's decor view as the search root to the
 * two-argument constructor. That constructor looks up each required view by id and assigns it,
 * typed as TextView, ImageView, EditText or RecyclerView where the field needs it. unbind reverses
 * every assignment, and the held target records whether the binding is still live, so it can run
 * only once.
 */
package com.talvelor.xiansong.ui.activity.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class ReleaseHuanActivity_ViewBinding implements Unbinder {
  private ReleaseHuanActivity target;

  @UiThread
  public ReleaseHuanActivity_ViewBinding(ReleaseHuanActivity target) {
    // The decor view is the root of the whole window, so every id is searched across the
    // activity's full content; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseHuanActivity_ViewBinding(ReleaseHuanActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has the wrong type, and the quoted field
    // name goes into that error message.
    target.mCancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'mCancelText'", TextView.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", ImageView.class);
    target.mHuanUploadImage = Utils.findRequiredViewAsType(source, R.id.huan_upload_image, "field 'mHuanUploadImage'", ImageView.class);
    target.mPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'mPhotoRecycler'", RecyclerView.class);
    target.mHuanRecycler = Utils.findRequiredViewAsType(source, R.id.huan_recycler, "field 'mHuanRecycler'", RecyclerView.class);
    target.mReleaseText = Utils.findRequiredViewAsType(source, R.id.release_text, "field 'mReleaseText'", TextView.class);
    target.mDraftText = Utils.findRequiredViewAsType(source, R.id.draft_text, "field 'mDraftText'", TextView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", EditText.class);
    target.mTitleCountText = Utils.findRequiredViewAsType(source, R.id.title_count_text, "field 'mTitleCountText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mAddressText'", TextView.class);
    // These two are bound without a cast, so any view type in the layout is accepted for them.
    target.mAddressLayout = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
    target.mWayLayout = Utils.findRequiredView(source, R.id.way_layout, "field 'mWayLayout'");
    target.mWayText = Utils.findRequiredViewAsType(source, R.id.way_text, "field 'mWayText'", TextView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseHuanActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding no longer keeps the activity reachable.
    this.target = null;

    // Each field set in the constructor is nulled, so the activity stops referring to its views.
    target.mCancelText = null;
    target.mUploadImage = null;
    target.mHuanUploadImage = null;
    target.mPhotoRecycler = null;
    target.mHuanRecycler = null;
    target.mReleaseText = null;
    target.mDraftText = null;
    target.mTitleEdit = null;
    target.mTitleCountText = null;
    target.mAddressText = null;
    target.mAddressLayout = null;
    target.mWayLayout = null;
    target.mWayText = null;
    target.mContentEdit = null;
  }
}
