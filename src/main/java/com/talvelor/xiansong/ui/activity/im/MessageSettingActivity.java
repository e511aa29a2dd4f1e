/*
 * Chat settings screen for one conversation, keyed by the chatId string from the launching Intent.
 * initView reads that id and wires the clicks. initData then loads extra data for the id through
 * UserDBOperation and, when data is found, asks the EMClient contact manager for the server block
 * list so the block switch can show its state. Taps close the screen, toggle the block state
 * through EmUtils, or delete the conversation's messages after a confirm dialog. Deleting and
 * blocking both post a SendMessageEvent on BUS; unblocking does not.
 */
package com.talvelor.xiansong.ui.activity.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.message.MessageExtInfoData;
import com.talvelor.xiansong.db.UserDBOperation;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.event.SendMessageEvent;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.EmUtils;

import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MessageSettingActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.black_switch_image)
    ImageView mBlackSwitchImage;
    @BindView(R.id.report_layout)
    View mReportLayout;
    @BindView(R.id.info_layout)
    View mInfoLayout;
    @BindView(R.id.delete_message_text)
    View mDeleteMessageText;

    /**
     * Peer id from the Intent extra "chatId", used for the database lookup, the block-list match
     * and every EmUtils call.
     */
    private String mChatId;
    /**
     * Stays null when the lookup throws or finds nothing. In that case setData closes the screen,
     * and the report and info taps show an error toast.
     */
    private MessageExtInfoData mExtData;
    private int mSize = AutoUtils.getValue(115.0F);

    @Override
    protected void initView() {
        mChatId = getIntent().getStringExtra("chatId");
        initTitle();
        initClick();
    }

    @Override
    protected void initData() {
        try {
            // Any exception from the lookup is swallowed and leaves mExtData null, a case setData
            // handles next.
            mExtData = UserDBOperation.getExtDataById(mChatId);
        } catch (Exception ignored) {
        }
        setData();
    }

    private void setData() {
        // Without extra data the screen toasts and finishes before any server request is made.
        if (mExtData == null) {
            ToastUtil.showMessage("数据错误");
            finish();
            return;
        }

        // The list is passed to checkBlack through runOnUiThread because checkBlack changes a
        // view. onError does nothing, so the switch keeps its current state.
        EMClient.getInstance().contactManager().aysncGetBlackListFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> value) {
                runOnUiThread(() -> {
                    checkBlack(value);
                });
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }

    /**
     * Scans the returned ids for mChatId, and the first match selects the switch and stops the
     * loop. Example: with [a, b] and mChatId b, the switch is selected on the second pass. With no
     * match the switch is left untouched, so this method never deselects it.
     */
    final void checkBlack(List<String> value) {
        for (int i = 0; i < value.size(); ++i) {
            if (mChatId.equals(value.get(i))) {
                mBlackSwitchImage.setSelected(true);
                break;
            }
        }
    }

    private void initTitle() {
        mTitleView.setText("聊天设置");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mInfoLayout.setOnClickListener(this);
        mReportLayout.setOnClickListener(this);
        mBlackSwitchImage.setOnClickListener(this);
        mDeleteMessageText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
            return;
        }
        if (view == mReportLayout) {
            if (mExtData == null) {
                ToastUtil.showMessage("数据错误，请重试");
                return;
            }
            return;
        }
        if (view == mInfoLayout) {
            if (mExtData == null) {
                ToastUtil.showMessage("数据错误，请重试");
                return;
            }
            return;
        }
        // Deletion, the success toast and the event all sit inside the callback handed to
        // CommonDialog, so the tap itself only opens the dialog.
        if (view == mDeleteMessageText) {
            CommonDialog.showNoContentDialog("确定删除消息记录吗？",
                    "确定", "取消", () -> {
                        EmUtils.deleteMessage(mChatId);
                        ToastUtil.showMessage("删除成功");
                        BUS.post(new SendMessageEvent());
                    }, null);
            return;
        }
        // The selected state stands for blocked. Unblocking happens at once, with no dialog and no
        // event. Blocking waits for the dialog callback, which then selects the switch and posts
        // SendMessageEvent.
        if (view == mBlackSwitchImage) {
            if (mBlackSwitchImage.isSelected()) {
                EmUtils.removeUserToBlackList(mChatId);
                mBlackSwitchImage.setSelected(false);
            } else {
                CommonDialog.showNoContentDialog("将对方加入黑名单后，你将不再收到对方的消息",
                        "加入黑名单", "取消", () -> {
                            EmUtils.addUserToBlackList(mChatId);
                            mBlackSwitchImage.setSelected(true);
                            BUS.post(new SendMessageEvent());
                        }, null);
            }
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
}
