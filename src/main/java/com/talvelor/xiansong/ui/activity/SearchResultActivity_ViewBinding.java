/*
 * Fills the seven view fields of SearchResultActivity by id from a root view, which defaults to
 * the window's decor view. unbind clears those fields and this binder's reference to the activity,
 * and it may run only once.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mScreenIngImage = Utils.findRequiredView(source, R.id.screening_image, "field 'mScreenIngImage'");
    // The AsType lookups also cast the found view to the given class. The quoted field name goes
    // into the error raised when an id is missing.
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'mInputEdit'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRecommendRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_recycler, "field 'mRecommendRecycler'", RecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second call to unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a later unbind hits the check above.
    this.target = null;

    target.mBackView = null;
    target.mScreenIngImage = null;
    target.mInputEdit = null;
    target.mRecycler = null;
    target.mRecommendRecycler = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
  }
}
