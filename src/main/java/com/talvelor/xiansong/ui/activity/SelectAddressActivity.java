/*
 * Lets the user pick an address in one of three ways: from the saved history list, from the
 * current device location, or from live place suggestions for the typed text. The choice is posted
 * as a ChooseAddressEvent carrying the source extra, and the screen then closes. initView reads
 * the source, wires clicks and the text watcher, fills both lists and starts location once
 * permission is held. A location fix fills historyItemData for the location row. Each text change
 * asks AMap for input tips, which SearchAdapter shows. A tapped tip becomes a HistoryItemData,
 * geocoded first when it has no point, and comes back through choose.
 */
package com.talvelor.xiansong.ui.activity;

import android.Manifest;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.SelectAddressAdapter;
import com.talvelor.xiansong.data.HistoryItemData;
import com.talvelor.xiansong.event.ChooseAddressEvent;
import com.talvelor.xiansong.event.MapHistoryEvent;
import com.talvelor.xiansong.listener.ChooseAddressListener;
import com.talvelor.xiansong.manage.HistoryManager;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.LocationUtils;

import java.util.List;

import aldevel.appbase.Globals;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_select_address)
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener
        , AMapLocationListener, TextWatcher, Inputtips.InputtipsListener, ChooseAddressListener {
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.result_recycler)
    RecyclerView mResultRecycler;
    @BindView(R.id.address_text1)
    TextView mAddressText1;
    @BindView(R.id.location_text)
    TextView mLocationText;
    @BindView(R.id.address_edit)
    EditText mSearchEdit;
    @BindView(R.id.location_layout)
    View mLocationLayout;
    private SelectAddressAdapter mHistoryAdapter;
    private SearchAdapter mAdapter;
    /**
     * Set only by a successful location fix; until one arrives, a tap on the location row does
     * nothing.
     */
    private HistoryItemData historyItemData;
    /**
     * The intent's source extra, handed to the history adapter and sent along with every
     * ChooseAddressEvent this screen posts.
     */
    private String mSource;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        mSource=getIntent().getStringExtra("source");
        initClick();
        initRecycler();
        initLocation();
        mTitleText.setText("选择地址");
    }

    private void initClick() {
        this.mBackView.setOnClickListener(this);
        this.mLocationText.setOnClickListener(this);
        this.mLocationLayout.setOnClickListener(this);
        this.mSearchEdit.addTextChangedListener(this);
    }

    private void initRecycler() {
        mResultRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Each list's adapter is wrapped in RCWrapperAdapter before it is set, and the search
        // adapter reports chosen tips back to this activity through choose.
        mAdapter = new SearchAdapter(mContext);
        mAdapter.setNavigationListener(this);
        mResultRecycler.setAdapter(new RCWrapperAdapter(mAdapter));

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryAdapter = new SelectAddressAdapter(mContext);
        mHistoryAdapter.setSource(mSource);
        RCWrapperAdapter adapter = new RCWrapperAdapter(mHistoryAdapter);
        mRecycler.setAdapter(adapter);
        // The history list is filled from HistoryManager at once, so saved addresses show before
        // any search is made.
        mHistoryAdapter.updateList(HistoryManager.getList());
    }

    private void initLocation(){
        // Location starts only when both coarse and fine permission are held. Otherwise a request
        // with code 100 is sent, and the listener below starts location if it is granted.
        if (!AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            sendPermission();
        }else{
            LocationUtils.getAMapLocationClient().setLocationListener(this);
            LocationUtils.getAMapLocationClient().startLocation();
        }
    }

    private void sendPermission(){
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(listener)
                .start();
    }

    /**
     * Both callbacks act only for request code 100, the code sendPermission uses. On denial a
     * toast asks the user to turn on location in settings.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 申请成功。
            if (requestCode == 100) {
                LocationUtils.getAMapLocationClient().setLocationListener(SelectAddressActivity.this);
                LocationUtils.getAMapLocationClient().startLocation();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 申请失败。
            if (requestCode == 100) {
                ToastUtil.showMessage("请在设置中打开定位权限");
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void clear() {
        // Detaches this activity from the client LocationUtils returns and stops that client,
        // undoing what initLocation set up.
        LocationUtils.getAMapLocationClient().unRegisterLocationListener(this);
        LocationUtils.getAMapLocationClient().stopLocation();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isDoubleClick flags are dropped, so a quick second tap cannot, for
        // example, post the location choice twice.
        if(ClickUtils.isDoubleClick()){
            return;
        }
        if(v == mBackView){
            finish();
        }else if(v == mLocationText){
            // Tapping the location text runs the permission check and location request again,
            // which refreshes the fix.
            initLocation();
        }else if(v == mLocationLayout){
            if(historyItemData!=null){
                BUS.post(new ChooseAddressEvent(historyItemData,mSource));
                finish();
            }
        }
    }

    /**
     * Runs on the main thread for each MapHistoryEvent. SearchAdapter posts one when
     * HistoryManager.addName returns false; the item then goes to the top of the history list and
     * the screen closes.
     */
    @Event(runOn = ThreadType.MAIN)
    void onAddHistoryEvent(MapHistoryEvent event) {
        mHistoryAdapter.addItem(0,event.itemData);
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            // Error code 0 marks a good fix. Its AOI name is shown and saved as the location
            // choice, together with the coordinates, province, city, district and full address.
            if (location.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                location.getLocationType();//获取当前定位结果来源
                location.getAddress();//地址
                location.getCountry();//国家信息
                location.getProvince();//省信息
                location.getCity();//城市信息
                location.getDistrict();//城区信息
                mAddressText1.setText(location.getAoiName());
                historyItemData = new HistoryItemData(location.getAoiName(),location.getLatitude(),location.getLongitude());
                historyItemData.province = location.getProvince();
                historyItemData.city = location.getCity();
                historyItemData.area = location.getDistrict();
                historyItemData.address = location.getAddress();

            } else {
                //定位失败
                ToastUtil.showMessage("定位失败");
            }
        }
    }

    /*地址模糊搜索************************************************************************************************************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change sends a new asynchronous tips request for the trimmed text. Results
        // come back through onGetInputtips, unless the box holds another text by then (a late
        // reply must not replace the tips of the current text).
        String newText = s.toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(newText, null);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(mContext, inputquery); //上下文，inputQuery对象
        inputTips.setInputtipsListener((ts, rCode) -> {
            if (newText.equals(mSearchEdit.getText().toString().trim())) onGetInputtips(ts, rCode);
        });//设置回调数据的监听器
        inputTips.requestInputtipsAsyn();//发送请求
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> ts, int rCode) {
        // Code 1000 shows the tips list with the new results, code 1901 clears and hides it, and
        // any other code is shown as a bare number in a toast.
        if (rCode == 1000) {// 正确返回
            mResultRecycler.setVisibility(View.VISIBLE);
            mAdapter.updateList(ts);
        } else if(rCode== 1901){
            mAdapter.clear();
            mResultRecycler.setVisibility(View.GONE);
        }else{
            ToastUtil.showMessage(rCode+"");
        }
    }

    /**
     * Called by SearchAdapter once a tapped tip has coordinates; posts the address with the source
     * and closes the screen.
     */
    @Override
    public void choose(HistoryItemData data) {
        BUS.post(new ChooseAddressEvent(data,mSource));
        finish();
    }


    /**
     * Holds the Tip results of the input-tips search and turns a tapped tip into a HistoryItemData
     * with coordinates. Items are treated as Tip only through the casts in onBindView and
     * onClickView, so updateList must be given lists of Tip.
     */
    static class SearchAdapter extends BaseRCAdapter<SearchAdapter.RCViewHolder> {
        /**
         * Set by the activity in initRecycler. It must be set before any row is tapped, because
         * onClickView calls choose on it directly.
         */
        private ChooseAddressListener mNavigationListener;
        private void setNavigationListener(ChooseAddressListener listener){
            this.mNavigationListener = listener;
        }
        public SearchAdapter(Context mContext) {
            super(mContext);
        }

       @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            // Registering parentView on each bind routes taps on the row to onClickView for this
            // position.
            setOnClickListener(holder.parentView);
            Tip data = (Tip) getItem(position);
            // The row's first text shows the tip name and the second shows its district.
            holder.cityNameText.setText(data.getName());
            holder.poiValueId.setText(data.getDistrict());
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
            Tip data = (Tip) getItem(position);
            if(view==holder.parentView){
                // A tip that already has a point is used at once. One without a point is first
                // geocoded from its name and adcode.
                if(data.getPoint()!=null){
                    HistoryItemData item = new HistoryItemData(data.getName(),data.getPoint().getLatitude(),data.getPoint().getLongitude());
                    item.address = data.getDistrict();
                    // History is saved through HistoryManager.addName. Only when that returns
                    // false is a MapHistoryEvent posted, which makes the activity add the item to
                    // its history list and close.
                    if (!HistoryManager.addName(item)) {
                        Globals.BUS.post(new MapHistoryEvent(item));
                    }
                    mNavigationListener.choose(item);
                }else{
                    GeocodeSearch geocodeSearch = null;
                    try {
                        geocodeSearch = new GeocodeSearch(mContext);
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                    // If GeocodeSearch cannot be created, the tap is dropped without any feedback
                    // to the user.
                    if (geocodeSearch == null) {
                        return;
                    }
                    GeocodeQuery query = new GeocodeQuery(data.getName(), data.getAdcode());// name表示地址，后一个表示城市
                    geocodeSearch.getFromLocationNameAsyn(query);
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                            if(geocodeResult!=null&&geocodeResult.getGeocodeAddressList()!=null
                                    &&geocodeResult.getGeocodeAddressList().size() > 0){
                                // Only the first geocode match is used. An empty result, or a
                                // match without a point, shows the toast 搜索失败 instead.
                                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                                LatLonPoint latLonPoint =address.getLatLonPoint();
                                if(latLonPoint!=null){
                                    HistoryItemData item = new HistoryItemData(data.getName(),latLonPoint.getLatitude(),latLonPoint.getLongitude());
                                    item.address = data.getDistrict();
                                    if (!HistoryManager.addName(item)) {
                                        Globals.BUS.post(new MapHistoryEvent(item));
                                    }
                                    mNavigationListener.choose(item);
                                }else{
                                    ToastUtil.showMessage("搜索失败");
                                }
                            }else{
                                ToastUtil.showMessage("搜索失败");
                            }
                        }
                    });
                }
            }
        }

        /**
         * Row view for one tip; the binding class fills its fields from item_search_address.
         */
        @ViewMapping(R.layout.item_search_address)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.poi_field_id)
            TextView cityNameText;
            @BindView(R.id.poi_value_id)
            TextView poiValueId;
            @BindView(R.id.parent_view)
            View parentView;
            public RCViewHolder(View view) {
                super(view);
            }
        }
    }

}
