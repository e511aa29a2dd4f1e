/*
 * Renders system interest labels as read-only chips, each an icon loaded through GlideUtils next
 * to a name, with no click handling or selection state. Each position's view is inflated once and
 * cached. It is detached from any previous parent before being returned again.
 */
package com.talvelor.xiansong.tags;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.SystemInterestData;
import com.talvelor.xiansong.util.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchTagsAdapter extends TagAdapter<SystemInterestData.LabelListBean> {
    private Context mContext;
    private SparseArray<View> mViews = new SparseArray<>();

    public SearchTagsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void setData(List<SystemInterestData.LabelListBean> tagDatas) {
    }

    @Override
    public View getView(final FlowLayout parent, int position, final SystemInterestData.LabelListBean tag) {
        // Cached views are never evicted. A later render at the same position rebinds the icon and
        // text onto the cached view.
        View view = mViews.get(position);
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_tags, null, false);
            mViews.put(position,view);
        }else {
            if(view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // Inflating with a null root leaves the view without params, so wrap-content margin params
        // are supplied here.
        view.setLayoutParams(new  ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));

        TextView mLabelText = view.findViewById(R.id.label_text);
        ImageView mLabelImage = view.findViewById(R.id.label_image);
        GlideUtils.loadImage(mContext,mLabelImage,tag.labelIcon);
        mLabelText.setText(tag.labelName);

        return view;
    }
}
