/*
 * Hosts the page for the fragment_me layout, where every lifecycle hook and onSelected has an
 * empty body, so the screen shows only its inflated layout.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.view.View;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.ui.base.BaseFragment;
import com.talvelor.xiansong.ui.base.fragment.IChildFragment;
import com.talvelor.xiansong.util.ClickUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 *  我的页面
 *
 */
@ViewMapping(R.layout.fragment_me)
public class FragmentCaptain extends BaseFragment implements View.OnClickListener, IChildFragment {
    private static final String TAG = "FragmentCaptain";


    public static FragmentCaptain newInstance() {
        return new FragmentCaptain();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onClick(View v) {
        // Double clicks return early, and no click is handled after this check either.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
    }

    /**
     * A LoginEvent is delivered on the main thread and forwarded to onSelected, whose body is
     * empty, so a login changes nothing on this page.
     */
    @Event(runOn = ThreadType.MAIN)
    void onLogin(LoginEvent event){
        onSelected();
    }

    @Override
    public void onSelected() {

    }
}
