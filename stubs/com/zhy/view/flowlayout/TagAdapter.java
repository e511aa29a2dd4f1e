// Stand-in for hongyang's flowlayout as the app uses it (a modified copy, not served: see README):
// the tag adapter the app's tags/*Adapter subclasses extend. update(list) keeps the list and redraws;
// setData is the subclasses' own hook; notifyDataChanged() makes the TagFlowLayout ask getView again.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> mData = new ArrayList<>();
    private TagFlowLayout mLayout;

    public void update(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataChanged();
    }

    public abstract void setData(List<T> data);

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.rebuild();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
