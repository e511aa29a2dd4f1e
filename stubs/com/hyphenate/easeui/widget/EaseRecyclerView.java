// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): a RecyclerView that shows
// header views above its adapter's items (the adapter's positions stay its own).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EaseRecyclerView extends RecyclerView {
    private final HeaderAdapter mHeaders = new HeaderAdapter();

    /**
     * Unlike EaseIM's own EaseRecyclerView, which also takes an AttributeSet for XML layouts, this
     * stub has only a Context constructor, so it can be built only in code.
     */
    public EaseRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new ConcatAdapter(mHeaders, adapter));
    }

    public void addHeaderView(View header) {
        mHeaders.mViews.add(header);
        mHeaders.notifyItemInserted(mHeaders.mViews.size() - 1);
    }

    private static class HeaderAdapter extends Adapter<ViewHolder> {
        private final List<View> mViews = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(mViews.get(viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mViews.size();
        }
    }
}
