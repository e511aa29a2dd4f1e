/*
 * Shows one posted item, looked up by the "orderId" intent extra. The screen fills a tag icon,
 * text, counts, the poster, photo lists, and an AMap map with a marker. initView reads the id and
 * wires up clicks, the map and the lists. initData then calls getDetails, which fills the views
 * and stores the loaded item in mData, mUser and mUserId for the click handlers to read later.
 * Until a load succeeds, the share button, map tap and action button do nothing. Favouriting,
 * delisting and deleting each call the API, then adjust the view, reload the details or close the
 * screen; a login event also reloads.
 */
package com.talvelor.xiansong.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.DetailsPhotoAdapter;
import com.talvelor.xiansong.adapter.HomeAdapter;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.CollectionData;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.db.UserDBOperation;
import com.talvelor.xiansong.db.im.UserEntity;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.event.CollectionEvent;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.event.RefreshHomeEvent;
import com.talvelor.xiansong.manage.AdManager;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.popuwindow.SharePopWindow;
import com.talvelor.xiansong.requestData.RequestUpdateData;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.ui.share.ShareBean;
import com.talvelor.xiansong.ui.share.dialog.ShareDialogFragment;
import com.talvelor.xiansong.util.AvatarUtils;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.DistanceUtils;
import com.talvelor.xiansong.util.GlideUtils;
import com.talvelor.xiansong.util.MapUtil;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_details)
public class DetailsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "DetailsActivity";
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    @BindView(R.id.share_image)
    View mShareImage;
    @BindView(R.id.tag_image)
    ImageView mTagImage;
    @BindView(R.id.collection_count_text)
    TextView mCollectionCountText;
    @BindView(R.id.content_text)
    TextView mContentText;
    @BindView(R.id.collection_and_change_text)
    TextView mCollectionAndChangeText;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.way_text)
    TextView mWayText;
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.address_text)
    TextView mAddressText;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.map_root_view)
    CardView mMapRootView;
    @BindView(R.id.collection_image)
    ImageView mCollectionImage;
    @BindView(R.id.delete_text)
    TextView mDeleteText;
    @BindView(R.id.ok_text)
    TextView mOkText;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    @BindView(R.id.end_image)
    ImageView mEndImage;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.map_layout)
    View mMapLayout;
    @BindView(R.id.photo_recycler)
    RecyclerView mPhotoRecycler;
    @BindView(R.id.huan_layout)
    View mHuanLayout;
    @BindView(R.id.want_recycler)
    RecyclerView mHuanRecycler;
    @BindView(R.id.ad_recycler)
    RecyclerView mAdRecycler;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Map controller fetched from mMap in initMap; getDetails moves its camera and adds the marker
     * through it, so it must be set before any details load.
     */
    private AMap aMap;

    /**
     * Item id taken from the intent, 0 when the extra is absent; every API call in this class
     * sends it.
     */
    private int mId;
    /**
     * Favourite record id, set from fav_id on load and from the create response in favs;
     * deleteFavs sends it to remove that record.
     */
    private int mFavId;
    /**
     * Loaded item, null until the first successful getDetails; handlers that need it check for
     * null first.
     */
    private DetailsData mData;
    private DetailsData.UserDTO mUser;
    /**
     * Poster's id, compared in onClick with the logged-in user id to choose between delisting and
     * opening a chat.
     */
    private int mUserId;

    private SharePopWindow mSharePopWindow;
    private ShareDialogFragment mShareDialog;

    private DetailsPhotoAdapter mAdapter;
    private DetailsPhotoAdapter mAdapter1;
    private HomeAdapter mHomeAdapter;

    /**
     * Avatar size passed to Glide, the value 109 scaled through AutoUtils.getValue.
     */
    int mSize = AutoUtils.getValue(109.0F);

    @Override
    protected void initView() {
        mId = getIntent().getIntExtra("orderId", 0);
        mShareDialog = ShareDialogFragment.newInstance(new ShareBean("http", "标题", "内容", "图片", 0), "inviteFriend");
        // initMap runs here, before initData's load, because getDetails uses aMap directly when a
        // response arrives.
        initClick();
        initMap();
        initRecycler();
    }

    /**
     * Called from getDetails after the item has loaded, so the share window is built with that
     * data; each reload builds a new window.
     */
    private void initPopWindow() {
        mSharePopWindow = new SharePopWindow(mContext, mRootView, mData);
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mShareImage.setOnClickListener(this);
        mCollectionImage.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
        mOkText.setOnClickListener(this);
        mMapLayout.setOnClickListener(this);
    }

    /**
     * Three vertical lists, each wrapped in RCWrapperAdapter: the item's imgs, the huan_imgs
     * photos (filled only for type 我想换), and a list for the home ad.
     */
    private void initRecycler() {
        mPhotoRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DetailsPhotoAdapter(mContext);
        mPhotoRecycler.setAdapter(new RCWrapperAdapter(mAdapter));

        mHuanRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter1 = new DetailsPhotoAdapter(mContext);
        mHuanRecycler.setAdapter(new RCWrapperAdapter(mAdapter1));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdRecycler.setLayoutManager(linearLayoutManager);
        mHomeAdapter = new HomeAdapter(mContext);
        mAdRecycler.setAdapter(new RCWrapperAdapter(mHomeAdapter));
        // The ad list gets its content here, once, not from getDetails.
        mHomeAdapter.addItem(AdManager.getHomeAd());
    }

    private void initMap() {
        // The controller is fetched only once, so a repeated call reuses it and just sets the
        // listeners again.
        if (aMap == null) {
            aMap = mMap.getMap();
        }
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            /**
             * 对地图的触屏事件回调
             * @param motionEvent
             */
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // While a finger is on the map, the scroll view is told not to intercept touches,
                // so dragging pans the map instead of scrolling the page. Any other action,
                // including cancel, keeps interception blocked; only ACTION_UP lets the scroll
                // view intercept again.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Until the details have loaded there is no place to navigate to.
                if (mData == null) {
                    return;
                }
                // Opens navigation in the external AMap app with the item's coordinates and
                // address as destination.
                if (MapUtil.isGdMapInstalled()) {
                    MapUtil.openGaoDeNavi(mContext, 0, 0, null, mData.latitude, mData.longitude, mData.address);
                } else {
                    ToastUtil.showMessage("未安装高德地图");
                }
            }
        });
        /**
         * 不显示缩放按钮
         */
        aMap.getUiSettings().setZoomControlsEnabled(false);
        /**
         * 不显示定位按钮
         */
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    @Event(runOn = ThreadType.MAIN)
    void onLogin(LoginEvent event) {
        getDetails();
    }

    private void getDetails() {
        try {
            API.getDetails(mId, data -> {
                // On a failed check, the server message is shown and the screen closes.
                if (data.check()) {
                    // A type other than the three known values leaves the tag image as it was.
                    switch (data.data.type) {
                        case "我想要":
                            mTagImage.setImageResource(R.mipmap.item_yao_icon);
                            break;
                        case "我想送":
                            mTagImage.setImageResource(R.mipmap.item_song_icon);
                            break;
                        case "我想换":
                            mTagImage.setImageResource(R.mipmap.item_change_icon);
                            break;
                    }
                    mTitleText.setText(data.data.title);
                    mContentText.setText(data.data.content);
                    // Example: fav_nums 3 and want_nums 5 give "3人收藏  |  5人想换". String.valueOf
                    // stops MessageFormat from adding digit grouping, such as "1,200", to large
                    // numbers.
                    mCollectionAndChangeText.setText(MessageFormat.format("{0}人收藏  |  {1}人想换", String.valueOf(data.data.fav_nums), String.valueOf(data.data.want_nums)));
                    // favs and deleteFavs parse this bare count and adjust it locally.
                    mCollectionCountText.setText(String.valueOf(data.data.fav_nums));
                    // created_at is parsed with the TOTAL_DATE_TIME_6 pattern and shown as a
                    // relative time, followed by the address.
                    mTimeText.setText(MessageFormat.format("{0} | {1}", TimeUtils.getTimeAgoDynamic(TimeUtils.getTime(data.data.created_at, TimeUtils.TOTAL_DATE_TIME_6)), data.data.address));
                    mWayText.setText(data.data.acq_method);
                    GlideUtils.loadCircleImage(mContext, mAvatarImage, AvatarUtils.getImage(data.data.user.avatar), mSize, R.drawable.default_avatar_bg);
                    mNameText.setText(data.data.user.nickname);
                    // A distance of 0 leaves the distance slot empty, which gives "地图定位   · "
                    // followed by the address.
                    mAddressText.setText(MessageFormat.format("地图定位  {0} · {1}", data.data.distance == 0 ? "" : DistanceUtils.formatDistance(data.data.distance), data.data.address));
                    mCollectionImage.setSelected(data.data.fav_id > 0);
                    mFavId = data.data.fav_id;
                    // Zoom is set before centring; both are immediate camera moves, not
                    // animations.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
                    LatLng latLng = new LatLng(data.data.latitude, data.data.longitude);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    MarkerOptions markerOption = new MarkerOptions();
                    // anchor(0.5f, 0.5f) centres the icon on the point instead of placing its
                    // bottom edge there.
                    markerOption.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_icon))).position(latLng);
                    aMap.addMarker(markerOption);

                    // Only type 我想换 fills the second photo list; other types hide that section.
                    if (data.data.type.equals("我想换")) {
                        mAdapter.updateList(data.data.imgs);
                        mAdapter1.updateList(data.data.huan_imgs);
                    } else {
                        mAdapter.updateList(data.data.imgs);
                        mHuanLayout.setVisibility(View.GONE);
                    }

                    // Stored only after the views are filled, so a null mData still means "not
                    // loaded" to the click handlers.
                    mData = data.data;
                    mUserId = data.data.user.id;
                    mUser = data.data.user;
                    initPopWindow();
                    // Owner view: delete is shown and the button reads 下架, which onClick passes to
                    // updateStatus. An ended, delisted or pending-review item shows the end badge
                    // and hides the button; the pending case switches the badge to the review
                    // icon.
                    if (UserManager.isLogin() && UserManager.getIntUserId() == data.data.user.id) {
                        mDeleteText.setVisibility(View.VISIBLE);
                        mOkText.setText("下架");
                        if (data.data.status.equals("已结束") || data.data.status.equals("下架")) {
                            mEndImage.setVisibility(View.VISIBLE);
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mOkText.setVisibility(View.GONE);
                        } else if (data.data.status.equals("待审核")) {
                            mEndImage.setImageResource(R.mipmap.shenhezhong_icon);
                            mEndImage.setVisibility(View.VISIBLE);
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mOkText.setVisibility(View.GONE);
                        } else {
                            mEndImage.setVisibility(View.GONE);
                            mOkText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Visitor view: the button label is the counterpart of the item's type and
                        // leads to a chat. The end badge shows only for ended or delisted items,
                        // but the button stays visible in every case.
                        mDeleteText.setVisibility(View.GONE);
                        switch (data.data.type) {
                            case "我想要":
                                mOkText.setText("我想送");
                                break;
                            case "我想送":
                                mOkText.setText("我想要");
                                break;
                            case "我想换":
                                mOkText.setText("我想换");
                                break;
                        }
                        if (data.data.status.equals("已结束") || data.data.status.equals("下架")) {
                            mEndImage.setVisibility(View.VISIBLE);
                        } else {
                            mEndImage.setVisibility(View.GONE);
                        }
                        mOkText.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showMessage(data.msg);
                    finish();
                }
            });
        } catch (Exception e) {
            ToastUtil.showMessage("加载失败，请重试");
        }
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
    protected void initData() {
        // Initial load; onLogin repeats it.
        getDetails();
    }

    /**
     * 重写onCreate函数中的onCreate方法，在其中调用mapView.onCreate(savedInstanceState)
     * @param bundle
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // MapView needs each lifecycle call forwarded to it. This one runs after super.onCreate,
        // so mMap must already be bound by then, and it receives the saved bundle.
        super.onCreate(bundle);
        //地图
        mMap.onCreate(bundle);
    }

    /**
     * 重写onResume方法，在其中调用mapview.onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        //地图
        mMap.onResume();
    }

    /**
     * 重写onPause方法，在其中调用mapview.onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        //地图
        mMap.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is released after the activity's own teardown.
        super.onDestroy();
        //地图
        mMap.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils treats as a repeat is dropped, so one press cannot start a request
        // or screen twice.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (view == mBackView) {
            finish();
        } else if (view == mSearchLayout) {
            JUMPER.search().startActivity(mContext);
        } else if (view == mShareImage) {
            // The share window is built once the details have loaded; until then a tap does nothing.
            if (mSharePopWindow != null) {
                mSharePopWindow.show(mShareImage);
            }
        } else if (view == mCollectionImage) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // The selected state mirrors favourite status: when unselected a tap adds a favourite,
            // and when selected it removes the record in mFavId.
            if (!mCollectionImage.isSelected()) {
                favs();
            } else {
                deleteFavs();
            }
        } else if (view == mOkText) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // Until the details have loaded there is no owner or item to act on.
            if (mData == null) {
                return;
            }
            // Login is already known to be true from the check above; the owner delists, anyone
            // else gets a chat with the poster.
            if (UserManager.isLogin() && UserManager.getIntUserId() == mUserId) {
                updateStatus("下架");
            } else {
                // The poster is cached in the local user table as JSON. It is keyed by the uuid
                // without dashes, the same id passed to the chat screen.
                UserDBOperation.setUser(new UserEntity(null, mUser.uuid.replaceAll("-", ""), Const.GSON.toJson(mUser)));
                // A first-photo key without "http" is treated as relative and prefixed with the
                // config file URL, so the chat gets a full link. The key is rewritten inside mData
                // itself, and the contains check stops a second tap from prefixing it twice.
                if (mData.imgs != null && !mData.imgs.isEmpty() && mData.imgs.get(0) != null && !TextUtils.isEmpty(mData.imgs.get(0).key) && !mData.imgs.get(0).key.contains("http")) {
                    mData.imgs.get(0).key = ConfigManager.getFileUrl() + mData.imgs.get(0).key;
                }
                JUMPER.chat(mUser.uuid.replaceAll("-", ""), GSON.toJson(mData)).startActivity(mContext);
            }
        } else if (view == mDeleteText) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // Deletion runs only after confirmation; the cancel action does nothing.
            CommonDialog.showNoContentDialog("确定删除吗?", "确定", "取消", () -> {
                deleteInfo();
            }, () -> {

            });
        } else if (view == mMapLayout) {
        }
    }

    /**
     * On success, the new record id is kept for a later deleteFavs and a CollectionEvent is
     * posted. The shown count goes up by one locally without a reload; for example, "3" becomes
     * "4".
     */
    private void favs() {
        API.favs(mId, data -> {
            if (data.check()) {
                BUS.post(new CollectionEvent());
                mFavId = data.data.id;
                mCollectionImage.setSelected(true);
                int count = Integer.parseInt(mCollectionCountText.getText().toString()) + 1;
                mCollectionCountText.setText(String.valueOf(count));
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Uses the mFavId from the load or from favs. On success, the count drops by one locally, for
     * example 4 to 3, and mFavId keeps its old value.
     */
    private void deleteFavs() {
        API.deleteFavs(mId, mFavId, data -> {
            if (data.check()) {
                BUS.post(new CollectionEvent());
                mCollectionImage.setSelected(false);
                int count = Integer.parseInt(mCollectionCountText.getText().toString()) - 1;
                mCollectionCountText.setText(String.valueOf(count));
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * code is the status text sent in the JSON body. On success, the details are fetched again so
     * the owner view reflects it; for example, 下架 shows the end badge and hides the button.
     */
    private void updateStatus(String code) {
        RequestUpdateData requestUpdateData = new RequestUpdateData(code);
        API.updateStatus(mId, GSON.toJson(requestUpdateData), response -> {
            if (response.check()) {
                getDetails();
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    /**
     * After a successful delete, a RefreshHomeEvent is posted so the home list can refresh, and
     * the screen closes.
     */
    private void deleteInfo() {
        API.deleteInfo(mId, response -> {
            if (response.check()) {
                ToastUtil.showMessage("删除成功");
                BUS.post(new RefreshHomeEvent());
                finish();
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }
}
