/*
 * Bottom sheet offering three mutually exclusive choices, coded 1 (man_text), 2 (male_text) and -1
 * (all_text). Taps only change the highlighted view and mSex, and the chosen code is posted as a
 * HomeSexEvent on the bus only after OK closes the sheet.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.HomeSexEvent;

public class HomeSexPopup extends BottomPopupView implements View.OnClickListener {

    private TextView mManText;
    private TextView mMaleText;
    private TextView mAllText;
    private TextView mOkButton;

    public HomeSexPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mManText = (TextView) findViewById(R.id.man_text);
        mMaleText = (TextView) findViewById(R.id.male_text);
        mAllText = (TextView) findViewById(R.id.all_text);
        mOkButton = (TextView) findViewById(R.id.ok_button);
        mManText.setOnClickListener(this);
        mMaleText.setOnClickListener(this);
        mAllText.setOnClickListener(this);
        mOkButton.setOnClickListener(this);
        setSelect();
    }

    /**
     * Reset before each highlight so only one option appears selected.
     */
    private void clearStatus() {
        mManText.setSelected(false);
        mMaleText.setSelected(false);
        mAllText.setSelected(false);
    }

    /**
     * Starts at -1, so the all option is highlighted on first show; the value stays on the
     * instance, so if the same popup is shown again, setData highlights the last choice.
     */
    private int mSex = -1;

    @Override
    public void onClick(View v) {
        if (v == mManText) {
            clearStatus();
            mManText.setSelected(true);
            mSex = 1;
        } else if (v == mMaleText) {
            clearStatus();
            mMaleText.setSelected(true);
            mSex = 2;
        } else if (v == mAllText) {
            clearStatus();
            mAllText.setSelected(true);
            mSex = -1;
        } else if (v == mOkButton) {
            // Posting happens only through OK, and only once the sheet has finished closing.
            dismissWith(() -> {
                Const.BUS.post(new HomeSexEvent(mSex));
            });
        }
    }

    private void setSelect() {
        // Any code other than 1 or 2 falls through to the all option.
        switch (mSex) {
            case 1:
                mManText.setSelected(true);
                break;

            case 2:
                mMaleText.setSelected(true);
                break;

            case -1:
            default:
                mAllText.setSelected(true);
        }
    }

    public void setData() {
        // mAllText is null until onCreate, which calls setSelect itself.
        if (mAllText != null) {
            setSelect();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_sex_popup;
    }

}
