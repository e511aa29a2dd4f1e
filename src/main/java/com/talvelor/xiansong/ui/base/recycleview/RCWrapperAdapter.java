/*
 * Puts a list of header views before the rows of a BaseRCAdapter. Positions below the header count
 * belong to headers. Every later position is shifted down by that count and passed to the inner
 * adapter for view types, holders, binding and ids. An observer on the inner adapter re-raises its
 * change events shifted up by the header count, so the inner adapter's notify calls reach the
 * RecyclerView holding this wrapper.
 */
package com.talvelor.xiansong.ui.base.recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 BaseRCAdapter 加头部 view 的包装适配器, 内部适配器的刷新按头部数量偏移后转发
 */
public class RCWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types count up from Integer.MIN_VALUE, one per header index, so the inner
     * adapter's view types must stay out of that low range.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private final BaseRCAdapter mInner;
    private final List<View> mHeaders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public RCWrapperAdapter(BaseRCAdapter inner) {
        mInner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Inner positions become outer positions by adding the header count; with two
                // headers, a change at inner position 0 is reported at 2.
                notifyItemRangeChanged(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + mHeaders.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A moved range is reported as a full refresh rather than being shifted.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, positions 0 and 1 give types MIN_VALUE and MIN_VALUE+1, and position 2
        // asks the inner adapter about its row 0.
        return position < mHeaders.size() ? TYPE_HEADER + position : mInner.getItemViewType(position - mHeaders.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types below MIN_VALUE plus the header count are headers; subtracting MIN_VALUE gives
        // back the header index.
        if (viewType < TYPE_HEADER + mHeaders.size()) {
            View header = mHeaders.get(viewType - TYPE_HEADER);
            if (header.getLayoutParams() == null) {
                // A header without layout params gets full width and wrap-content height.
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Header holders are not bound; they show their view as it was added.
        if (position >= mHeaders.size()) {
            mInner.onBindViewHolder((BaseRCViewHolder) holder, position - mHeaders.size(), payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInner.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return position < mHeaders.size() ? RecyclerView.NO_ID : mInner.getItemId(position - mHeaders.size());
    }
}
