/*
 * Subclasses supply only their views, data loading and teardown. The base ties event-bus
 * registration and view binding to the view's lifecycle, so both are undone in onDestroyView. It
 * also routes the loading, empty and failure states to a shared placeholder view through
 * BaseActivity.
 */
package com.talvelor.xiansong.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;

import aldevel.appbase.viewmapping.ViewMapping;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类: 按 @ViewMapping 加载布局, 绑定 view, 注册事件总线, 然后 initView() / initData()
 */
public abstract class BaseFragment extends Fragment implements Const {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The concrete class must carry @ViewMapping; without it getAnnotation returns null and
        // this line throws.
        View view = inflater.inflate(getClass().getAnnotation(ViewMapping.class).value(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the fragment receives bus events
        // only while it has a view.
        BUS.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data callbacks find the views already set up.
        initView();
        initData();
    }

    protected abstract void initView();

    protected void initData() {
    }

    protected void refreshData() {
    }

    protected abstract void clear();

    protected abstract String getFragmentTag();

    private View placeholder() {
        // Returns null when the view is gone or when the layout has no view with that id.
        return getView() == null ? null : getView().findViewById(R.id.placeholder_view);
    }

    protected void showLoading() {
        BaseActivity.showPageState(placeholder(), "加载中…", null);
    }

    protected void showNormal() {
        BaseActivity.showPageState(placeholder(), null, null);
    }

    protected void showFailed() {
        // The failed state passes refreshData as the retry action, so a subclass that wants retry
        // must override refreshData.
        BaseActivity.showPageState(placeholder(), "加载失败，点击重试", this::refreshData);
    }

    protected void showNoData() {
        BaseActivity.showPageState(placeholder(), "暂无数据", null);
    }

    @Override
    public void onDestroyView() {
        // clear() runs first, while the bound views are still valid; unbinding afterwards nulls
        // the bound fields.
        clear();
        BUS.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
