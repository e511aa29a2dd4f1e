/*
 * Connects CancellationReasonActivity's thirteen view fields to views found by id, and clears them
 * on unbind. Without a root argument, it searches the activity window's decor view. The row
 * containers and the back and next views are bound as plain View. The title, the feedback field
 * and the four indicator images are checked and cast to their widget types, so a layout with
 * another widget type at one of those ids fails during construction.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.xiansong.R;

public class CancellationReasonActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind, and unbind uses its null state to
     * reject repeated calls.
     */
    private CancellationReasonActivity target;

    @UiThread
    public CancellationReasonActivity_ViewBinding(CancellationReasonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancellationReasonActivity_ViewBinding(CancellationReasonActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field description if the id is
        // missing from source, so a layout lacking any of these thirteen ids cannot be bound
        // partially.
        target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
        target.mFun1 = Utils.findRequiredView(source, R.id.fun_1, "field 'mFun1'");
        target.mFun2 = Utils.findRequiredView(source, R.id.fun_2, "field 'mFun2'");
        target.mFun3 = Utils.findRequiredView(source, R.id.fun_3, "field 'mFun3'");
        target.mFun4 = Utils.findRequiredView(source, R.id.fun_4, "field 'mFun4'");
        target.mFun5 = Utils.findRequiredView(source, R.id.fun_5, "field 'mFun5'");
        target.mFeedBackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'mFeedBackEdit'", EditText.class);
        target.mNextText = Utils.findRequiredView(source, R.id.next_text, "field 'mNextText'");
        target.mFun1Image = Utils.findRequiredViewAsType(source, R.id.fun_1_image, "field 'mFun1Image'", ImageView.class);
        target.mFun2Image = Utils.findRequiredViewAsType(source, R.id.fun_2_image, "field 'mFun2Image'", ImageView.class);
        target.mFun3Image = Utils.findRequiredViewAsType(source, R.id.fun_3_image, "field 'mFun3Image'", ImageView.class);
        target.mFun4Image = Utils.findRequiredViewAsType(source, R.id.fun_4_image, "field 'mFun4Image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancellationReasonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view tree, so any code
        // reading these fields afterwards sees null.
        target.mBackView = null;
        target.mTitleView = null;
        target.mFun1 = null;
        target.mFun2 = null;
        target.mFun3 = null;
        target.mFun4 = null;
        target.mFun5 = null;
        target.mFeedBackEdit = null;
        target.mNextText = null;
        target.mFun1Image = null;
        target.mFun2Image = null;
        target.mFun3Image = null;
        target.mFun4Image = null;
    }
}
