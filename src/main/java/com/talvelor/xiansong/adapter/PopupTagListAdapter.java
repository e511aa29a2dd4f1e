/*
 * Shows a list of interest labels, one text row per label, using the layout named on RCViewHolder.
 * BaseRCAdapter supplies the items and creates holders from getHolderClz(). onBindView fills each
 * row from a SystemInterestData.LabelListBean. Rows react to no clicks.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.SystemInterestData;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

public class PopupTagListAdapter extends BaseRCAdapter<PopupTagListAdapter.RCViewHolder> implements Const {
    /**
     * Set through setUserId; none of the code shown here reads it.
     */
    private int mUserId;

    public void setUserId(int userId) {
        mUserId = userId;
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @ViewMapping(R.layout.item_popup_tag)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.tag_text)
        TextView TagText;
        @BindView(R.id.online_view)
        View OnlineView;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

    public PopupTagListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Items must be LabelListBean instances, or this cast throws ClassCastException.
        SystemInterestData.LabelListBean data = (SystemInterestData.LabelListBean) getItem(position);
        // Only the row at position 0 shows OnlineView. Every other row hides it with GONE, which
        // also resets recycled holders that showed it earlier.
        if (position == 0) {
            holder.OnlineView.setVisibility(View.VISIBLE);
        } else {
            holder.OnlineView.setVisibility(View.GONE);
        }
        holder.TagText.setText(data.labelName);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {

    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow positions rather than the label data.
        return position;
    }

}
