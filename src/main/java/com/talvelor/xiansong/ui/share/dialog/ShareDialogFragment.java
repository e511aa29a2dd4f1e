/*
 * Shows a bottom dialog with a grid of share targets and sends each tapped label to WeChat, QQ,
 * Qzone, Weibo, the clipboard, the system chooser, or bus events for reporting and blacklisting.
 * The factory methods pack a ShareBean and its options into arguments. onCreate reads them, builds
 * the listener, the WeChat share manager and one content object per format, and then picks the
 * labels and icons for the share type. onCreateDialog builds the window and an adapter over those
 * arrays. Taps are routed by comparing label text, so the labels in initShareData and onItemClick
 * must match exactly.
 */
package com.talvelor.xiansong.ui.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.BlackEvent;
import com.talvelor.xiansong.event.ReportEvent;
import com.talvelor.xiansong.ui.share.ShareBean;
import com.talvelor.xiansong.ui.share.ShareListener;
import com.talvelor.xiansong.ui.share.manager.IShareManager;
import com.talvelor.xiansong.ui.share.manager.ShareContentPic;
import com.talvelor.xiansong.ui.share.manager.ShareContentQQ;
import com.talvelor.xiansong.ui.share.manager.ShareContentQZone;
import com.talvelor.xiansong.ui.share.manager.ShareContentText;
import com.talvelor.xiansong.ui.share.manager.ShareContentVideo;
import com.talvelor.xiansong.ui.share.manager.ShareContentWebPage;
import com.talvelor.xiansong.ui.share.manager.SinaEntryActivity;
import com.talvelor.xiansong.ui.share.manager.WeChatShareManager;
import com.talvelor.xiansong.util.ClickUtils;

import java.lang.ref.WeakReference;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ToastUtil;

public class ShareDialogFragment extends DialogFragment {


    public static final String USER_HOME = "userHome";
    public static final String INVITE_FRIEND = "inviteFriend";
    protected static final String TAG = "ShareDialogFragment";
    private static final String SHARE_BEAN = "share_bean";
    private ShareListener mShareListener;
    private IShareManager mShareManager;
    private ShareBean mShareBean;

    /**
     * The content objects below are built once in initShare from the bean, one for each format the
     * share targets need.
     */
    private ShareContentWebPage mShareContent;
    private ShareContentQQ mShareContentQQ;
    private ShareContentQZone mShareContentQZone;
    private ShareContentPic shareContentPic;
    private ShareContentText shareContentText;

    private ShareContentVideo mShareContentVideo;

    /**
     * mShareList and mShareImageList are parallel arrays indexed by adapter position, so they must
     * stay the same length; the item count comes from mShareList.
     */
    private String[] mShareList;
    private int[] mShareImageList;
    private String mShareType;
    /**
     * Chooses the label of the blacklist item on the user-home list, and so also which BlackEvent
     * flag a tap posts.
     */
    private boolean isBlack;

    /**
     * Set only when arguments exist; copying is reachable only then, because taps are ignored
     * without a bean.
     */
    private ClipboardManager cm;

    /**
     * With a null bean no arguments are set, and onCreate then initialises none of the share
     * state but the full item list.
     */
    public static ShareDialogFragment newInstance(ShareBean shareBean) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        if (shareBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SHARE_BEAN, shareBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * A null bean drops the share type too, so the dialog falls back to the full default item
     * list.
     */
    public static ShareDialogFragment newInstance(ShareBean shareBean, String shareType) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        if (shareBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SHARE_BEAN, shareBean);
            bundle.putString("shareType", shareType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * A missing isBlack argument is read back as false.
     */
    public static ShareDialogFragment newInstance(ShareBean shareBean, String shareType, boolean isBlack) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        if (shareBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SHARE_BEAN, shareBean);
            bundle.putString("shareType", shareType);
            bundle.putBoolean("isBlack", isBlack);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public ShareListener getShareListener() {
        return mShareListener;
    }

    /**
     * Returns early when the fragment is already added or visible, so repeated calls do not add it
     * twice. commitAllowingStateLoss avoids an exception after the activity has saved its state,
     * and any other exception is printed. The method returns this for chaining.
     */
    public ShareDialogFragment showDialog(FragmentActivity activity, String tag) {
        try {
            if (isAdded() || isVisible()) {
                return this;
            }
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when a factory received a non-null bean, so initShare may
        // dereference mShareBean here.
        if (getArguments() != null) {
            mShareBean = getArguments().getParcelable(SHARE_BEAN);
            mShareType = getArguments().getString("shareType");
            isBlack = getArguments().getBoolean("isBlack", false);

            initShare();
            initCopy();
        }
        // Runs whether or not there are arguments, so the adapter always has arrays to show.
        initShareData();
    }

    private void initShareData() {
        // no share type given falls back to the full platform list
        switch (mShareType == null ? "" : mShareType) {
            case USER_HOME:
                // The user-home list adds a report item and a blacklist toggle; with isBlack true
                // the toggle reads "移除黑名单", otherwise "加入黑名单".
                mShareList = new String[]{"微信", "朋友圈", "QQ", "举报", isBlack ? "移除黑名单" : "加入黑名单"};
                mShareImageList = new int[]{R.mipmap.share_wechat, R.mipmap.share_friend, R.mipmap.share_qq_icon, R.mipmap.report_icon
                        , R.mipmap.share_black_icon};

                break;
            case INVITE_FRIEND:
                mShareList = new String[]{"微信", "朋友圈", "QQ"};
                mShareImageList = new int[]{R.mipmap.share_wechat, R.mipmap.share_friend, R.mipmap.share_qq_icon};

                break;
            default:
                mShareList = new String[]{"微信", "朋友圈", "QQ", "微博", "QQ空间", "复制分享", "更多"};
                mShareImageList = new int[]{R.mipmap.share_wechat, R.mipmap.share_friend, R.mipmap.share_qq_icon, R.mipmap.share_sina_icon,
                        R.mipmap.share_qqzone_icon, R.mipmap.share_copy_icon, R.mipmap.share_more_icon};
                break;
        }
    }

    private void initCopy() {
        // This is the android.text ClipboardManager, whose setText places plain text on the
        // clipboard.
        cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void initShare() {
        // Casts the fragment's context to Activity, so the fragment must be hosted by an activity.
        // The listener gets this dialog so a completed share can dismiss it.
        mShareListener = new ShareListener(new WeakReference<>((Activity) getContext()), this);
        // The manager reports through the same listener, so WeChat results reach the
        // dialog-dismissing path.
        mShareManager = new WeChatShareManager(new WeakReference<>((Activity) getContext()), mShareListener);
        mShareContent = new ShareContentWebPage(mShareBean.getShareTitle(), mShareBean.getShareContent(),
                mShareBean.getShareUrl(), mShareBean.getShareImg());
        mShareContentQQ = new ShareContentQQ(mShareBean.getShareTitle(), mShareBean.getShareContent(),
                mShareBean.getShareUrl(), mShareBean.getShareImg());
        mShareContentQZone = new ShareContentQZone(mShareBean.getShareTitle(), mShareBean.getShareContent(),
                mShareBean.getShareUrl(), mShareBean.getShareImg());
        shareContentPic = new ShareContentPic(mShareBean.getShareUrl());
        // The text content is taken from the web-page content object's description rather than
        // straight from the bean.
        shareContentText = new ShareContentText(mShareContent.getContent());
        mShareContentVideo = new ShareContentVideo(mShareBean.getShareUrl(),mShareBean.getShareTitle()
                ,mShareBean.getShareContent(), mShareBean.getShareImg());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.share_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_dailog, null, false);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Together with the gravity below, the dialog spans the full width, wraps its height and
        // sits at the bottom of the screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialog.getWindow().setAttributes(layoutParams);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Three columns: the seven default items fill rows of 3, 3 and 1, and the five user-home
        // items fill rows of 3 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new ShareAdapter());
        view.findViewById(R.id.cancel_text).setOnClickListener(v -> {
            // Dismisses only when ClickUtils.check accepts the click.
            if (ClickUtils.check(v)) {
                dismiss();
            }
        });
        return dialog;
    }

    private class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
            return new ShareViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
            // The icon and the label come from the same position in the two parallel arrays.
            holder.shareIcon.setBackgroundResource(mShareImageList[position]);
            holder.nameText.setText(mShareList[position]);

            holder.itemView.setOnClickListener(v -> {
                if (ClickUtils.check(v)) {
                    // Without a bean none of the share objects exist, so taps are ignored.
                    if (mShareBean == null) {
                        return;
                    }
                    // The label, not the position, decides the action, so the same label works in
                    // any of the item lists.
                    onItemClick(mShareList[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShareList.length;
        }
    }

    private void onItemClick(String title) {
        if ("复制分享".equals(title)) {
            // Copies the share URL. This branch does not return, but no later label matches
            // "复制分享", so nothing else runs.
            cm.setText(mShareBean.getShareUrl());
            ToastUtil.showLongMessage("复制成功");
            dismiss();
        }
        if ("微信".equals(title)) {
            // share type: 3 text, 0 web page, 1 picture, anything else video
            switch (mShareBean.getType()) {
                case 3:
                    // For example, a bean of type 2 matches no case and is shared as video.
                    mShareManager.share(shareContentText, WeChatShareManager.WECHAT_SHARE_TYPE_TALK);
                    break;
                case 1:
                    mShareManager.share(shareContentPic, WeChatShareManager.WECHAT_SHARE_TYPE_TALK);
                    break;
                case 0:
                    mShareManager.share(mShareContent, WeChatShareManager.WECHAT_SHARE_TYPE_TALK);
                    break;
                default:
                    mShareManager.share(mShareContentVideo, WeChatShareManager.WECHAT_SHARE_TYPE_TALK);
                    break;
            }
            dismiss();
            return;
        }
        // Moments uses the same type-to-content mapping as the WeChat chat branch; only the scene
        // constant differs.
        if ("朋友圈".equals(title)) {
            switch (mShareBean.getType()) {
                case 3:
                    mShareManager.share(shareContentText, WeChatShareManager.WECHAT_SHARE_TYPE_MOMENTS);
                    break;
                case 1:
                    mShareManager.share(shareContentPic, WeChatShareManager.WECHAT_SHARE_TYPE_MOMENTS);
                    break;
                case 0:
                    mShareManager.share(mShareContent, WeChatShareManager.WECHAT_SHARE_TYPE_MOMENTS);
                    break;
                default:
                    mShareManager.share(mShareContentVideo, WeChatShareManager.WECHAT_SHARE_TYPE_MOMENTS);
                    break;
            }
            dismiss();
            return;
        }
        if ("QQ".equals(title)) {
            // Text shares skip the manager and send a plain-text ACTION_SEND intent straight to
            // QQ's JumpActivity component; other types pass the QQ content object to the manager.
            if (mShareBean.getType() == 3) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, mShareBean.getShareContent());
                // NEW_TASK lets the intent start another app's activity from this context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity"));
                getContext().startActivity(intent);
            } else {
                mShareManager.share(mShareContentQQ, 1);
            }
            dismiss();
            return;
        }
        if ("QQ空间".equals(title)) {
            // Checks that the Qzone package is installed using the latest activity. If it is
            // missing, the method shows a toast and returns without dismissing, so the dialog
            // stays open.
            if (!AppUtils.isAvilible(GlobalApplication.getLatestActivity(), "com.qzone")) {
                ToastUtil.showMessage("未安装QQ空间");
                return;
            } else if (mShareBean.getType() == 3) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, mShareBean.getShareContent());
                getContext().startActivity(intent);
            } else {
                mShareManager.share(mShareContentQZone, 1);
            }
            dismiss();
            return;
        }
        if ("微博".equals(title)) {
            // Like Qzone, a missing Weibo app shows a toast and leaves the dialog open.
            if (!AppUtils.isAvilible(GlobalApplication.getLatestActivity(), "com.sina.weibo")) {
                ToastUtil.showMessage("未安装微博");
                return;
            } else {
                Intent intent = new Intent(getContext(), SinaEntryActivity.class);
                // SinaEntryActivity is the activity ShareListener finishes after a successful share.
                intent.putExtra(SinaEntryActivity.SHARE_BEAN, mShareBean);
                getContext().startActivity(intent);
            }
            dismiss();
            return;
        }
        if ("更多".equals(title)) {
            // Opens the system share chooser with the title as the subject.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mShareBean.getShareTitle());
            // Text type sends the content body; any other type sends the title and URL joined with
            // no separator, so "Song" and "/s/1" give "Song/s/1".
            if (mShareBean.getType() == 3) {
                intent.putExtra(Intent.EXTRA_TEXT, mShareBean.getShareContent());
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, mShareBean.getShareTitle() + mShareBean.getShareUrl());
            }
            intent = Intent.createChooser(intent, "更多的分享");
            getContext().startActivity(intent);
            dismiss();
        }

        if ("举报".equals(title)) {
            // Report and blacklist actions only post events on Const.BUS for other components to
            // handle; the dialog itself does no reporting.
            Const.BUS.post(new ReportEvent());
            dismiss();
        }
        if ("加入黑名单".equals(title)) {
            // The BlackEvent flag matches the current isBlack state: "加入黑名单" is shown when isBlack
            // is false and posts false, and "移除黑名单" is shown when it is true and posts true.
            Const.BUS.post(new BlackEvent(false));
            dismiss();
        }
        if ("移除黑名单".equals(title)) {
            Const.BUS.post(new BlackEvent(true));
            dismiss();
        }
    }

    /**
     * Holds the icon and label views looked up by id in each share_item row.
     */
    private static class ShareViewHolder extends RecyclerView.ViewHolder {

        private View shareIcon;
        private TextView nameText;
        private View rootView;

        ShareViewHolder(View itemView) {
            super(itemView);
            shareIcon = itemView.findViewById(R.id.share_icon);
            nameText = itemView.findViewById(R.id.title_text);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }
}
