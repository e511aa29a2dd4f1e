/*
 * Shows the server's results for a search keyword passed in the launching intent, and switches to
 * a second list of recommended items when the search finds nothing. initView reads the keyword,
 * wires the click handlers and both lists, and builds the filter popup. initData and refreshData
 * both call getInfos, which loads the search list; on an empty answer it hides that list, fills
 * the header's not-found text and calls getInfos1 for recommendations. Each list has its own
 * refresh and load-more handlers with a separate page counter. Filter choices arrive as
 * ScreenEvent, change mType or mAcqMethod and restart the search.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.SearchAdapter;
import com.talvelor.xiansong.event.ScreenEvent;
import com.talvelor.xiansong.manage.AdManager;
import com.talvelor.xiansong.popuwindow.ScreenPopup;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.view.refresh.RefreshViewUtils;

import java.text.MessageFormat;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 搜索结果
 */
@ViewMapping(R.layout.activity_search_result)
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Returned by getTag.
     */
    private static final String TAG = "SearchResultActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.screening_image)
    View mScreenIngImage;

    @BindView(R.id.input_edittext)
    EditText mInputEdit;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Made visible in place of mRecycler when a getInfos answer holds no rows.
     */
    @BindView(R.id.recommend_recycler)
    RecyclerView mRecommendRecycler;

    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    /**
     * Made visible at the start of getInfos and getInfos1 and hidden only on their success paths,
     * so after showFailed it stays visible.
     */
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    //无数据提示文字
    private TextView mNoDataText1;

    /**
     * Both lists use SearchAdapter inside an RCWrapperAdapter; only the recommendation wrapper
     * carries the not-found header.
     */
    private SearchAdapter mAdapter;
    private SearchAdapter mReCommendAdapter;

    /**
     * LIMIT is the search page size; mPage is the last search page shown, and only onLoadMore
     * advances it, after a non-empty page.
     */
    private int LIMIT=10;
    private int mPage = 1;

    // 搜索信息
    private String mKey;

    /**
     * Page size and counter for the recommendation list, kept apart from the search counter so the
     * two lists page on their own.
     */
    private int RECOMMEND_LIMIT=10;
    private int RECOMMEND_PAGE = 1;

    //消息状态 已发布,置换中,已结束,下架
    private String mStatus= "已发布,置换中,已结束,下架";


    //选择的方式
    private String mType;
    //选择的领取方式
    private String mAcqMethod;


    /**
     * Built once in initPopup and passed to every XPopup built in onClick;
     * isDestroyOnDismiss(false) lets the same instance be shown again.
     */
    private ScreenPopup mScreenPopup;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the "data" extra is absent, and mKey then goes to every
        // search request as null.
        mKey = getIntent().getStringExtra("data");
        mInputEdit.setText(mKey);
        initClick();
        initRecycler();
        initPopup();
    }

    private void initPopup() {
        mScreenPopup = new ScreenPopup(mContext);
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mScreenIngImage.setOnClickListener(this);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchAdapter(mContext);
        RCWrapperAdapter rCWrapperAdapter=new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(rCWrapperAdapter);
        // Pull-to-refresh goes to onRefresh and load-more goes to onLoadMore. The list starts in
        // load-more state 3, the same state onRefresh sets when a refresh returns no rows.
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        RefreshViewUtils.onLoadMoreComplete(mRecycler, 3);

        //推荐的
        mRecommendRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mReCommendAdapter = new SearchAdapter(mContext);
        RCWrapperAdapter rCWrapperAdapter1=new RCWrapperAdapter(mReCommendAdapter);
        // The header is inflated with no parent and then handed to the wrapper adapter. Its empty
        // view is forced visible so the recommendation list always opens under the not-found
        // message.
        View header=LayoutInflater.from(mContext).inflate(R.layout.head_search_result,null);
        header.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        mNoDataText1 = header.findViewById(R.id.no_data_text1);
        rCWrapperAdapter1.addHeaderView(header);
        mRecommendRecycler.setAdapter(rCWrapperAdapter1);
        RefreshViewUtils.setOnRefreshListener(mRecommendRecycler, this::onRefresh1);
        RefreshViewUtils.setOnLoadMoreListener(mRecommendRecycler, this::onLoadMore1);
        RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 3);

    }

    //设置方式
    @Event(runOn = ThreadType.MAIN)
    void chooseWayEvent(ScreenEvent screenEvent){
        // -1 clears both filters, 0 to 2 set only the type, and 3 and 4 set only the pickup
        // method. Any other position changes neither field but still starts a new search. Example:
        // position 1 then 4 leaves mType "我想送" and mAcqMethod "仅邮寄".
        switch (screenEvent.position){
            //类型

            case -1://重置
                // A reset stores empty strings, while before any event both fields are null, so
                // the two cases send different values to API.getInfos.
                mType = "";
                mAcqMethod = "";
                break;
            case 0://我想要
                mType = "我想要";
                break;
            case 1://我想送
                mType = "我想送";
                break;
            case 2://我想换
                mType = "我想换";
                break;

            //领取方式
            case 3://仅自取
                mAcqMethod = "仅自取";
                break;
            case 4://仅邮寄
                mAcqMethod = "仅邮寄";
                break;
        }

        // Results are fetched again from the first page after every filter event.
        mPage = 1;
        // ThreadType.MAIN delivers this handler on the main thread, which getInfos needs because
        // it changes view visibility at once.
        getInfos();
    }

    //刷新
    private void onRefresh() {
        // A refresh asks for page 1, and the page is reset once it answers. updateList then
        // replaces the list instead of appending.
        API.getInfos(1, LIMIT, mKey,mStatus,0,mType,mAcqMethod, requestData -> {
            // mPage is reset only when check() passes, so a failed refresh keeps the old page
            // counter and the rows already shown.
            if (requestData.check()) {
                mPage=1;
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // An empty first page empties the adapter, but mRecycler and mRecommendRecycler
                // keep their current visibility.
                if (requestData.data == null || requestData.data.list == null || requestData.data.list.size() == 0) {
                    setLoadMoreState(3);
                    mAdapter.clear();
                } else {
                    // Example: last_page 3 with mPage 1 sets state 0; last_page 1 sets state 4.
                    if (requestData.data.last_page <= mPage) {//加载更多
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                    //添加广告数据
                    mAdapter.updateList(AdManager.addAds(requestData.data.list,"search"));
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
     * Always requests mPage and replaces the list through updateList. Callers reset mPage to 1
     * first, except initData and refreshData, which use whatever value it holds.
     */
    private void getInfos() {
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        API.getInfos(mPage, LIMIT, mKey,mStatus,0,mType,mAcqMethod, requestData -> {
            if (requestData.check()) {
                if (requestData.data == null || requestData.data.list == null || requestData.data.list.size() == 0) {
                    // MessageFormat puts mKey at {0} between the added double-quote characters, so
                    // the key 书 yields 未找到"书"的搜索结果.
                    mNoDataText1.setText(MessageFormat.format("未找到"+'"'+"{0}"+'"'+"的搜索结果",mKey));
                    showNormal();
                    mRecycler.setVisibility(View.GONE);
                    mRecommendRecycler.setVisibility(View.VISIBLE);
                    mPlaceHolderView.setVisibility(View.GONE);
                    // getInfos1 shows the loading state again and puts the placeholder back until
                    // recommendations answer.
                    getInfos1();
                } else {
                    if (requestData.data.last_page <= mPage) {//加载更多
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                    //添加广告数据
                    mAdapter.updateList(AdManager.addAds(requestData.data.list,"search"));
                    showNormal();
                    mRecycler.setVisibility(View.VISIBLE);
                    mRecommendRecycler.setVisibility(View.GONE);
                    mPlaceHolderView.setVisibility(View.GONE);

                }
            } else {
                // On failure, neither list's visibility nor its rows are changed.
                showFailed();
            }
        });
    }

    /**
     * The next page goes into a local. Example: with mPage 2 it asks for 3, and mPage becomes 3
     * only if rows come back, so an empty or failed answer leaves the same page to retry.
     */
    private void onLoadMore() {
        int newPage = mPage + 1;
        API.getInfos(newPage, LIMIT, mKey,mStatus,0,mType,mAcqMethod, requestData -> {
            if (requestData.check()) {
                if (requestData.data == null || requestData.data.list == null || requestData.data.list.size() == 0) {
                    // An empty page gets the same state as the last page and leaves mPage
                    // unchanged.
                    setLoadMoreState(4);
                } else {
                    mPage = newPage;
                    //添加广告数据
                    mAdapter.addList(AdManager.addAds(requestData.data.list,"search"));
                    if (requestData.data.last_page <= mPage) {
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                }
            } else {
                // On failure, state 2 is set and the server's msg text is shown as a toast.
                setLoadMoreState(2);
                ToastUtil.showMessage(requestData.msg);
            }
        });
    }

    /**
     * Affects only mRecycler; the recommendation handlers call RefreshViewUtils on
     * mRecommendRecycler directly.
     */
    private void setLoadMoreState(int status) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, status);
    }

    private void getInfos1() {
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        // Sends neither the keyword nor the filters. It requests the current RECOMMEND_PAGE, which
        // this method does not reset, and replaces the list with that page.
        API.getInfoRec(RECOMMEND_PAGE, RECOMMEND_LIMIT, requestData -> {
            if (requestData.check()) {
                if (requestData.data == null || requestData.data.list == null || requestData.data.list.size() == 0) {
                    //无数据
                    showNormal();
                    // With no recommendations, the list stays visible as getInfos set it, showing
                    // only the not-found header.
                    mPlaceHolderView.setVisibility(View.GONE);
                } else {
                    if (requestData.data.last_page <= RECOMMEND_PAGE) {//加载更多
                        RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 4);
                    } else {
                        RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 0);
                    }
                    //添加广告数据
                    mReCommendAdapter.updateList(AdManager.addAds(requestData.data.list,"rec"));
                    showNormal();
                    mRecommendRecycler.setVisibility(View.VISIBLE);
                    mPlaceHolderView.setVisibility(View.GONE);
                }
            } else {
                // On failure, the placeholder stays visible over the recommendation list set by
                // getInfos.
                showFailed();
            }
        });
    }

    //刷新
    private void onRefresh1() {
        // Same steps as onRefresh, applied to the recommendation list and RECOMMEND_PAGE, with ads
        // tagged "rec" instead of "search".
        API.getInfoRec(1, RECOMMEND_LIMIT, requestData -> {
            if (requestData.check()) {
                RECOMMEND_PAGE=1;
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecommendRecycler);
                if (requestData.data == null || requestData.data.list == null || requestData.data.list.size() == 0) {
                    RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 3);
                    mReCommendAdapter.clear();
                } else {
                    if (requestData.data.last_page <= RECOMMEND_PAGE) {//加载更多
                        RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 4);
                    } else {
                        RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 0);
                    }
                    //添加广告数据
                    mReCommendAdapter.updateList(AdManager.addAds(requestData.data.list,"rec"));
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                }
            } else {
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecommendRecycler);
            }
        });
    }

    /**
     * Same steps as onLoadMore: RECOMMEND_PAGE moves to newPage only after a non-empty successful
     * page.
     */
    private void onLoadMore1() {
        int newPage = RECOMMEND_PAGE + 1;
        API.getInfoRec(newPage, RECOMMEND_LIMIT, requestData -> {
            if (requestData.check()) {
                if (requestData.data == null || requestData.data.list == null || requestData.data.list.size() == 0) {
                    RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 4);
                } else {
                    RECOMMEND_PAGE = newPage;
                    //添加广告数据
                    mReCommendAdapter.addList(AdManager.addAds(requestData.data.list,"rec"));
                    if (requestData.data.last_page <= RECOMMEND_PAGE) {
                        RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 4);
                    } else {
                        RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 0);
                    }
                }
            } else {
                RefreshViewUtils.onLoadMoreComplete(mRecommendRecycler, 2);
                ToastUtil.showMessage(requestData.msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isDoubleClick reports are dropped before being matched to any view.
        if (ClickUtils.isDoubleClick()) {
            return;
        }

        if (v == mBackView){
            finish();
            return;
        }

        // A new XPopup builder is made on each tap, but it always wraps the single mScreenPopup,
        // so choices made in it are kept between openings.
        if (v == mScreenIngImage){
            //打开筛选弹窗
            new XPopup.Builder(mContext)
                    .moveUpToKeyboard(false)//设置是否移动到软键盘上面,默认为true
                    //设置是否启用拖拽，如果能拖拽，建议同时设置popupPosition为Bottom，因为Top效果不好
                    .enableDrag(true)
                    //当你有多个弹窗时必须设置，否则弹窗内部的View会产生重叠
                    .isViewMode(true)
                    //同一个弹窗对象重复使用，消失时不能销毁
                    .isDestroyOnDismiss(false)
                    //显示半透明背景
                    .hasShadowBg(true)
                    .asCustom(mScreenPopup)
                    .show();
            return;
        }

    }

}
