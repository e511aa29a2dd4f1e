/*
 * Renders SettingData rows with a name, a value and an optional marker dot, and turns a row tap
 * into an action chosen by the row's name text. A tap either opens another screen through JUMPER
 * or, for the cache row, asks for confirmation, clears the cache and posts a SettingEvent on BUS.
 * Which row is which depends on the exact label strings used in both onBindView and onClickView.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.SettingData;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.enums.EnumSetting;
import com.talvelor.xiansong.event.SettingEvent;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.CacheUtil;
import com.talvelor.xiansong.util.ColorUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class SettingAdapter extends BaseRCAdapter<SettingAdapter.RCViewHolder> implements Const {

    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.itemView);
        SettingData item = (SettingData) getItem(position);
        holder.SettingNameText.setText(item.settingName);
        holder.ValueText.setText(item.settingValue);
        // INVISIBLE, not GONE, keeps the marker's space, so the row layout does not shift when the
        // marker toggles.
        if (item.isShowRed) holder.MessageView.setVisibility(View.VISIBLE);
        else{
            holder.MessageView.setVisibility(View.INVISIBLE);
        }
        // settingName must be non-null here. Only the account-cancellation row gets the alternate
        // value color, and the else branch resets the color because recycled holders keep the last
        // color set.
        if (item.settingName.equals("注销账号")){
            holder.ValueText.setTextColor(ColorUtils.getColor(R.color.color_eb6b65));
        }
        else{
            holder.ValueText.setTextColor(ColorUtils.getColor(R.color.text_color_50));
        }

    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        SettingData item = (SettingData) getItem(position);
        if (view == holder.itemView) {
            // Switching on a String calls its hashCode, so a null settingName throws, and a name
            // that matches none of the cases is ignored.
            switch (item.settingName){
                case "勿扰模式":
                    break;
                case "新消息提醒":
                    JUMPER.messageTips().startActivity(mContext);
                    break;
                case "更换绑定手机号":
                    // The row's current value is passed on as the phone extra.
                    JUMPER.checkPhone(item.settingValue).startActivity(mContext);
                    break;
                case "清除缓存":
                    CommonDialog.showNoContentDialog("确定清除吗?", "确定", "取消", () -> {
                        CacheUtil.clearAppCacheData(mContext);
                        ToastUtil.showMessage("清除成功");
                        // The row position goes with the event so the listener knows which row the
                        // cleared cache belongs to.
                        BUS.post(new SettingEvent(EnumSetting.CACHE,position));
                    }, () -> {
                    });
                    break;
                case "隐私协议":
                    JUMPER.webview("隐私协议","http://www.privacy-site.example/yingsi.html").startActivity(mContext);
                    break;
                case "关于我们":
                    JUMPER.about().startActivity(mContext);
                    break;
                case "注销账号":
                    JUMPER.cancellationAccount().startActivity(mContext);
                    break;
            }

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @ViewMapping(R.layout.item_setting)
    static
    class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.setting_name_text)
        TextView SettingNameText;
        @BindView(R.id.message_bg)
        View MessageView;
        @BindView(R.id.value_text)
        TextView ValueText;
        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
