/*
 * Binds SearchActivity's view fields to its layout. Each field is looked up by id in the source
 * view, with the typed lookups also checking the view's class, and unbind nulls every one of them
 * again. The quoted field names are the text used in the failure message when an id is missing.
 * Both constructors must run on the UI thread. The one-argument form searches the window's decor
 * view, so the content view must already be set.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.minputEdit = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'minputEdit'", EditText.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearch'", TextView.class);
        // These fields are declared as plain View, so they use the untyped lookup with no class
        // check.
        target.mClearView = Utils.findRequiredView(source, R.id.clear_image, "field 'mClearView'");
        target.mDeleteHistory = Utils.findRequiredView(source, R.id.iv_deleteHistory, "field 'mDeleteHistory'");
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_searchRecords, "field 'mTagFlowLayout'", TagFlowLayout.class);
        target.mFindTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_find, "field 'mFindTagFlowLayout'", TagFlowLayout.class);
        target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_searchHistory, "field 'mLlSearchHistory'", LinearLayout.class);
        target.mLlSearchRecordEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlSearchRecordEmpty'", LinearLayout.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mTvNoData'", TextView.class);
        target.mNoDataView = Utils.findRequiredView(source, R.id.empty_image, "field 'mNoDataView'");
        target.mHistoryTitleView = Utils.findRequiredView(source, R.id.tv_history_title, "field 'mHistoryTitleView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A binder can be unbound only once. The target reference is cleared before the fields, so
        // a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.minputEdit = null;
        target.mSearch = null;
        target.mClearView = null;
        target.mDeleteHistory = null;
        target.mTagFlowLayout = null;
        target.mFindTagFlowLayout = null;
        target.mLlSearchHistory = null;
        target.mLlSearchRecordEmpty = null;
        target.mTvNoData = null;
        target.mNoDataView = null;
        target.mHistoryTitleView = null;
    }
}
