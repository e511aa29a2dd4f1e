/*
 * Shows a list of HistoryItemData rows as single-line address labels. When a row is tapped, it
 * posts the chosen item with the caller's source tag on BUS and closes the hosting
 * SelectAddressActivity. If setSource is never called, the event carries a null source.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.HistoryItemData;
import com.talvelor.xiansong.event.ChooseAddressEvent;
import com.talvelor.xiansong.ui.activity.SelectAddressActivity;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

public class SelectAddressAdapter extends BaseRCAdapter<SelectAddressAdapter.RCViewHolder> implements Const {
    private String mSource;
    public SelectAddressAdapter(Context context) {
        super(context);
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.itemView);
        HistoryItemData item = (HistoryItemData) getItem(position);
        // An empty or null address shows only the name; otherwise address and name are joined
        // without a separator, so "A" and "B" give "AB".
        holder.AddressText.setText(TextUtils.isEmpty(item.address)?item.name:(item.address + item.name));
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        HistoryItemData item = (HistoryItemData) getItem(position);
        if (view == holder.itemView) {
            // The event is posted before finish. The cast requires the adapter to be built with a
            // SelectAddressActivity context, or it throws ClassCastException.
            BUS.post(new ChooseAddressEvent(item,mSource));
            ((SelectAddressActivity) mContext).finish();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @ViewMapping(R.layout.item_select_address)
    static
    class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.address_text)
        TextView AddressText;
        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
