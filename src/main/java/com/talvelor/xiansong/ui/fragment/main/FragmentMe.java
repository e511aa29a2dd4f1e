/*
 * Shows the profile tab. On each resume it fills the avatar, name and phone from UserManager for a
 * logged-in user, asks the server for the counts of the user's posts and shows any pending draft
 * stored by DraftManager; for a logged-out user it resets to the logged-out state. initView makes
 * this fragment the click listener of the tappable views. onClick then routes each tap to a screen
 * through JUMPER, sending logged-out users to login first. The draft parsed in initDraft is kept
 * in mDraftData and reused when the release text is tapped.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.DraftData;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.event.UserInfoChangeEvent;
import com.talvelor.xiansong.manage.DraftManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.base.BaseFragment;
import com.talvelor.xiansong.ui.base.fragment.IChildFragment;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.GlideUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_me)
public class FragmentMe extends BaseFragment implements View.OnClickListener, IChildFragment {
    private static final String TAG = "FragmentMe";
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.edit_image)
    ImageView mEditImage;
    @BindView(R.id.phone_text)
    TextView mPhoneText;
    @BindView(R.id.send_text)
    TextView mSendText;
    @BindView(R.id.want_text)
    TextView mWantText;
    @BindView(R.id.change_text)
    TextView mChangeText;
    @BindView(R.id.setting_image)
    View mSettingView;
    @BindView(R.id.release_text)
    TextView mReleaseText;
    @BindView(R.id.draft_text)
    TextView mDraftText;
    @BindView(R.id.draft_layout)
    View mDraftLayout;
    @BindView(R.id.huan_layout)
    View mHuanLayout;
    @BindView(R.id.song_layout)
    View mSongLayout;
    @BindView(R.id.yao_layout)
    View mYaoLayout;
    @BindView(R.id.jioayi_layout)
    View mJiaoYiLayout;
    /**
     * Pixel size for the circular avatar, obtained by passing 202 through AutoUtils and computed
     * once per fragment instance.
     */
    private int mSize = AutoUtils.getValue(202f);
    /**
     * Last draft parsed by initDraft. It stays null until a non-empty draft has been read, and
     * while it is null a tap on the release text does nothing.
     */
    private DraftData mDraftData;


    public static FragmentMe newInstance() {
        return new FragmentMe();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initClick();
    }

    /**
     * mNameText gets the listener too, but onClick only reacts to it while the user is logged out.
     */
    private void initClick() {
        mSettingView.setOnClickListener(this);
        mEditImage.setOnClickListener(this);
        mReleaseText.setOnClickListener(this);
        mHuanLayout.setOnClickListener(this);
        mSongLayout.setOnClickListener(this);
        mYaoLayout.setOnClickListener(this);
        mNameText.setOnClickListener(this);
        mJiaoYiLayout.setOnClickListener(this);
    }


    @Override
    public void onSelected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.isLogin()) {
            GlideUtils.loadCircleImage(mContext, mAvatarImage, UserManager.getAvatar(), mSize, R.drawable.default_avatar_bg);
            mNameText.setText(UserManager.getName());
            mPhoneText.setVisibility(View.VISIBLE);
            mPhoneText.setText(MessageFormat.format("手机号：{0}", UserManager.getPhone()));
            mEditImage.setVisibility(View.VISIBLE);
            getMyNum();
            initDraft();
        } else {
            mAvatarImage.setImageResource(R.drawable.default_avatar_bg);
            mNameText.setText("点击登录");
            // INVISIBLE keeps the phone row's space in the layout, while the draft row and the
            // edit icon are removed with GONE.
            mPhoneText.setVisibility(View.INVISIBLE);
            mDraftLayout.setVisibility(View.GONE);
            mEditImage.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the user's post counts asynchronously. The labels are only updated when
     * result.check() passes, so on failure they keep whatever they showed before.
     */
    private void getMyNum() {
        API.getMyNum(result -> {
            if (result.check()) {
                mSendText.setText(MessageFormat.format("我发布的想送  {0}", result.data.song_nums));
                mWantText.setText(MessageFormat.format("我发布的想要  {0}", result.data.yao_nums));
                mChangeText.setText(MessageFormat.format("我发布的想换  {0}", result.data.huan_nums));
            }
        });
    }

    private void initDraft() {
        // An empty or null draft string hides the draft row. Otherwise the stored JSON is parsed
        // into DraftData and its type is shown in the reminder text.
        String data = DraftManager.getDraft();
        if (TextUtils.isEmpty(data)) {
            mDraftLayout.setVisibility(View.GONE);
        } else {
            mDraftLayout.setVisibility(View.VISIBLE);
            mDraftData = GSON.fromJson(data, DraftData.class);
            mDraftText.setText(MessageFormat.format("1个{0}的草稿未发布", mDraftData.type));
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any navigation starts, so one burst of taps
        // cannot open the same screen twice.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        // A tap on the name by a logged-in user matches none of the branches below and so does
        // nothing.
        if (v == mNameText && !UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        // Each branch below sends a logged-out user to login instead of the requested screen and
        // then returns, so a tap starts at most one screen.
        if (v == mSettingView) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.setting().startActivity(mContext);
            return;
        }
        if (v == mEditImage) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.editInfo().startActivity(mContext);
            return;
        }
        if (v == mReleaseText) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // The draft type is compared as an exact string: only "我想换" opens releaseHuan, and any
            // other type opens releaseSong with the same draft.
            if (mDraftData != null) {
                if (mDraftData.type.equals("我想换")) {
                    JUMPER.releaseHuan(mDraftData).startActivity(mContext);
                } else {
                    JUMPER.releaseSong(mDraftData).startActivity(mContext);
                }
            }
            return;
        }

        if (v == mYaoLayout) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // The three post layouts open the same myRelease screen and differ only in the type
            // string passed to it.
            JUMPER.myRelease("我想要").startActivity(mContext);
            return;
        }

        if (v == mSongLayout) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.myRelease("我想送").startActivity(mContext);
            return;
        }

        if (v == mHuanLayout) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.myRelease("我想换").startActivity(mContext);
            return;
        }

        if (v == mJiaoYiLayout) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.myOrder().startActivity(mContext);
            return;
        }

    }

    @Event(runOn = ThreadType.MAIN)
    void onLogin(LoginEvent event) {
        onSelected();
    }

    @Event(runOn = ThreadType.MAIN)
    void onInfoChangeEvent(UserInfoChangeEvent event) {
    }


}
