package com.talvelor.xiansong.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;

import aldevel.appbase.net.IContext;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;
import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;

/**
 * 页面基类: 按 @ViewMapping 设置布局, 绑定 view, 注册事件总线, 然后 initView() / initData()
 */
public abstract class BaseActivity extends FragmentActivity implements Const, IContext {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Disposable mDisposable;
    private Handler mHandler;
    private boolean mAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getBackgroundDrawableResource() != 0) {
            getWindow().setBackgroundDrawableResource(getBackgroundDrawableResource());
        }
        ScreenUtils.setStatusBarFontColor(this, isBlackStatusBarFontColor());
        setContentView(getClass().getAnnotation(ViewMapping.class).value());
        ButterKnife.bind(this);
        mAlive = true;
        BUS.register(this);
        initView();
        initData();
    }

    protected abstract void initView();

    protected void initData() {
    }

    /**
     * 失败页点击重试
     */
    protected void refreshData() {
    }

    protected abstract void clear();

    protected abstract String getTag();

    protected abstract boolean isFullScreen();

    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    protected int getBackgroundDrawableResource() {
        return R.color.white;
    }

    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseActivity.this.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    protected void handleMessage(Message msg) {
    }

    protected void clearSubscription() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void showLoading() {
        showPageState(findViewById(R.id.placeholder_view), "加载中…", null);
    }

    protected void showNormal() {
        showPageState(findViewById(R.id.placeholder_view), null, null);
    }

    protected void showFailed() {
        showPageState(findViewById(R.id.placeholder_view), "加载失败，点击重试", this::refreshData);
    }

    protected void showNoData() {
        showPageState(findViewById(R.id.placeholder_view), "暂无数据", null);
    }

    /**
     * 页面状态显示在占位 view (placeholder_view) 上; text 为 null 时隐藏
     */
    static void showPageState(View placeholder, String text, Runnable retry) {
        if (placeholder == null) {
            return;
        }
        placeholder.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (placeholder instanceof TextView && text != null) {
            ((TextView) placeholder).setText(text);
        }
        placeholder.setOnClickListener(retry == null ? null : v -> retry.run());
    }

    @Override
    public boolean isAlive() {
        return mAlive && !isFinishing();
    }

    @Override
    protected void onDestroy() {
        mAlive = false;
        clear();
        clearSubscription();
        BUS.unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
