/*
 * Looks up twelve views of the release-song layout by id and stores them in ReleaseSongActivity's
 * fields; unbind() later drops those references. Every lookup is required. A missing id, or a
 * typed view of the wrong class, fails at bind time with an exception naming the field, rather
 * than leaving a null for later code. The constructor binds and unbind() clears, once each and in
 * that order.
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

public class ReleaseSongActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null, which is how a second unbind()
   * is detected.
   */
  private ReleaseSongActivity target;

  @UiThread
  public ReleaseSongActivity_ViewBinding(ReleaseSongActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSongActivity_ViewBinding(ReleaseSongActivity target, View source) {
    this.target = target;

    target.mCancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'mCancelText'", TextView.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", ImageView.class);
    target.mPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'mPhotoRecycler'", RecyclerView.class);
    target.mReleaseText = Utils.findRequiredViewAsType(source, R.id.release_text, "field 'mReleaseText'", TextView.class);
    target.mDraftText = Utils.findRequiredViewAsType(source, R.id.draft_text, "field 'mDraftText'", TextView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", EditText.class);
    target.mTitleCountText = Utils.findRequiredViewAsType(source, R.id.title_count_text, "field 'mTitleCountText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mAddressText'", TextView.class);
    // Both layout containers are bound as plain View with no cast, unlike the typed lookups around
    // them.
    target.mAddressLayout = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
    target.mWayLayout = Utils.findRequiredView(source, R.id.way_layout, "field 'mWayLayout'");
    target.mWayText = Utils.findRequiredViewAsType(source, R.id.way_text, "field 'mWayText'", TextView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseSongActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity stop holding its views once it is unbound.
    target.mCancelText = null;
    target.mUploadImage = null;
    target.mPhotoRecycler = null;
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
