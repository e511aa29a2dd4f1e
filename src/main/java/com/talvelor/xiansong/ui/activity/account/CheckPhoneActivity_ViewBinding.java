/*
 * Connects CheckPhoneActivity's six view fields to views found by id in a root view, using the
 * activity window's decor view by default, and clears them on unbind.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class CheckPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards.
     */
    private CheckPhoneActivity target;

    @UiThread
    public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw IllegalStateException with the quoted
        // field description when the id is not under source. The typed form also casts, here to
        // TextView.
        target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
        target.mBindText = Utils.findRequiredViewAsType(source, R.id.bind_text, "field 'mBindText'", TextView.class);
        target.mTitleDesText = Utils.findRequiredViewAsType(source, R.id.title_des_text, "field 'mTitleDesText'", TextView.class);
        target.mBindTitleText = Utils.findRequiredViewAsType(source, R.id.bind_title_text, "field 'mBindTitleText'", TextView.class);
        target.mBindDesText = Utils.findRequiredViewAsType(source, R.id.bind_des_text, "field 'mBindDesText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckPhoneActivity target = this.target;
        // Unbinding twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared through the local copy taken before the target field was nulled.
        target.mBackView = null;
        target.mTitleView = null;
        target.mBindText = null;
        target.mTitleDesText = null;
        target.mBindTitleText = null;
        target.mBindDesText = null;
    }
}
