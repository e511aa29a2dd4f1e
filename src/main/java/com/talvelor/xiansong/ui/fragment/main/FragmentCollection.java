/*
 * Shows the user's paged favourites in a RecyclerView with pull-to-refresh and load-more, all
 * fetched through API.getMyCollection at LIMIT rows per page. initData and refreshData take the
 * full-screen path with the placeholder and loading view. Pull-to-refresh and the CollectionEvent
 * and RefreshHomeEvent handlers fetch page 1 and report the result in mRefreshTipsText, and
 * load-more appends the next page. All three paths share mPage as the last page loaded, and each
 * response sets the load-more footer state from last_page.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.CollectionAdapter;
import com.talvelor.xiansong.event.CollectionEvent;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.event.RefreshHomeEvent;
import com.talvelor.xiansong.ui.base.BaseFragment;
import com.talvelor.xiansong.ui.base.fragment.IChildFragment;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.view.refresh.RefreshViewUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 *  收藏
 *
 */
@ViewMapping(R.layout.fragment_collection)
public class FragmentCollection extends BaseFragment implements View.OnClickListener, IChildFragment {
    private static final String TAG = "FragmentCollection";
    /**
     * Page size sent with every request.
     */
    private int LIMIT = 10;
    /**
     * Last page shown; starts at 1 and only moves after a successful response.
     */
    private int mPage = 1;
    @BindView(R.id.title_text)
    View mTitleText;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.no_data_text)
    TextView mNoDataText;
    @BindView(R.id.empty_image)//无数据布局外容器
            View mNoDataView;
    private CollectionAdapter mAdapter;


    public static FragmentCollection newInstance() {
        return new FragmentCollection();
    }

    @Override
    protected void initView() {
        initClick();
        initRecycler();
    }

    /**
     * The item adapter is wrapped in RCWrapperAdapter before it goes on the RecyclerView, and the
     * footer starts in load-more state 3 until the first response sets it.
     */
    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CollectionAdapter(mContext);
        RCWrapperAdapter adapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(adapter);
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
        RefreshViewUtils.onLoadMoreComplete(mRecycler, 3);
    }

    @Event(runOn = ThreadType.MAIN)
    void onRefreshCollection(CollectionEvent event){
        onRefresh();
    }

    /**
     * Always asks for page 1 whatever mPage holds; on failure only the tips text and the refresh
     * spinner change, so the rows and mPage from before stay in place.
     */
    private void onRefresh() {
        API.getMyCollection(1,LIMIT,data -> {
            if (data.check()) {
                mPage = 1;
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // An empty result clears the rows (the last favourite was removed) and shows the
                // empty state.
                if (data.data == null|| data.data.list == null || data.data.list.size() == 0) {
                    setLoadMoreState(3);
                    mAdapter.clear();
                    showNoData();
                    return;
                }
                // Example: last_page 1 with mPage 1 gives state 4; last_page 3 gives state 0, so
                // load-more can ask for page 2.
                if(data.data.last_page <= mPage){
                    setLoadMoreState(4);
                }else {
                    setLoadMoreState(0);
                }
                mAdapter.updateList(data.data.list);
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
            } else {
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onRefreshHome(RefreshHomeEvent event){
        onRefresh();
    }

    @Override
    protected void refreshData() {
        getMyCollection();
    }

    /**
     * Fetches mPage rather than page 1, so a caller that wants a fresh list sets mPage to 1 first,
     * as onLogin does. An empty result shows the no-data view without clearing the adapter; a
     * failed call shows the failure view.
     */
    private void getMyCollection(){
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        API.getMyCollection(mPage,LIMIT,data -> {
            if (data.check()) {
                if (data.data == null|| data.data.list == null || data.data.list.size() == 0) {
                    showNoData();
                    return;
                }
                if(data.data.last_page <= mPage){
                    setLoadMoreState(4);
                }else {
                    setLoadMoreState(0);
                }
                mAdapter.updateList(data.data.list);
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
            } else {
                showFailed();
            }
        });
    }

    /**
     * Requests mPage + 1 but stores it only when rows come back, so after an empty or failed page
     * mPage is unchanged and a retry asks for the same page. Example: mPage 2 and last_page 3 with
     * rows returned make mPage 3, and the footer goes to state 4.
     */
    private void onLoadMore() {
        int nextPage = mPage + 1;
        API.getMyCollection(nextPage,LIMIT,data -> {
            if (data.check()) {
                if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                    setLoadMoreState(4);
                } else {
                    mPage = nextPage;
                    mAdapter.addList(data.data.list);
                    if(data.data.last_page <= mPage){
                        setLoadMoreState(4);
                    }else {
                        setLoadMoreState(0);
                    }
                }
            } else {
                // The rows already shown are kept, and the server's msg is shown as a toast.
                setLoadMoreState(2);
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 加载设置加载更多view的显示状态
     */
    private void setLoadMoreState(int loadState) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler,loadState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        getMyCollection();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onLogin(LoginEvent event){
        // Login reloads from page 1 through refreshData, which shows the loading state.
        mPage = 1;
        refreshData();
    }

    private void initClick() {

    }

    @Override
    protected void clear() {

    }

    @Override
    public void onSelected() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
