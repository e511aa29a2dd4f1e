/*
 * Shows the account-security screen, made of a title bar with a back button and a vertical list
 * backed by an AccountSecurityAdapter. initView sets the title, wires the back button and installs
 * the layout manager and adapter. setRecyclerData then gives the adapter a single phone-binding
 * row built from an AccountSecurityData. Results for the QQ login request code go to the Tencent
 * SDK only when the result is OK.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.AccountSecurityAdapter;
import com.talvelor.xiansong.data.AccountSecurityAdapterData;
import com.talvelor.xiansong.data.AccountSecurityData;
import com.talvelor.xiansong.event.PhoneChangeEvent;
import com.talvelor.xiansong.listener.BaseUiListener;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.thrid.QQUtils;

import java.util.ArrayList;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "AccountSecurityActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Created in initRecycler, so setRecyclerData can only run after initView has called it;
     * before that this field is null.
     */
    private AccountSecurityAdapter mAdapter;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        // initRecycler must stay in this sequence before any call to setRecyclerData, because that
        // method uses the adapter created here.
        initTitle();
        initClick();
        initRecycler();
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds a one-item list from a label, the mobile field of data and a true flag, and passes it
     * to the adapter; data must be non-null because its field is read directly.
     */
    private void setRecyclerData(AccountSecurityData data) {
        ArrayList<AccountSecurityAdapterData> list = new ArrayList<>();
        list.add(new AccountSecurityAdapterData("手机绑定", data.mobile, true));
        mAdapter.updateList(list);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AccountSecurityAdapter(mContext);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitle() {
        mTitleView.setText("账号安全");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils reports as a double click is ignored before any view is compared.
        if (ClickUtils.isDoubleClick(view)) return;
        if (view == mBackView) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request
        if (requestCode == 11101) {
            // Cancelled or failed logins are never passed to the QQ handler.
            if (resultCode == RESULT_OK) {
                QQUtils.getTencent().handleLoginData(data, new BaseUiListener());
            }
            // The base class receives the result only inside this branch, so any other request
            // code returns without reaching it.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onPhoneChangeEvent(PhoneChangeEvent event) {
    }

    @Override
    protected boolean isFullScreen() {
        // Keeps the screen out of full-screen mode; the next override asks for dark status-bar
        // text.
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }
}
