/*
 * Shows blocked chat contacts, one row per BlackListData, with an avatar, a nickname, an age badge
 * coloured by sex, and a long-press menu. Choosing the single "解除" entry removes the user's chatId
 * from the Hyphenate contact blacklist. It then drops the row from the adapter and posts
 * RemoveBlackEvent on BUS so other listeners can refresh. Plain taps are ignored because
 * onClickView is empty.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lxj.xpopup.XPopup;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.BlackListData;
import com.talvelor.xiansong.event.RemoveBlackEvent;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.GlideUtils;

import java.util.Calendar;
import java.util.Date;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class BlackListAdapter extends BaseRCAdapter<BlackListAdapter.RCViewHolder> implements Const {

    @Override
    protected Class getHolderClz() {
        return BlackListAdapter.RCViewHolder.class;
    }

    public BlackListAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Avatar size in layout units, scaled once per adapter by AutoUtils and passed to the circular
     * Glide load.
     */
    int Size = AutoUtils.getValue(144);

    @Override
    protected void onBindView(BlackListAdapter.RCViewHolder holder, int position) {
        BlackListData mData = (BlackListData) getItem(position);
        holder.NameText.setText(mData.nickName);
        // Age stays "0" when the birthday is missing or not positive. Otherwise it is only the
        // difference in calendar years, ignoring month and day.
        String userAge = "0";
        if (mData.userBirthday != null && mData.userBirthday > 0){
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(mData.userBirthday));
            int year = c.get(Calendar.YEAR);
            Calendar c1 = Calendar.getInstance();
            // A birth year equal to the current year shows "1" instead of "0". A birth year five
            // years back shows "5" even if the birthday has not come yet this year.
            userAge = (c1.get(Calendar.YEAR) - year == 0 ? 1 : c1.get(Calendar.YEAR) - year) + "";
        }
        GlideUtils.loadCircleImage(mContext,holder.AvatarImage,mData.userIcon,Size,R.mipmap.default_avatar);
        // A null or -1 sex falls back to the male icon and badge; 1 is male, and every other value
        // gets the female pair.
        if (mData.userSex == null || mData.userSex == -1){
            holder.SexImage.setImageResource(R.mipmap.male_icon);
            holder.AgeLayout.setBackgroundResource(R.drawable.male_shape);
        } else {
            holder.SexImage.setImageResource(mData.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
            holder.AgeLayout.setBackgroundResource(mData.userSex == 1 ? R.drawable.male_shape : R.drawable.female_shape);
        }
        holder.AgeText.setText(userAge);
        // The listener is set again on every bind and captures this bind's mData and position for
        // the later removal.
        holder.itemView.setOnLongClickListener(view -> {
//            长按
            new XPopup.Builder(mContext)
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .asBottomList("",
                            new String[]{"解除"},
                            new int[]{R.mipmap.item_delete_icon},
                            -1, true, (position1, text) -> {
                        try {
                            // The server-side removal runs first; if it throws HyphenateException,
                            // the row stays and no event is posted.
                            EMClient.getInstance().contactManager().removeUserFromBlackList(mData.chatId);
                            removeAt(position);
                            BUS.post(new RemoveBlackEvent());
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }, 0, R.layout.common_bottom_item)
                    .show();
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    @Override
    protected void onClickView(BlackListAdapter.RCViewHolder holder, int position, View view) {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @ViewMapping(R.layout.item_black_list)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.avatar_image)
        ImageView AvatarImage;
        @BindView(R.id.name_text)
        TextView NameText;
        @BindView(R.id.age_layout)
        LinearLayout AgeLayout;
        @BindView(R.id.age_text)
        TextView AgeText;
        @BindView(R.id.sex_image)
        ImageView SexImage;
        //必须实现1个参数的构造器
        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
