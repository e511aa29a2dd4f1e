/*
 * Shows a list of filter choices, each a selectable text chip, and lets at most one be selected at
 * a time. The selection lives in two fields: lastPosition holds the chosen adapter position and
 * lastHolder the holder currently drawing it. onBindView refreshes the chip's selected look from
 * lastPosition. The click listener it installs moves or clears the selection. Callers read the
 * result through getSelectPosition().
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.ScreenData;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class ScreenAdapter extends BaseRCAdapter<ScreenAdapter.RCViewHolder> implements Const {
    /**
     * Holder that shows the selected chip. Null when nothing is selected, or when the selected row
     * has not been bound since the selection was set.
     */
    private RCViewHolder lastHolder;
    int Size = AutoUtils.getValue(144);
    /**
     * -1 means nothing is selected. That is also the starting state.
     */
    private int lastPosition = -1;

    public int getSelectPosition() {
        // Returns -1 when no chip is selected.
        return lastPosition;
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @ViewMapping(R.layout.item_screen)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.tags_text)
        TextView TagsText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ScreenAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        ScreenData data = (ScreenData) getItem(position);
        holder.TagsText.setText(data.name);
        // Holders are recycled, so each bind shows this position's selection, and the holder now
        // showing the selected position is the one a later tap deselects.
        holder.TagsText.setSelected(position == lastPosition);
        if (position == lastPosition) {
            lastHolder = holder;
        }
        // A new listener is set on every bind. It captures this bind's position and holder, so a
        // recycled holder acts for the row it now shows.
        holder.TagsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the chip that is already selected clears the selection. lastHolder is
                // expected to be set here, because the selected row's bind or click assigned it.
                if (lastPosition == position) {
                    lastHolder.TagsText.setSelected(false);
                    lastPosition = -1;
                    lastHolder = null;
                } else {
                    // Switching the selection un-highlights the old chip first, if its holder is
                    // known. Then the tapped chip becomes the single selected one.
                    if (lastHolder != null) {
                        lastHolder.TagsText.setSelected(false);
                    }
                    holder.TagsText.setSelected(true);
                    lastHolder = holder;
                    lastPosition = position;
                }
            }
        });
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {

    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

}
