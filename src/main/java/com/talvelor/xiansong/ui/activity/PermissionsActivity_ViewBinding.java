/*
 * Connects PermissionsActivity's annotated fields to its layout. The constructors look up the web
 * container and both buttons by id in the source view and resolve the two colour resources through
 * ContextCompat. unbind releases the view references. The one-argument constructor searches the
 * window's decor view, so the content view must already be set.
 */
package com.talvelor.xiansong.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class PermissionsActivity_ViewBinding implements Unbinder {
    private PermissionsActivity target;

    @UiThread
    public PermissionsActivity_ViewBinding(PermissionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionsActivity_ViewBinding(PermissionsActivity target, View source) {
        this.target = target;

        target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
        target.mOkView = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'mOkView'", Button.class);
        target.mCancelView = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelView'", Button.class);

        Context context = source.getContext();
        target.ContentColor = ContextCompat.getColor(context, R.color.primary_color2);
        target.UrlColor = ContextCompat.getColor(context, R.color.primary_color1);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionsActivity target = this.target;
        // A second unbind finds target already null and throws. The colour ints are never reset,
        // since only view fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebViewParentLayout = null;
        target.mOkView = null;
        target.mCancelView = null;
    }
}
