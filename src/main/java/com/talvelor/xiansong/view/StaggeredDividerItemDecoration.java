/*
 * Spaces items in a two-column staggered grid so that outer edges and the shared middle gap are
 * all one interval wide, with a top or a bottom gap under each item.
 */
package com.talvelor.xiansong.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int interval;
    private Boolean mIsTop = false;

    public StaggeredDividerItemDecoration(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    public StaggeredDividerItemDecoration(Context context, int interval,boolean isTop) {
        this.context = context;
        this.interval = interval;
        mIsTop = isTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The cast throws if the RecyclerView is not laid out by a StaggeredGridLayoutManager.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();

        // With interval 20, span 0 gets left 20 and right 10, and span 1 gets left 10 and right
        // 20, so the middle gap totals 20 like the edges.
        if (spanIndex % 2 == 0) {
            outRect.left = interval;
            outRect.right = outRect.left / 2;
        } else {
            outRect.left = interval / 2;
            outRect.right = interval;
        }

        // Only one vertical side is set, chosen by the constructor flag, which defaults to bottom.
        if (mIsTop){
            outRect.top = interval;
        }else{
            outRect.bottom = interval;
        }

    }

}
