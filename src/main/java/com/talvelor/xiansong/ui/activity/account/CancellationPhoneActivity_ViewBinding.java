/*
 * Connects CancellationPhoneActivity's six view fields to views looked up by id, and disconnects
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument constructor searches any root it is given. unbind nulls each field and may run only
 * once per binding object.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class CancellationPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null, and that null is how a second unbind
     * is detected.
     */
    private CancellationPhoneActivity target;

    @UiThread
    public CancellationPhoneActivity_ViewBinding(CancellationPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancellationPhoneActivity_ViewBinding(CancellationPhoneActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the field when the id is absent
        // from source. The AsType variant also casts to the given class, so a layout with the
        // wrong widget type fails here rather than later.
        target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
        target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.get_code_text, "field 'mCodeButton'", TextView.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
        target.mOkText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'mOkText'", TextView.class);
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancellationPhoneActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackView = null;
        target.mTitleView = null;
        target.mCodeButton = null;
        target.mCodeEdit = null;
        target.mOkText = null;
        target.mPhoneText = null;
    }
}
