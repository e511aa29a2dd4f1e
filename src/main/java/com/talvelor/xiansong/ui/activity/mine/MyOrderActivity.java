/*
 * Shows the current user's trades as a paged RecyclerView list with pull-to-refresh and load-more.
 * initData, refreshData and a RefreshHomeEvent all go through getInfos, which requests page mPage
 * and replaces the list. onRefresh asks for page 1 and also replaces the list, while onLoadMore
 * asks for mPage + 1 and appends. mPage is the shared page cursor, and every successful non-empty
 * response sets the footer state from last_page.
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
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.view.refresh.RefreshViewUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_my_release)
public class MyOrderActivity extends BaseActivity implements View.OnClickListener{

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
    private String mType = "";
    private int LIMIT =10;
    private int mPage = 1;
    private String mStatus = "";
    @Override
    protected void initView() {
        mTitleText.setText("我的交易");
        mBackView.setOnClickListener(this);
        initRecycler();
    }


    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeAdapter(mContext);
        // mAdapter is wrapped before being set, and the field keeps the inner adapter so that
        // lists can be replaced or appended. The footer starts in state 3 until the first response
        // sets it.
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
        // Reset first because getInfos requests mPage and replaces the whole list; otherwise only
        // the page last loaded would be shown.
        mPage = 1;
        getInfos();
    }

    private void onRefresh() {
        // Requests page 1 without showing loading or the placeholder, so the current list stays
        // visible during the pull.
        API.getInfos(1, LIMIT, "",mStatus,0,mType,"", UserManager.getIntUserId(),data ->{
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);

                if (null == data.data || null == data.data.list
                        || 0 == data.data.list.size()) {
                    // An empty first page only sets the footer and leaves both the list and mPage
                    // unchanged.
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
     * Requests page mPage, not page 1, so a caller that wants the first page resets mPage
     * beforehand, as onRefreshHome does.
     */
    private void getInfos() {
        // The placeholder is hidden only when a non-empty page arrives; an empty or failed result
        // leaves it shown.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        API.getInfos(mPage, LIMIT, "",mStatus,0,mType,"", UserManager.getIntUserId(),data ->{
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
        // mPage advances only after a successful non-empty response, so after a failed or empty
        // request the next load-more asks for the same page again.
        final int nextPage = mPage + 1;
        API.getInfos(nextPage, LIMIT, "",mStatus,0,mType, "", UserManager.getIntUserId(), data ->{
            if (data.check()) {
                if (null == data.data || null == data.data.list || data.data.list.size() == 0) {
                    setLoadMoreState(4);
                } else {
                    // Example with last_page 3: from mPage 1 this loads page 2 and sets state 0;
                    // the next call loads page 3, and since 3 <= 3 it sets state 4.
                    mPage = nextPage;
                    mAdapter.addList(data.data.list);
                    if (data.data.last_page <= mPage) {
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                }
            } else {
                // On failure the list is left as it is, the footer gets state 2 and the server
                // message is shown.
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

        // Clicks that ClickUtils.isDoubleClick reports are ignored before the back view is
        // checked.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
    }
}
