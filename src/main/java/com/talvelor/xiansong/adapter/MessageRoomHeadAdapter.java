/*
 * Lists message-room header rows. Binding only registers a row click, and the click handler does
 * nothing, so the cover and name views keep their layout defaults.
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

public class MessageRoomHeadAdapter extends BaseRCAdapter<MessageRoomHeadAdapter.RCViewHolder> implements Const {
    private int mSize = AutoUtils.getValue(156);

    public MessageRoomHeadAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Only the click registration happens; no item data is read or shown.
        setOnClickListener(holder.itemView);
    }

    /**
     * Left empty, so taps on room rows have no effect.
     */
    @Override
    protected void onClickView(RCViewHolder viewHolder, int i, View view) {
    }

    @ViewMapping(R.layout.item_head_message_room)
    static class RCViewHolder extends BaseRCViewHolder {

        /**
         * Filled by the matching _ViewBinding class through these ids.
         */
        @BindView(R.id.room_cover_image) ImageView RoomCoverImage;
        @BindView(R.id.room_name_text) TextView RoomNameText;

        public RCViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the adapter position, so it is stable only while items keep their
        // positions.
        return position;
    }
}
