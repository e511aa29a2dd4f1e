/*
 * Lists editable profile fields as name and value rows and opens the matching editor when a row is
 * tapped. The constructor builds four popups once, and every later tap reuses them. Before each
 * show, setData loads the field's texts together with the row position and field kind. The age
 * popup is the one case shown without setData. Gender uses a one-time bottom list that writes the
 * choice into the item and posts an EditInfoCallBackEvent on the bus. Integer payloads let a
 * caller refresh only a row's value text through the payload bind path.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.EditInfoData;
import com.talvelor.xiansong.enums.EnumInfo;
import com.talvelor.xiansong.event.EditInfoCallBackEvent;
import com.talvelor.xiansong.popuwindow.EditInfoAgePopup;
import com.talvelor.xiansong.popuwindow.EditInfoCityPopup;
import com.talvelor.xiansong.popuwindow.EditInfoInterestPopup;
import com.talvelor.xiansong.popuwindow.EditInfoPopup;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCAdapter;
import com.talvelor.xiansong.ui.base.recycleview.BaseRCViewHolder;

import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

public class EditInfoAdapter extends BaseRCAdapter<EditInfoAdapter.RCViewHolder> implements Const {
    /**
     * Indexed by the position picked in the gender list: 0 gives the first label and 1 the second.
     */
    private String[] sexArray = {"男", "女"};
    /**
     * Holds the gender list position that was last preselected or picked. It stays -1 until the
     * gender picker first opens.
     */
    int chooseGender = -1;// 性别 0：男，1：女
    /**
     * Shared by the nickname, signature, school, profession, QQ and WX rows. Each tap reconfigures
     * it through setData before showing it.
     */
    private final EditInfoPopup mEditInfoPopup;
    private final EditInfoAgePopup mEditInfoAgePopup;
    private final EditInfoInterestPopup mEditInfoInterestPopup;
    private final EditInfoCityPopup mEditInfoCityPopup;

    public EditInfoAdapter(Context context) {
        super(context);
        // All popups are built once here. The builders below pass isDestroyOnDismiss(false), so
        // the same instances survive across shows.
        mEditInfoPopup = new EditInfoPopup(mContext);
        mEditInfoAgePopup = new EditInfoAgePopup(mContext);
        mEditInfoInterestPopup = new EditInfoInterestPopup(mContext);
        mEditInfoCityPopup = new EditInfoCityPopup(mContext);
    }


    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    public void onBindViewHolder(@NonNull RCViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through the normal bind path. Integer payloads
        // only set the row's value text.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            final EditInfoData item = (EditInfoData) getItem(position);
            holder.ValueText.setText(item.value);
        }
    }

    @Override
    protected void onBindView(final RCViewHolder holder, int position) {
        // The whole row is the click target, and onClickView compares the clicked view against
        // RootView.
        setOnClickListener(holder.RootView);
        final EditInfoData item = (EditInfoData) getItem(position);
        // A recycled holder gets both texts rewritten on each full bind.
        holder.NameText.setText(item.desName);
        // A null or empty value clears what a recycled holder showed.
        holder.ValueText.setText(item.value);
    }

    @Override
    protected void onClickView(RCViewHolder holder, final int position, View v) {
        final EditInfoData item = (EditInfoData) getItem(position);

        if (v == holder.RootView) {
            // item.enumInfo must be non-null, because switching on a null enum throws
            // NullPointerException.
            switch (item.enumInfo) {
                case NICKNAME:
                    // Passes the title, a number, a hint, a flag and placeholder text, followed by
                    // this row's position and field kind.
                    mEditInfoPopup.setData("编辑你的昵称", 8, "一个独特的昵称更容易让对方记住你哦～",
                            true, "请输入昵称", position, item.enumInfo);

                    // Text editors move up with the keyboard and open it at once. Keeping the
                    // popup undestroyed lets the next tap show it again.
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .autoOpenSoftInput(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoPopup)
                            .show();
                    break;
                case SEX:
                    showChooseGender(item, position);
                    break;
                case CITY:
                    mEditInfoCityPopup.setData("输入你所在的城市", position, item.enumInfo);

                    // The city, age and interest popups neither move up for the keyboard nor open
                    // it automatically.
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoCityPopup)
                            .show();
                    break;
                case AGE:
                    // No setData call comes before this show, so the age popup keeps whatever
                    // state it already holds.
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoAgePopup)
                            .show();
                    break;
                case INTEREST:
                    mEditInfoInterestPopup.setData("能代表我的兴趣是？", 4, position, item.enumInfo);

                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoInterestPopup)
                            .show();
                    break;
                case SIGN:
                    mEditInfoPopup.setData("编辑你的个性签名", 50, "编辑个性签名，展示独特的你", true
                            , "请输入个性签名", position, item.enumInfo);

                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .autoOpenSoftInput(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoPopup)
                            .show();
                    break;
                case SCHOOL:
                    // School, profession, QQ and WX pass an empty hint and false, unlike nickname
                    // and signature.
                    mEditInfoPopup.setData("请填写学校", 20, "", false, "请输入学校", position, item.enumInfo);
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .autoOpenSoftInput(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoPopup)
                            .show();
                    break;
                case PROFESSION:
                    mEditInfoPopup.setData("请填写行业", 20, "", false, "请输入行业", position, item.enumInfo);
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .autoOpenSoftInput(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoPopup)
                            .show();
                    break;
                case QQ:
                    mEditInfoPopup.setData("请填写QQ号", 20, "", false, "请输入QQ号", position, item.enumInfo);
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .autoOpenSoftInput(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoPopup)
                            .show();
                    break;
                case WX:
                    mEditInfoPopup.setData("请填写微信号", 20, "", false, "请输入微信号", position, item.enumInfo);
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .autoOpenSoftInput(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(true)
                            .asCustom(mEditInfoPopup)
                            .show();
                    break;
                // Any other field kind does nothing on tap.
                default:
                    break;
            }
        }
    }

    //弹出选择性别
    private void showChooseGender(EditInfoData data, int position) {
        // Preselects the current choice. Any value other than the first label, including an empty
        // one, maps to index 1, and a null value throws.
        chooseGender = data.value.equals("男") ? 0 : 1;
        new XPopup.Builder(mContext)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asBottomList("", new String[]{"男", "女"}, new int[]{}, chooseGender, true, (p, t) -> {
                    // The callback first records the picked index, then writes the label back into
                    // the item, and then posts the event with the row position and the SEX kind.
                    chooseGender = p;
                    data.value = sexArray[p];
                    BUS.post(new EditInfoCallBackEvent(data.value, position, EnumInfo.SEX));
                }, 0, R.layout.common_bottom_item)
                .show();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row slot rather than the data item behind it.
        return position;
    }

    @ViewMapping(R.layout.item_edit_info)
    static class RCViewHolder extends BaseRCViewHolder {

        public RCViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.name_text)
        TextView NameText;

        @BindView(R.id.value_text)
        TextView ValueText;

        @BindView(R.id.root_view)
        View RootView;
    }
}
