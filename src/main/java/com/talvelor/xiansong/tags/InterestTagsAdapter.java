/*
 * Shows interest labels as icon-and-name chips and lets the user pick up to mMaxCount of them.
 * Whether a tag is picked is held by the chip root's selected flag, not by the label data. A tap
 * toggles that flag, keeps mCurrentCount and the tags list in step, and then reports the whole
 * list to the listener. Views are cached by position, so the flag stays on the view when the
 * layout renders it again.
 */
package com.talvelor.xiansong.tags;

import android.content.Context;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.InterestData;
import com.talvelor.xiansong.listener.IntersTagClickListener;
import com.talvelor.xiansong.util.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class InterestTagsAdapter extends TagAdapter<InterestData.LabelListBean> {
    private Context mContext;
    private SparseArray<View> mViews = new SparseArray<>();
    /**
     * Tracks tags.size(). It goes up or down only in the same branch as an add to or remove from
     * tags.
     */
    private int mCurrentCount;
    /**
     * Stays 0 until setMaxCount is called. While it is 0, the check below fails for every
     * unselected tag, so none can be picked.
     */
    private int mMaxCount;
    private final ArrayList<InterestData.LabelListBean> tags;
    private IntersTagClickListener mIntersTagClickListener;

    public InterestTagsAdapter(Context context) {
        this.mContext = context;
        this.tags = new ArrayList<>();
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    @Override
    public void setData(List<InterestData.LabelListBean> tagDatas) {
    }

    @Override
    public View getView(final FlowLayout parent, int position, final InterestData.LabelListBean tag) {
        View view = mViews.get(position);
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_interest_tags, null, false);
            mViews.put(position,view);
        }else {
            if(view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        view.setLayoutParams(new  ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));

        TextView mLabelText = view.findViewById(R.id.label_text);
        ImageView mLabelImage = view.findViewById(R.id.label_image);
        LinearLayout mTagRoot = view.findViewById(R.id.tag_root);

        mLabelText.setText(tag.labelName);
        GlideUtils.loadImage(mContext,mLabelImage,tag.labelIcon);

        mTagRoot.setOnClickListener(view1 -> {
            TextPaint paint = mLabelText.getPaint();
            if(mTagRoot.isSelected()){
                paint.setFakeBoldText(false);
                mLabelText.setSelected(false);
                mTagRoot.setSelected(false);
                mCurrentCount--;
                tags.remove(tag);
            }else if(mCurrentCount < mMaxCount){
                paint.setFakeBoldText(true);
                mLabelText.setSelected(true);
                mTagRoot.setSelected(true);
                mCurrentCount++;
                tags.add(tag);
            }
            if (mIntersTagClickListener != null){
                mIntersTagClickListener.onTagClick(tags);
            }
        });
        return view;
    }

    /**
     * Returns the live list itself, with tags in the order they were picked.
     */
    public ArrayList<InterestData.LabelListBean> getSelectTags(){
        return tags;
    }

    public void setTagClickListener(IntersTagClickListener listener){
        mIntersTagClickListener = listener;
    }
}
