/*
 * Drives the home screen: a paged listings feed from API.getInfos filtered by mStatus, under a
 * header with the address, a search box, three release entrances and a ViewPager of entrance grids
 * built from API.operate. initData loads the entrances and the first page together.
 * Pull-to-refresh, load-more, RefreshHomeEvent and a successful location fix reload or extend the
 * same list and share mPage as the last page loaded. Location starts only after a one-time prompt
 * and, where needed, a runtime permission request. The fix, or a ChooseAddressEvent from this
 * screen, sets the app-wide coordinates in GlobalApplication.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.Manifest;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dotlibrary.BezierBannerDot;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.CagegoryViewPagerAdapter;
import com.talvelor.xiansong.adapter.EntranceAdapter;
import com.talvelor.xiansong.adapter.HomeAdapter;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.event.ChooseAddressEvent;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.event.LoginOutEvent;
import com.talvelor.xiansong.event.RefreshHomeEvent;
import com.talvelor.xiansong.manage.AdManager;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.base.BaseFragment;
import com.talvelor.xiansong.ui.base.fragment.IChildFragment;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.LocationUtils;
import com.talvelor.xiansong.view.GridSpacingItemDecoration;
import com.talvelor.xiansong.view.MarqueTextView;
import com.talvelor.xiansong.view.refresh.RefreshViewUtils;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 *  首页
 *
 */
@ViewMapping(R.layout.fragment_home)
public class FragmentHome extends BaseFragment
        implements View.OnClickListener, IChildFragment, AMapLocationListener {

    private static final String TAG = "FragmentHome";
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    // 下拉加载更多
    private int LIMIT = 10;
    /**
     * Last page shown; refresh and load-more update it only after a successful response, and it is
     * reset to 1 before each full reload.
     */
    private int mPage = 1;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    private boolean isCurrentTop;
    private boolean isShowTop;
    private HomeAdapter mAdapter;
    @BindView(R.id.ll_empty_layout)
    View mEmptyLayout;

    /**
     * Status filter sent as one comma-separated string with every getInfos call.
     */
    private String mStatus = "已发布,置换中,已结束";

    /**
     * These header views are looked up in initRecycler from the separately inflated head_home
     * layout rather than bound by id, because they sit in the wrapper adapter's header and not in
     * the fragment layout.
     */
    MarqueTextView mAddressText;
    View mSearchView;
    View mSongImage;
    View mYaoImage;
    View mHuanImage;
    ViewPager mViewPager;
    BezierBannerDot mIndicatorView;

    private int lastInsert = 0;

    /**
     * Request code 100 must match the one used in sendPermission. On grant this fragment is
     * registered as the location listener and locating starts; on denial the user is asked to
     * enable location in settings.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                LocationUtils.getAMapLocationClient().setLocationListener(FragmentHome.this);
                LocationUtils.getAMapLocationClient().startLocation();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                ToastUtil.showMessage("请在设置中打开定位权限");
            }
        }
    };

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }


    /**
     * initRecycler must run before initClick, because the header views that initClick registers
     * are only found while the header is built.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        initRecycler();
        initClick();
        initLocation();
    }

    /**
     * The prompt shows only while ConfigManager.getLocation() is false. saveLocation runs before
     * the dialog appears, so the flag is recorded whichever button the user presses, and declining
     * passes no handler.
     */
    private void initLocation() {
        if (ConfigManager.getLocation()) {

        } else {
            ConfigManager.saveLocation("1");
            CommonDialog.showDialog("推荐", "为了更好的使用闲送App，我们将使用您的地理位置进行商品推荐", "开启", "拒绝", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // When both location permissions are already held the request is skipped and
                    // locating starts at once.
                    if (!AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        sendPermission();
                    } else {
                        LocationUtils.getAMapLocationClient().setLocationListener(FragmentHome.this);
                        LocationUtils.getAMapLocationClient().startLocation();
                    }
                }
            }, null);

        }

    }

    /**
     * 发送定位权限
     */
    private void sendPermission() {

        // The result arrives in listener under request code 100.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(listener)
                .start();
    }

    private void initRecycler() {
        // Inflated with no parent and handed to the wrapper adapter as a header row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_home, null);
        mAddressText = view.findViewById(R.id.address_text);
        mSearchView = view.findViewById(R.id.search_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        mIndicatorView = view.findViewById(R.id.bd);
        mSongImage = view.findViewById(R.id.send_image);
        mYaoImage = view.findViewById(R.id.to_image);
        mHuanImage = view.findViewById(R.id.in_image);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(manager);

        mAdapter = new HomeAdapter(mContext);
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        wrapperAdapter.addHeaderView(view);
        mRecycler.setAdapter(wrapperAdapter);
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
        // The footer starts in load-more state 3 until a response sets it.
        RefreshViewUtils.onLoadMoreComplete(mRecycler, 3);

    }

    @Event(runOn = ThreadType.MAIN)
    void chooseAddress(ChooseAddressEvent event) {
        // Only address picks tagged "home", the tag this screen passes to selectAddress, update
        // the global coordinates and the address text.
        if (event.source.equals("home")) {
            GlobalApplication.sLng = event.itemData.longitude;
            GlobalApplication.sLat = event.itemData.latitude;
            mAddressText.setText(event.itemData.name);
        }
    }

    /**
     * Full-screen load of mPage with the placeholder and loading view. An empty result clears the
     * adapter and shows mEmptyLayout. Otherwise the list goes through AdManager.addAds with the
     * key "index" before it replaces the adapter's rows, and a failure shows the failure view.
     */
    private void getInfos() {
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        API.getInfos(mPage, LIMIT, "", mStatus, 0, "", "", data -> {
            if (data.check()) {
                if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                    mAdapter.clear();
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mPlaceHolderView.setVisibility(View.GONE);
                    return;
                }
                if (data.data.last_page <= mPage) {
                    setLoadMoreState(4);
                } else {
                    setLoadMoreState(0);
                }

                mEmptyLayout.setVisibility(View.GONE);
                mAdapter.updateList(AdManager.addAds(data.data.list, "index"));
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
            } else {
                showFailed();
            }
        });
    }

    /**
     * Also calls operate, so each pull-to-refresh rebuilds the entrance pager alongside the page-1
     * feed request; the two requests finish independently.
     */
    private void onRefresh() {
        operate();
        API.getInfos(1, LIMIT, "", mStatus, 0, "", "", data -> {
            if (data.check()) {
                mPage = 1;
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                    setLoadMoreState(3);
                    mAdapter.clear();
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mPlaceHolderView.setVisibility(View.GONE);
                    return;
                }

                // Example: last_page 1 with mPage 1 gives state 4; last_page 5 gives state 0.
                if (data.data.last_page <= mPage) {
                    setLoadMoreState(4);
                } else {
                    setLoadMoreState(0);
                }
                mAdapter.updateList(AdManager.addAds(data.data.list, "index"));
                showNormal();
                mEmptyLayout.setVisibility(View.GONE);
                mPlaceHolderView.setVisibility(View.GONE);
            } else {
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }

    public static final int HOME_ENTRANCE_PAGE_SIZE = 3;
    private ArrayList homeEntrances;

    private void initViewPager() {

       ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() / 2.0f));


        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Pages needed for HOME_ENTRANCE_PAGE_SIZE entrances each, rounded up: 7 entrances give
        // ceil(2.33) = 3 pages, the last holding one; an empty list gives 0 pages and an empty
        // pager.
        int pageSize = (int) Math.ceil(homeEntrances.size() * 1.0 / HOME_ENTRANCE_PAGE_SIZE);
        List<View> list = new ArrayList<>();

        for (int i = 0; i < pageSize; i++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_view_pager, mViewPager, false);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(15.0f), true));
            // Each page's EntranceAdapter gets the whole entrance list plus its page index and the
            // page size.
            recyclerView.setAdapter(new EntranceAdapter(mContext, homeEntrances, i, HOME_ENTRANCE_PAGE_SIZE));
            list.add(recyclerView);
        }
        CagegoryViewPagerAdapter cagegoryViewPagerAdapter = new CagegoryViewPagerAdapter(list);
        mViewPager.setAdapter(cagegoryViewPagerAdapter);
        // The indicator is attached after the adapter is set and then told that page 0 is
        // selected, so it matches the pager's starting page.
        mIndicatorView.attachToViewpager(mViewPager);
        mIndicatorView.onPageSelected(0);



    }


    private void initClick() {
        mSearchView.setOnClickListener(this);
        mAddressText.setOnClickListener(this);
        mSongImage.setOnClickListener(this);
        mYaoImage.setOnClickListener(this);
        mHuanImage.setOnClickListener(this);
    }


    /**
     * operate and getInfos start together, and the pager and the feed fill in whichever order
     * their responses arrive.
     */
    @Override
    protected void initData() {
        super.initData();
        operate();
        getInfos();
    }


    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        // The three release entrances check UserManager.isLogin first and open login instead when
        // signed out; search and address need no login.
        if (v == mSearchView) {
            JUMPER.search().startActivity(mContext);
        } else if (v == mAddressText) {
            JUMPER.selectAddress("home").startActivity(mContext);
        } else if (v == mSongImage) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.releaseSong("我想送").startActivity(mContext);
        } else if (v == mYaoImage) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.releaseSong("我想要").startActivity(mContext);
        } else if (v == mHuanImage) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.releaseHuan().startActivity(mContext);
        }
    }

    /**
     * Only a successful response replaces homeEntrances and rebuilds the pager; a failed one
     * leaves the previous pages in place.
     */
    private void operate() {
        API.operate("index", data -> {
            if (data.check()) {
                homeEntrances = (ArrayList) data.data.list;
                initViewPager();
            }
        });
    }

    @Override
    protected void refreshData() {
        getInfos();
    }

    /**
     * Unlike pull-to-refresh, this reload goes through the full loading view and does not refetch
     * the entrances.
     */
    @Event(runOn = ThreadType.MAIN)
    void onRefreshHome(RefreshHomeEvent event) {
        mPage = 1;
        getInfos();
    }

    private void onLoadMore() {
        // mPage moves to nextPage only when rows come back, so an empty or failed page is asked
        // for again on the next load-more. An empty page sets state 4, and a failure sets state 2
        // and toasts the server's msg.
        int nextPage = mPage + 1;
        API.getInfos(nextPage, LIMIT, "", mStatus, 0, "", "", data -> {
            if (data.check()) {
                if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                    setLoadMoreState(4);
                } else {
                    mPage = nextPage;
                    mAdapter.addList(AdManager.addAds(data.data.list, "index"));
                    if (data.data.last_page <= mPage) {
                        setLoadMoreState(4);
                    } else {
                        setLoadMoreState(0);
                    }
                }
            } else {
                setLoadMoreState(2);
                ToastUtil.showMessage(data.msg);
            }
        });
    }


    /**
     * 加载设置加载更多view的显示状态
     */
    private void setLoadMoreState(int loadState) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, loadState);
    }

    /**
     * Switches the status bar font colour through ScreenUtils and scrolls the list, header
     * included, back to position 0.
     */
    @Override
    public void onSelected() {
        ScreenUtils.setStatusBarFontColor(getActivity(), true);
        mRecycler.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
    }

    @Event(runOn = ThreadType.MAIN)
    void onLoginOut(LoginOutEvent event) {
    }

    @Override
    protected void clear() {

    }

    /**
     * Set by the first successful fix; after that onLocationChanged returns at once, so later
     * fixes neither move the coordinates nor reload the feed.
     */
    private boolean isLocation = false;

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (isLocation) {
            return;
        }
        if (location != null) {
            // Any non-zero error code shows a failure toast and failure address text and leaves
            // isLocation false, so a later callback can still succeed.
            if (location.getErrorCode() == 0) {
                int locationType = location.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                String address = location.getAddress();
                String country = location.getCountry();
                String province = location.getProvince();
                String city = location.getCity();
                String district = location.getDistrict();
                // Stores the fix in GlobalApplication, shows its area name, then reloads the feed
                // from page 1.
                GlobalApplication.sLat = location.getLatitude();
                GlobalApplication.sLng = location.getLongitude();
                mAddressText.setText(location.getAoiName());
                isLocation = true;
                mPage = 1;
                getInfos();
            } else {
                ToastUtil.showMessage("定位失败");
                mAddressText.setText("定位失败");
            }
        }
    }
}
