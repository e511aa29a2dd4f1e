/*
 * Wires pull-to-refresh to the RecyclerView's parent SmallRefreshLayout and adds load-more paging.
 * The paging state lives in a LoadMoreScroll stored as the RecyclerView's tag. A load fires once,
 * then waits until onLoadMoreComplete clears mLoading and supplies the next state.
 */
package com.talvelor.xiansong.view.refresh;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.xiansong.view.refresh.smallrefreshlayout.SmallRefreshLayout;

/**
 * RecyclerView 的下拉刷新（父布局必须是 SmallRefreshLayout）和加载更多。
 * 加载更多状态：0 还有更多，2 加载失败，3 初始/无数据，4 没有更多；只有状态 0 时滑到最后一项才回调。
 */
public class RefreshViewUtils {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static void setOnRefreshListener(RecyclerView recyclerView, SmallRefreshLayout.OnRefreshListener listener) {
        ((SmallRefreshLayout) recyclerView.getParent()).setOnRefreshListener(listener);
    }

    public static void onRefreshComplete(RecyclerView recyclerView) {
        ((SmallRefreshLayout) recyclerView.getParent()).setRefreshing(false);
    }

    public static void setOnLoadMoreListener(RecyclerView recyclerView, OnLoadMoreListener listener) {
        getLoadMore(recyclerView).mListener = listener;
    }

    public static void onLoadMoreComplete(RecyclerView recyclerView, int state) {
        LoadMoreScroll loadMore = getLoadMore(recyclerView);
        loadMore.mState = state;
        loadMore.mLoading = false;
    }

    /**
     * 加载更多的状态保存在 RecyclerView 的 tag 中，同时它就是滚动监听。
     */
    private static LoadMoreScroll getLoadMore(RecyclerView recyclerView) {
        // Creates the listener once per RecyclerView, so repeated calls share it. A tag of any
        // other type is overwritten.
        if (!(recyclerView.getTag() instanceof LoadMoreScroll)) {
            LoadMoreScroll loadMore = new LoadMoreScroll();
            recyclerView.setTag(loadMore);
            recyclerView.addOnScrollListener(loadMore);
        }
        return (LoadMoreScroll) recyclerView.getTag();
    }

    private static class LoadMoreScroll extends RecyclerView.OnScrollListener {
        private OnLoadMoreListener mListener;
        /**
         * The initial state 3 means no load fires until onLoadMoreComplete passes state 0.
         */
        private int mState = 3;
        private boolean mLoading;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (mListener == null || mLoading || mState != 0 || manager == null || manager.getItemCount() == 0) {
                return;
            }
            // Fires once the last item has a laid-out view. The check only runs on scroll, and
            // mLoading blocks repeat calls until completion is reported.
            if (manager.findViewByPosition(manager.getItemCount() - 1) != null) {
                mLoading = true;
                mListener.onLoadMore();
            }
        }
    }
}
