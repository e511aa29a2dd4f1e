/*
 * Transparent entry Activity that reads a ShareBean from its launching Intent, builds a
 * ShareContentSinaText from the fields its type selects, and hands it to WeChatShareManager with
 * the Moments scene. It closes at once when the extra is missing, and every finish path suppresses
 * the exit animation.
 */
package com.talvelor.xiansong.ui.share.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvelor.xiansong.ui.share.ShareBean;
import com.talvelor.xiansong.ui.share.ShareListener;

import java.lang.ref.WeakReference;

import aldevel.appbase.util.Predictor;

public class SinaEntryActivity extends Activity {

    public static final String SHARE_BEAN = "share_bean";
    private ShareListener mShareListener;
    private ShareBean mShareBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra there is nothing to share, and the early return keeps initShare from
        // dereferencing a null bean.
        mShareBean = getIntent().getParcelableExtra(SHARE_BEAN);
        if (mShareBean == null) {
            finish();
            return;
        }
        initShare();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // Passing zero for both animations makes the close instant; the try/catch keeps a
            // failure here from escaping finish.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initShare() {
        // Constructing the manager stores this listener in its static field, replacing any
        // listener a previous manager left there.
        mShareListener = new ShareListener(new WeakReference<>(this), null);
        WeChatShareManager wShare = new WeChatShareManager(new WeakReference<>(this), mShareListener);
        // Type 0 sends every field, type 1 only the image, type 3 only the text; any other type
        // value builds and sends nothing.
        if (mShareBean.getType() == 0) {
            ShareContentSinaText content = new ShareContentSinaText(mShareBean.getShareTitle(), mShareBean.getShareContent(),
                    mShareBean.getShareUrl(), mShareBean.getShareImg());
            // The need-image flag follows the image string, so an empty getShareImg sets it to
            // false.
            wShare.setNeedImg(Predictor.isNotEmpty(mShareBean.getShareImg())).share(content, WeChatShareManager.WECHAT_SHARE_TYPE_MOMENTS);
        } else if (mShareBean.getType() == 1) {
            ShareContentSinaText content = new ShareContentSinaText("", "",
                    "", mShareBean.getShareImg());
            wShare.share(content, WeChatShareManager.WECHAT_SHARE_TYPE_MOMENTS);
        } else if (mShareBean.getType() == 3) {
            wShare.setNeedImg(false);
            ShareContentSinaText content = new ShareContentSinaText("", mShareBean.getShareContent(),
                    "", "");
            wShare.share(content, WeChatShareManager.WECHAT_SHARE_TYPE_MOMENTS);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
