/*
 * Hosts four tab fragments in one container and swaps them with hide and show, so each fragment is
 * created on its first selection and kept afterwards. Tab clicks, SwitchEvent and LoginOutEvent
 * all route through switchTab, which ignores indexes out of range or already current. The login
 * check applies to clicks only. Results from onActivityResult are passed on to UpgradeManager.
 */
package com.talvelor.xiansong.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.event.LoginOutEvent;
import com.talvelor.xiansong.event.SwitchEvent;
import com.talvelor.xiansong.manage.UpgradeManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.fragment.IChildFragment;
import com.talvelor.xiansong.ui.fragment.main.FragmentCollection;
import com.talvelor.xiansong.ui.fragment.main.FragmentHome;
import com.talvelor.xiansong.ui.fragment.main.FragmentMe;
import com.talvelor.xiansong.ui.fragment.main.FragmentMessage;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 主页: 首页 / 收藏 / 消息 / 我的 四个 tab, 收藏和消息需先登录
 */
@ViewMapping(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * One lazily filled slot per tab, indexed like mTabs: 0 home, 1 collection, 2 message, 3 me.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private TextView[] mTabs;
    /**
     * -1 means no tab has been shown yet, so the first switchTab(0) has nothing to hide.
     */
    private int mIndex = -1;

    @Override
    protected void initView() {
        mTabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_collection),
                findViewById(R.id.tab_message), findViewById(R.id.tab_me)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // Creates and shows the home fragment as soon as the views are found.
        switchTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                // 收藏和消息需要登录
                if ((i == 1 || i == 2) && !UserManager.isLogin()) {
                    // Opens login instead of switching, so the current tab stays selected.
                    JUMPER.login().startActivity(mContext);
                    return;
                }
                switchTab(i);
            }
        }
    }

    private void switchTab(int index) {
        // Example: a SwitchEvent with index 4 or -1 is dropped, and selecting the current tab
        // again does nothing, so onSelected is not fired twice.
        if (index < 0 || index >= mFragments.length || index == mIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIndex >= 0) {
            transaction.hide(mFragments[mIndex]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = newFragment(index);
            transaction.add(R.id.main_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // Commits synchronously so the hide, add or show has taken effect before getView() is
        // checked below; allowing state loss lets events that arrive after onSaveInstanceState
        // still switch tabs.
        transaction.commitNowAllowingStateLoss();
        mIndex = index;
        for (int i = 0; i < mTabs.length; i++) {
            // The selected tab gets theme_color and all others text_gray.
            mTabs[i].setTextColor(ContextCompat.getColor(mContext, i == index ? R.color.theme_color : R.color.text_gray));
        }
        // 首个 tab 在 onCreate 中添加, 其 view 到 onStart 才创建
        if (mFragments[index].getView() != null) {
            ((IChildFragment) mFragments[index]).onSelected();
        }
    }

    /**
     * Any index other than 1 to 3 yields the home fragment; the range check in switchTab limits
     * that case to index 0.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return FragmentCollection.newInstance();
            case 2:
                return FragmentMessage.newInstance();
            case 3:
                return FragmentMe.newInstance();
            default:
                return FragmentHome.newInstance();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onSwitch(SwitchEvent event) {
        switchTab(event.index);
    }

    @Event(runOn = ThreadType.MAIN)
    void onLoginOut(LoginOutEvent event) {
        // After logout, returns to the home tab, which needs no login.
        switchTab(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UpgradeManager.onActivityResult(requestCode, resultCode, data);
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
}
