/*
 * Fills account-security setting rows and handles taps on them; each row is backed by an
 * AccountSecurityAdapterData item read from the base adapter by position. onBindView writes the
 * setting name and, when needHint is set, either the bound value or the muted placeholder "未绑定".
 * onClickView then routes a row tap by the same settingName text. It opens the phone check screen,
 * or it starts QQUtils.login or WXUtils.wxLogin when nothing is bound yet.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.AccountSecurityAdapterData;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;
import com.talvelor.xiansong.util.ColorUtils;
import com.talvelor.xiansong.util.thrid.QQUtils;
import com.talvelor.xiansong.util.thrid.WXUtils;

import aldevel.appbase.viewmapping.ViewMapping;

public class AccountSecurityAdapter extends BaseRCAdapter<AccountSecurityAdapter.RCViewHolder> implements Const {

    public AccountSecurityAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }


    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // The whole row is the click target; onClickView compares the clicked view against
        // holder.itemView.
        setOnClickListener(holder.itemView);
        AccountSecurityAdapterData mData = (AccountSecurityAdapterData) getItem(position);
        holder.SettingNameText.setText(mData.settingName);
        if (mData.needHint){
            // Both views are made visible here because a recycled holder may still carry INVISIBLE
            // from an earlier row.
            holder.RightImage.setVisibility(View.VISIBLE);
            holder.ValueText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mData.settingValue)){
                holder.ValueText.setText("未绑定");
                holder.ValueText.setTextColor(ColorUtils.getColor(R.color.text_color_50));
            } else {
                holder.ValueText.setText(mData.settingValue);
                holder.ValueText.setTextColor(ColorUtils.getColor(R.color.primary_color1));
                // A bound "QQ绑定" or "微信绑定" row hides the arrow, which matches onClickView doing
                // nothing for those rows once settingValue is non-empty.
                if ("QQ绑定".equals(mData.settingName) || "微信绑定".equals(mData.settingName)){
                    holder.RightImage.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.RightImage.setVisibility(View.VISIBLE);
            holder.ValueText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        AccountSecurityAdapterData mData = (AccountSecurityAdapterData) getItem(position);
        if (view == holder.itemView) {
            // Dispatch is by exact settingName text, so settingName must be non-null and match
            // these labels; "青少年模式", "黑名单" and any unknown name do nothing.
            switch (mData.settingName) {
                case "手机绑定":
                    JUMPER.checkPhone(mData.settingValue).startActivity(mContext);
                    break;
                case "QQ绑定":
                    if (TextUtils.isEmpty(mData.settingValue)){
                        QQUtils.login();
                    }
                    break;
                case "微信绑定":
                    if (TextUtils.isEmpty(mData.settingValue)){
                        WXUtils.wxLogin();
                    }
                    break;
                case "青少年模式":
                    break;
                case "黑名单":
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @ViewMapping(R.layout.item_account_security)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.setting_name_text)
        TextView SettingNameText;
        @BindView(R.id.value_text)
        TextView ValueText;
        @BindView(R.id.right_image)
        View RightImage;
        //必须实现1个参数的构造器
        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
