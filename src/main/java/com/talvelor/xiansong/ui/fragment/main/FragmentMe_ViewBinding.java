/*
 * Binds the fifteen views that FragmentMe declares with @BindView to their ids in the inflated
 * layout, and releases them again. The constructor stores the fragment and assigns each field from
 * the source view. unbind may be called at most once: it nulls target before clearing the fields,
 * so a repeated call reaches the IllegalStateException.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class FragmentMe_ViewBinding implements Unbinder {
  private FragmentMe target;

  @UiThread
  public FragmentMe_ViewBinding(FragmentMe target, View source) {
    this.target = target;

    // A missing id fails here rather than later as a null field. The AsType variant also checks
    // the widget class before the assignment.
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mEditImage = Utils.findRequiredViewAsType(source, R.id.edit_image, "field 'mEditImage'", ImageView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    target.mSendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
    target.mWantText = Utils.findRequiredViewAsType(source, R.id.want_text, "field 'mWantText'", TextView.class);
    target.mChangeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'mChangeText'", TextView.class);
    // mSettingView and the layout fields use plain findRequiredView because they are declared as
    // View, so no type check is needed.
    target.mSettingView = Utils.findRequiredView(source, R.id.setting_image, "field 'mSettingView'");
    target.mReleaseText = Utils.findRequiredViewAsType(source, R.id.release_text, "field 'mReleaseText'", TextView.class);
    target.mDraftText = Utils.findRequiredViewAsType(source, R.id.draft_text, "field 'mDraftText'", TextView.class);
    target.mDraftLayout = Utils.findRequiredView(source, R.id.draft_layout, "field 'mDraftLayout'");
    target.mHuanLayout = Utils.findRequiredView(source, R.id.huan_layout, "field 'mHuanLayout'");
    target.mSongLayout = Utils.findRequiredView(source, R.id.song_layout, "field 'mSongLayout'");
    target.mYaoLayout = Utils.findRequiredView(source, R.id.yao_layout, "field 'mYaoLayout'");
    target.mJiaoYiLayout = Utils.findRequiredView(source, R.id.jioayi_layout, "field 'mJiaoYiLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws instead of running over an
    // already released fragment again.
    this.target = null;

    target.mAvatarImage = null;
    target.mNameText = null;
    target.mEditImage = null;
    target.mPhoneText = null;
    target.mSendText = null;
    target.mWantText = null;
    target.mChangeText = null;
    target.mSettingView = null;
    target.mReleaseText = null;
    target.mDraftText = null;
    target.mDraftLayout = null;
    target.mHuanLayout = null;
    target.mSongLayout = null;
    target.mYaoLayout = null;
    target.mJiaoYiLayout = null;
  }
}
