/*
 * Shows users found by a search, with avatar, nickname, an age and sex badge, and a row of
 * interest labels. BaseRCAdapter supplies MyOderData.User items and builds holders from
 * getHolderClz(). onBindView derives the age from the birthday timestamp and picks the badge style
 * from the sex code. It attaches a fresh label adapter for each row that has labels. Clicks on the
 * row itself are registered but lead to no action.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.MyOderData;
import com.talvelor.xiansong.tags.SearchTagsAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.GlideUtils;
import com.talvelor.xiansong.util.ListUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Calendar;
import java.util.Date;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class SearchUserAdapter extends BaseRCAdapter<SearchUserAdapter.RCViewHolder> implements Const {

    /**
     * Pixel size requested for the circular avatar image.
     */
    int Size = AutoUtils.getValue(144);

    /**
     * Stored by setType. The code shown here never reads it.
     */
    private int mType;

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @ViewMapping(R.layout.item_search_user)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.avatar_image)
        ImageView AvatarImage;
        @BindView(R.id.name_text)
        TextView NameText;
        @BindView(R.id.tags)
        TagFlowLayout Tags;
        @BindView(R.id.age_layout)
        LinearLayout AgeLayout;
        @BindView(R.id.age_text)
        TextView AgeText;
        @BindView(R.id.sex_image)
        ImageView SexImage;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SearchUserAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Registers the row for clicks, which go to onClickView.
        setOnClickListener(holder.itemView);
        MyOderData.User data = (MyOderData.User) getItem(position);
        holder.NameText.setText(data.nickName);
        // "0" is shown when the birthday is missing or not positive.
        String age = "0";
        if (data.userBirthday != null && data.userBirthday > 0) {
            Calendar calendar = Calendar.getInstance();
            // userBirthday is treated as a millisecond timestamp, the unit that Date's long
            // constructor expects.
            calendar.setTime(new Date(data.userBirthday));
            // The age counts calendar years only and ignores month and day. A birthday in the
            // current year would give 0, which is raised to 1. A birthday in the previous year
            // also gives 1, even if it is only days old.
            age = (Calendar.getInstance().get(Calendar.YEAR) - calendar.get(Calendar.YEAR) == 0 ? 1 : (Calendar.getInstance().get(Calendar.YEAR) - calendar.get(Calendar.YEAR))) + "";
        }
        GlideUtils.loadCircleImage(mContext, holder.AvatarImage, data.userIcon, Size, R.mipmap.default_avatar);
        // A missing or -1 sex code falls back to the male icon and badge. Otherwise 1 means male
        // and any other value female.
        if (data.userSex == null || data.userSex == -1) {
            holder.SexImage.setImageResource(R.mipmap.male_icon);
            holder.AgeLayout.setBackgroundResource(R.drawable.male_shape);
        } else {
            holder.SexImage.setImageResource(data.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
            holder.AgeLayout.setBackgroundResource(data.userSex == 1 ? R.drawable.male_shape : R.drawable.female_shape);
        }
        holder.AgeText.setText(age);
        // A null or empty label list hides the flow. Otherwise a new SearchTagsAdapter is built
        // for each bind, so a recycled holder never shows another user's labels.
        if (ListUtils.isEmpty(data.userLabelList)) {
            holder.Tags.setVisibility(View.GONE);
        } else {
            SearchTagsAdapter searchTagsAdapter = new SearchTagsAdapter(mContext);
            searchTagsAdapter.update(data.userLabelList);
            holder.Tags.setAdapter(searchTagsAdapter);
            holder.Tags.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        MyOderData.User data = (MyOderData.User) getItem(position);
        // Clicks on the row return without doing anything.
        if (v == holder.itemView) {
            return;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position.
        return position;
    }
}
