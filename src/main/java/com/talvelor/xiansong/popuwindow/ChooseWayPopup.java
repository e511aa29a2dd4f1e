/*
 * A bottom sheet offering three mutually exclusive options, each a row whose selection image marks
 * the current choice. A preset choice can come through setData at any time: before onCreate it is
 * only stored in mData and applied there, afterwards it is applied at once. Pressing OK dismisses
 * the sheet and, once dismissal finishes, posts a ChooseWayEvent carrying the string that matches
 * whichever image is selected. The selected state of the three images is therefore the only record
 * of the choice between taps.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.ChooseWayEvent;

public class ChooseWayPopup extends BottomPopupView implements View.OnClickListener, Const {

    private TextView mOkButton;
    private ImageView mCloseView;
    private View mZiQuLayout, mYoujiLayout, mAllLayout;
    private ImageView mZiQuImage, mYoujiImage, mAllImage;
    /**
     * Preset choice string kept until onCreate can apply it; when it is null the third option
     * stays selected.
     */
    private String mData;

    public ChooseWayPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mOkButton = (TextView) findViewById(R.id.ok_button);
        mCloseView = (ImageView) findViewById(R.id.close_image);
        mZiQuLayout = findViewById(R.id.ziqu_layout);
        mYoujiLayout = findViewById(R.id.youji_layout);
        mAllLayout = findViewById(R.id.all_layout);

        mZiQuImage = (ImageView) findViewById(R.id.ziqu_select_image);
        mYoujiImage = (ImageView) findViewById(R.id.youji_select_image);
        mAllImage = (ImageView) findViewById(R.id.all_select_image);


        mOkButton.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mZiQuLayout.setOnClickListener(this);
        mYoujiLayout.setOnClickListener(this);
        mAllLayout.setOnClickListener(this);

        // The third option is the default, overwritten below when a preset exists; any string
        // other than "仅自取" or "仅邮寄" also falls back to it.
        mAllImage.setSelected(true);
        if (mData != null && mAllImage != null) {
            if (mData.equals("仅自取")) {
                mZiQuImage.setSelected(true);
                mYoujiImage.setSelected(false);
                mAllImage.setSelected(false);
            } else if (mData.equals("仅邮寄")) {
                mZiQuImage.setSelected(false);
                mYoujiImage.setSelected(true);
                mAllImage.setSelected(false);
            } else {
                mZiQuImage.setSelected(false);
                mYoujiImage.setSelected(false);
                mAllImage.setSelected(true);
            }
        }
    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override protected int getImplLayoutId() {
        return R.layout.choose_way_popup;
    }


    @Override public void onClick(View view) {
        if (view == mOkButton) {
            // The event is posted from the dismissal callback, so listeners get it only after the
            // sheet has closed. The checks run in order, so if no image were selected the third
            // string would be sent.
            dismissWith(() -> {
                if (mZiQuImage.isSelected()) {
                    BUS.post(new ChooseWayEvent("仅自取"));
                } else if (mYoujiImage.isSelected()) {
                    BUS.post(new ChooseWayEvent("仅邮寄"));
                } else {
                    BUS.post(new ChooseWayEvent("自取和邮寄均可"));
                }
            });
        } else if (view == mCloseView) {
            dismissWith(() -> {
            });
        } else if (view == mZiQuLayout) {
            // Selection is exclusive: each row sets its own image and clears the other two,
            // keeping exactly one selected.
            mZiQuImage.setSelected(true);
            mYoujiImage.setSelected(false);
            mAllImage.setSelected(false);
        } else if (view == mYoujiLayout) {
            mZiQuImage.setSelected(false);
            mYoujiImage.setSelected(true);
            mAllImage.setSelected(false);
        } else if (view == mAllLayout) {
            mZiQuImage.setSelected(false);
            mYoujiImage.setSelected(false);
            mAllImage.setSelected(true);
        }
    }

    /**
     * Mirrors the preset logic in onCreate. Before onCreate runs mAllImage is null, so only mData
     * is stored. type must be non-null because equals is called on it.
     */
    public void setData(String type) {
        this.mData = type;
        if (mAllImage != null) {
            if (type.equals("仅自取")) {
                mZiQuImage.setSelected(true);
                mYoujiImage.setSelected(false);
                mAllImage.setSelected(false);
            } else if (type.equals("仅邮寄")) {
                mZiQuImage.setSelected(false);
                mYoujiImage.setSelected(true);
                mAllImage.setSelected(false);
            } else {
                mZiQuImage.setSelected(false);
                mYoujiImage.setSelected(false);
                mAllImage.setSelected(true);
            }
        }
    }
}
