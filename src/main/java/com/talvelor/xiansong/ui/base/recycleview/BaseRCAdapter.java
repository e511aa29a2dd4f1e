/*
 * Holds one list of untyped items and inflates each row from the @ViewMapping on the holder class,
 * building the holder reflectively through its View constructor. Every list change triggers
 * notifyDataSetChanged. Click wiring depends on call order: onBindViewHolder records the holder
 * and position being bound, and setOnClickListener, called from inside onBindView, captures that
 * pair for the listener.
 */
package com.talvelor.xiansong.ui.base.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 列表适配器基类: 条目布局取自 holder 类上的 @ViewMapping
 */
public abstract class BaseRCAdapter<VH extends BaseRCViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    private final List<Object> mList = new ArrayList<>();
    /**
     * These are only meaningful during onBindView; outside it they hold the last row that was
     * bound.
     */
    private VH mBindingHolder;
    private int mBindingPosition;

    public BaseRCAdapter(Context context) {
        mContext = context;
    }

    protected abstract Class getHolderClz();

    protected abstract void onBindView(VH holder, int position);

    protected abstract void onClickView(VH holder, int position, View view);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<?> clz = getHolderClz();
        // The holder class must carry @ViewMapping, and that same layout is inflated for every
        // viewType.
        View view = LayoutInflater.from(mContext).inflate(clz.getAnnotation(ViewMapping.class).value(), parent, false);
        try {
            // The holder needs a constructor taking exactly one View, and setAccessible lets it be
            // non-public. Any reflection failure is rethrown as an IllegalStateException.
            Constructor<?> constructor = clz.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clz.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        mBindingHolder = holder;
        mBindingPosition = position;
        onBindView(holder, position);
    }

    /**
     * 在 onBindView 中调用: 点击该 view 时回调 onClickView(holder, position, view)
     */
    protected void setOnClickListener(View view) {
        final VH holder = mBindingHolder;
        final int position = mBindingPosition;
        // The position is the one from bind time; every list method here calls
        // notifyDataSetChanged, which rebinds the visible rows.
        view.setOnClickListener(v -> onClickView(holder, position, v));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        return (T) mList.get(position);
    }

    /**
     * A null list just empties the adapter.
     */
    public void updateList(List list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void addItem(int index, Object item) {
        mList.add(index, item);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
