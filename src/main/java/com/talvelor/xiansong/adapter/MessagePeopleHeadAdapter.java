/*
 * Lists message-people header rows. Binding only registers a row click, and the click handler is
 * empty, so rows neither show item data nor react to taps.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class MessagePeopleHeadAdapter extends BaseRCAdapter<MessagePeopleHeadAdapter.RCViewHolder> implements Const {
    private int mSize = AutoUtils.getValue(115);

    public MessagePeopleHeadAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Registers the row for clicks, but nothing is written into its avatar or text views here.
        setOnClickListener(holder.itemView);
    }

    /**
     * Intentionally empty: clicks reach this method and are ignored.
     */
    @Override
    protected void onClickView(RCViewHolder viewHolder, int i, View view) {
    }

    @ViewMapping(R.layout.item_head_message_people)
    static class RCViewHolder extends BaseRCViewHolder {

        /**
         * Filled by the matching _ViewBinding class through these ids.
         */
        @BindView(R.id.avatar_image) ImageView AvatarImage;
        @BindView(R.id.sex_image) ImageView SexImage;
        @BindView(R.id.room_type_image) ImageView RoomTypeImage;
        @BindView(R.id.room_type_text) TextView RoomTypeText;

        public RCViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the adapter position.
        return position;
    }
}
