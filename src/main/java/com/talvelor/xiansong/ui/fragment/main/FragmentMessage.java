/*
 * Hosts the message tab by embedding a MessageFragment as a child fragment inside this fragment's
 * container view.
 */
package com.talvelor.xiansong.ui.fragment.main;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.activity.im.conversation.MessageFragment;
import com.talvelor.xiansong.ui.base.BaseFragment;
import com.talvelor.xiansong.ui.base.fragment.IChildFragment;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 消息
 */
@ViewMapping(R.layout.fragment_message)
public class FragmentMessage extends BaseFragment implements IChildFragment {
    private static final String TAG = "FragmentMessage";
    private MessageFragment mMessageFragment;

    public static FragmentMessage newInstance() {
        return new FragmentMessage();
    }

    @Override
    protected void initView() {
        // Each initView call creates a new MessageFragment and adds it to R.id.container. commit
        // schedules the transaction rather than running it immediately.
        mMessageFragment = new MessageFragment();
        getChildFragmentManager().beginTransaction().add(R.id.container, mMessageFragment).commit();
    }


    @Override
    public void onSelected() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }

}
