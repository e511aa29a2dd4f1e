/*
 * Shows the launch screen, fades its root in, and then moves on to either the permissions screen
 * or the main screen. initView starts a 700 ms alpha animation from 0 to 1. When the ad config
 * from AdManager.getKaiPingAd has position "h5", an ad fragment and a skip countdown driven by
 * handler messages decide when to jump; otherwise the end of the fade does. The animator is paused
 * in onStop, resumed in onResume, and cancelled with its listeners removed in onDestroy.
 */
package com.talvelor.xiansong.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.ConfigData;
import com.talvelor.xiansong.manage.AdManager;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.fragment.splash.SplashAdFragment;
import com.talvelor.xiansong.util.ClickUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoLayout;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * app启动页
 */

@ViewMapping(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.root_view)
    RelativeLayout mSplashView;
    @BindView(R.id.jump_text)
    TextView mJumpText;


    private ObjectAnimator alphaAnimIn;

    //抽取常量
    private static final float ANIMATOR_VALUE_START = 0.0f;
    private static final float ANIMATOR_VALUE_END = 1.0f;

    private static final int ANIMATOR_DURATION = 700;
    private static final String ANIMATOR_STYLE = "alpha";

    private static final String TAG = "SplashActivity";
    /**
     * Seconds left on the skip countdown; each handler message lowers it by one before showing it.
     */
    int time = 5;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fade-in paused in onStop goes on from where it stopped.
        if (alphaAnimIn != null) {
            alphaAnimIn.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void initView() {
        mJumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJumpToMain();
            }
        });
        alphaAnimIn = ObjectAnimator.ofFloat(mSplashView, ANIMATOR_STYLE,
                ANIMATOR_VALUE_START, ANIMATOR_VALUE_END);
        alphaAnimIn.setDuration(ANIMATOR_DURATION);
        alphaAnimIn.start();
        ConfigData.AdConfigDTO adata = AdManager.getKaiPingAd();
        // With an h5 ad, the jump waits for the countdown or a tap on the skip text, so no end
        // listener is added. Otherwise the jump follows as soon as the fade ends.
        if (adata != null && adata.position.equals("h5")) {
            delayJump();
        } else {
            alphaAnimIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画结束后跳转
                    super.onAnimationEnd(animation);
                    setJumpToMain();
                }
            });
        }
    }

    private void delayJump() {
        FragmentTransaction tansaction = getSupportFragmentManager().beginTransaction();
        SplashAdFragment fragment = new SplashAdFragment();
        tansaction.add(R.id.fragment_layout, fragment);
        tansaction.commit();
        mJumpText.setVisibility(View.VISIBLE);
        // Message 1, sent after 1000 ms, starts the countdown that handleMessage keeps going.
        getHandler().sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void clear() {

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The pre-decrement shows the seconds that remain. Starting from 5, the first message, one
        // second in, shows 跳过4s, and the fifth, at five seconds, brings time to 0 and jumps.
        mJumpText.setText(MessageFormat.format("跳过{0}s", --time));
        if (time == 0) {
            // Any other messages still queued on the handler are dropped before the screen closes.
            getHandler().removeCallbacksAndMessages(null);
            setJumpToMain();
        } else {
            getHandler().sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    /**
     * 禁止按返回键 *
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // A view built by AutoLayout takes precedence; the platform's own view creation is used
        // only when AutoLayout returns null for that name.
        View view = AutoLayout.onMyCreateView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @Override
    protected int getBackgroundDrawableResource() {
        return 0;
    }

    private void setJumpToMain() {
        // Until ConfigManager.getAgree reports true, the jump goes to the permissions screen
        // instead of the main screen. Either way the splash closes, using the splash fade pair as
        // its transition.
        if (!ConfigManager.getAgree()) {
            JUMPER.permissions().startActivity(mContext);
        } else {
            JUMPER.main().startActivity(mContext);
        }
        finish();
        overridePendingTransition(R.anim.splash_fade_in,
                R.anim.splash_fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running animator also calls onAnimationEnd, so listeners are removed first
        // and a splash closed during the fade-in does not jump on.
        if (alphaAnimIn != null) {
            alphaAnimIn.removeAllListeners();
            alphaAnimIn.cancel();
            alphaAnimIn = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paused, not cancelled: cancel would call onAnimationEnd and jump from the background.
        if (alphaAnimIn != null) {
            alphaAnimIn.pause();
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
    }

}
