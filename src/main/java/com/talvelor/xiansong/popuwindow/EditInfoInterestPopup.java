/*
 * A bottom sheet showing interest tags in a TagFlowLayout with a counter of the form
 * (selected/max). setData must run before onCreate for the limit to reach the adapter, because
 * mMaxLength is copied into the adapter once there. Each tag click reports the current selection
 * list, which refreshes the counter. Save builds a comma-separated list of the selected label ids
 * and, after dismissal, posts it with the position, EnumInfo and selected beans on the Const BUS;
 * nothing is posted when no tag is selected.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.InterestData;
import com.talvelor.xiansong.enums.EnumInfo;
import com.talvelor.xiansong.event.EditInfoCallBackEvent;
import com.talvelor.xiansong.listener.IntersTagClickListener;
import com.talvelor.xiansong.tags.InterestTagsAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.MessageFormat;
import java.util.ArrayList;

public class EditInfoInterestPopup extends BottomPopupView implements View.OnClickListener, Const {

    private InterestTagsAdapter adapter;
    private TextView mSaveText, mTitleText, mCountText;
    private ImageView mCloseImage;
    private TagFlowLayout mTags;
    /**
     * Maximum number of selectable tags, also shown as the denominator of the counter.
     */
    private int mMaxLength;
    private int mPosition;
    private EnumInfo mEnumInfo;
    private String mTitle;

    public EditInfoInterestPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        BUS.register(this);
        mCloseImage = (ImageView) findViewById(R.id.close_image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mCountText = (TextView) findViewById(R.id.count_text);
        mTags = (TagFlowLayout) findViewById(R.id.tags);
        mSaveText = (TextView) findViewById(R.id.save_text);
        initClick();
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(mTitle);
            // The counter starts at zero, so a mMaxLength of 5 shows "(0/5)".
            mCountText.setText(MessageFormat.format("({0}/{1})", 0, mMaxLength));
        }

        adapter = new InterestTagsAdapter(getContext());
        // The limit is read only here, so a later setData changes the counter text but not the
        // adapter's limit.
        adapter.setMaxCount(mMaxLength);
        adapter.setTagClickListener(new IntersTagClickListener() {
            @Override
            public void onTagClick(ArrayList<InterestData.LabelListBean> tags) {
                // For example, two tags chosen with a limit of 5 shows "(2/5)".
                mCountText.setText(MessageFormat.format("({0}/{1})", tags.size(), mMaxLength));
            }
        });

        queryUserLabel();
    }

    private void initClick() {
        mCloseImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == mCloseImage) {
            dismissWith(() -> {

            });
        } else if (view == mSaveText) {
            ArrayList<InterestData.LabelListBean> selectTags = adapter.getSelectTags();
            // An empty selection keeps the sheet open and posts nothing.
            if (selectTags.size() == 0) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            // A comma follows every id but the last, so ids 3, 7 and 9 give "3,7,9".
            for (int i = 0; i < selectTags.size(); i++) {
                if (i == (selectTags.size() - 1)) {
                    builder.append(selectTags.get(i).labelId);
                } else {
                    builder.append(selectTags.get(i).labelId);
                    builder.append(",");
                }
            }

            dismissWith(() -> {
                // The selected beans are sent alongside the joined string, so receivers get both
                // the ids and the full entries.
                BUS.post(new EditInfoCallBackEvent(builder.toString(), mPosition, mEnumInfo, selectTags));
            });
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override protected int getImplLayoutId() {
        return R.layout.edit_info_interest_popup;
    }

    public void setData(String title, int maxLength, int position, EnumInfo enumInfo) {
        this.mTitle = title;
        this.mMaxLength = maxLength;
        this.mPosition = position;
        this.mEnumInfo = enumInfo;
        // Once the views exist, the title and counter are refreshed, and the count resets to 0
        // whatever is currently selected.
        if (mCloseImage != null) {
            mTitleText.setText(mTitle);
            mCountText.setText(MessageFormat.format("({0}/{1})", 0, mMaxLength));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        BUS.unregister(this);
    }

    private void queryUserLabel() {

    }

}
