/*
 * Shows a paged RecyclerView list filtered by the "Type" intent extra, which is also the title,
 * with pull-to-refresh and load-more. initData, refreshData and a RefreshHomeEvent all use
 * getInfos, which requests page mPage and replaces the list. onRefresh fetches page 1 and replaces
 * the list, while onLoadMore fetches mPage + 1 and appends. Every request sends mType and 1, and
 * no user id.
 */
package com.talvelor.xiansong.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.HomeAdapter;
import com.talvelor.xiansong.event.RefreshHomeEvent;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.view.refresh.RefreshViewUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_my_release)
public class MyReleaseActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = "MyReleaseActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;

    private HomeAdapter mAdapter;
    private int LIMIT =10;
    /**
     * Last page held in the adapter, starting at 1; onLoadMore asks for the page after it.
     */
    private int mPage = 1;
    private String mStatus = "";
    private String mType;
    @Override
    protected void initView() {
        // Read before initRecycler and before any request, because every request and the title use
        // this value.
        mType = getIntent().getStringExtra("Type");
        mTitleText.setText(mType);
        mBackView.setOnClickListener(this);
        initRecycler();
    }


    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeAdapter(mContext);
        // The field keeps the inner adapter so that lists can be replaced or appended, while the
        // RecyclerView gets the wrapper. The footer starts in state 3 until a response sets it.
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(wrapperAdapter);
        //加载更多监听
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        //刷新监听
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        RefreshViewUtils.onLoadMoreComplete(mRecycler, 3);
    }


    @Event(runOn = ThreadType.MAIN)
    void onRefreshHome(RefreshHomeEvent refreshHomeEvent) {
        // Must come before getInfos, which fetches mPage and replaces the list; otherwise only the
        // page last loaded would be shown.
        mPage = 1;
        getInfos();
    }

    private void onRefresh() {
        // Fetches page 1 without the loading view or placeholder, so the list stays visible while
        // pulling.
        API.getInfos(1, LIMIT, "",mStatus,1,mType,"",data ->{
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);

                if (null == data.data || null == data.data.list
                        || 0 == data.data.list.size()) {
                    // An empty first page changes neither the list nor mPage; only the footer
                    // state is set.
                    setLoadMoreState(3);
                } else {
                    // Only a first page that replaces the list starts the paging again from it.
                    mPage = 1;
                    if (data.data.last_page <= mPage) {
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                    mAdapter.updateList(data.data.list);
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                }
            } else {
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }


    @Override
    protected void initData() {
        getInfos();
    }


    @Override
    protected void refreshData() {
        getInfos();
    }

    /**
     * Uses mPage rather than page 1, so a caller that wants the first page resets mPage first.
     */
    private void getInfos() {
        // The placeholder is hidden only once a non-empty page arrives; an empty or failed result
        // keeps it visible.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        API.getInfos(mPage, LIMIT, "",mStatus,1,mType,"",data ->{
            if (data.check()) {
                if (null == data.data || null == data.data.list ||
                        0 == data.data.list.size()) {
                    showNoData();
                } else {
                    if (data.data.last_page <= mPage) {
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                    mAdapter.updateList(data.data.list);
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                }
            } else {
                showFailed();
            }
        });
    }


    private void onLoadMore() {
        // mPage changes only on a successful non-empty response, so after a failed or empty
        // request the same page is asked for again.
        final int nextPage = mPage + 1;
        API.getInfos(nextPage, LIMIT, "",mStatus,1,mType,"", data ->{
            if (data.check()) {
                if (null == data.data || null == data.data.list || data.data.list.size() == 0) {
                    setLoadMoreState(4);
                } else {
                    mPage = nextPage;
                    mAdapter.addList(data.data.list);
                    // Example with last_page 2: starting at mPage 1, loading page 2 makes mPage 2,
                    // and since 2 <= 2 the footer gets state 4.
                    if (data.data.last_page <= mPage) {
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                }
            } else {
                // On failure the loaded items stay, the footer gets state 2 and the server message
                // is shown.
                setLoadMoreState(2);
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
    @Override
    public void onClick(View v) {

        // Ignores a click that ClickUtils.isDoubleClick reports before checking for the back view.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
    }
}
