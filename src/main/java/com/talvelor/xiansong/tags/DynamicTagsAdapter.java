/*
 * Supplies a FlowLayout with one tag view per position, each showing a label's icon and name, with
 * an optional shared background and text color. Views are cached by position and reused on later
 * renders, so styling applied to a view stays on it until overwritten.
 */
package com.talvelor.xiansong.tags;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.InterestData;
import com.talvelor.xiansong.util.ColorUtils;
import com.talvelor.xiansong.util.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class DynamicTagsAdapter extends TagAdapter<InterestData.LabelListBean> {
    private Context mContext;
    /**
     * Inflated views keyed by position. Entries are never removed, so a position keeps the same
     * view object.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private int mResourceId;
    private int mTextColorId;

    public DynamicTagsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Both ids start at 0, which getView treats as keeping the layout's own styling. New values
     * reach a view only on its next getView.
     */
    public void setBackground(int resourceId, int textColorId){
        this.mResourceId = resourceId;
        this.mTextColorId = textColorId;
    }

    @Override
    public View getView(FlowLayout parent, int position, InterestData.LabelListBean tag) {
        View view = mViews.get(position);
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_dynamic, null, false);
            mViews.put(position,view);
        }else {
            // A cached view may still be attached to its previous parent, and Android refuses to
            // add a view that already has one, so it is detached first.
            if(view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // Inflating with a null root drops the layout file's root params, so wrap-content margin
        // params are supplied here.
        view.setLayoutParams(new  ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));

        TextView mLabelText = view.findViewById(R.id.label_text);
        LinearLayout mTagRoot = view.findViewById(R.id.tag_root);
        if (mTextColorId != 0) {
            mLabelText.setTextColor(ColorUtils.getColor(mTextColorId));
        }
        if (mResourceId != 0) {
            mTagRoot.setBackgroundResource(mResourceId);
        }
        ImageView mLabelImage = view.findViewById(R.id.label_image);
        GlideUtils.loadImage(mContext,mLabelImage,tag.labelIcon);
        mLabelText.setText(tag.labelName);

        return view;
    }

    @Override
    public void setData(List<InterestData.LabelListBean> tagDatas) {
    }
}
