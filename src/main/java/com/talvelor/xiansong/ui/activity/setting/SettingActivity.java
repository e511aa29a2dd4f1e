/*
 * Settings screen with a title, a back button, a logout button and a list of five setting rows,
 * built once when the view is set up. The rows are held by a SettingAdapter. A later SettingEvent
 * of kind CACHE recomputes the cache size and refreshes only the row at the event's position.
 * Logout asks for confirmation first. It then clears the stored user, posts a LoginOutEvent, logs
 * out through EmUtils and closes the screen.
 */
package com.talvelor.xiansong.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.SettingAdapter;
import com.talvelor.xiansong.data.SettingData;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.event.LoginOutEvent;
import com.talvelor.xiansong.event.SettingEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.CacheUtil;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.EmUtils;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 设置
 */
@ViewMapping(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "SettingActivity";

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.logout_text)
    TextView mLogoutText;

    /**
     * Created in initRecycler and read by initRecyclerData and onSettingEvent, so it is null until
     * initRecycler has run.
     */
    private SettingAdapter mAdapter;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        // initRecycler must run before initRecyclerData, which pushes the row list into mAdapter.
        initRecycler();
        initRecyclerData();
    }

    private void initRecyclerData() {
        // Starts empty so that a failed size lookup leaves the cache row with a blank value
        // instead of aborting the list.
        String totalCacheSize = "";
        try {
            totalCacheSize = CacheUtil.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<SettingData> list = new ArrayList<>();
        // Row order fixes the positions: account deletion is 0, privacy 1, clear cache 2, about 3,
        // phone rebinding 4. SettingEvent addresses rows by these positions.
        list.add(new SettingData("注销账号", "永久注销无法恢复请谨慎操作！"));
        list.add(new SettingData("隐私协议", ""));
        list.add(new SettingData("清除缓存", totalCacheSize));
        list.add(new SettingData("关于我们", ""));
        list.add(new SettingData("更换绑定手机号", UserManager.getPhone()));
        mAdapter.updateList(list);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SettingAdapter(mContext);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initTitle() {
        mTitleView.setText("设置");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mLogoutText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mLogoutText) {
            // Nothing happens until the user confirms. The cancel callback is empty, so cancelling
            // runs no action.
            CommonDialog.showNoContentDialog("确定要退出吗?", "确定", "取消", () -> {
                // Stored user data is deleted first. The event is then posted and the EmUtils
                // logout runs, and the activity finishes last.
                UserManager.deleteUserInfo();
                BUS.post(new LoginOutEvent());
                EmUtils.loginOut();
                SettingActivity.this.finish();
            }, () -> {


            });
            return;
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
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Event(runOn = ThreadType.MAIN)
    void onSettingEvent(SettingEvent event) {
        // Only CACHE changes anything. Every other kind falls to default and is ignored.
        switch (event.enumSetting) {
            case CACHE:
                String totalCacheSize = "";
                try {
                    totalCacheSize = CacheUtil.getTotalCacheSize(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SettingData) mAdapter.getItem(event.position)).settingValue = totalCacheSize;
                // The new size is written into the SettingData at event.position and only that row
                // is redrawn. For the list built above, the cache row is position 2.
                mAdapter.notifyItemChanged(event.position);
                break;
            default:
                break;
        }
    }
}
