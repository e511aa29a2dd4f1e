/*
 * Renders evaluation tags as tappable text chips and records which ones the user picks, in two
 * lists chosen by each tag's isSatisfied flag. A tap flips the chip's selected state, its bold
 * text and the tag's isSelect field together, then adds the tag to its list or removes it. It then
 * calls notifyDataChanged and hands the listener the list for that tag's kind. Callers read the
 * picks through getSelectTags.
 */
package com.talvelor.xiansong.tags;

import android.content.Context;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.EvaluationTagData;
import com.talvelor.xiansong.listener.EvaluationTagClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluationTagsAdapter extends TagAdapter<EvaluationTagData> {
    private Context mContext;
    private SparseArray<View> mViews = new SparseArray<>();
    /**
     * Both lists start empty and change only in the click handler. A tag that arrives with
     * isSelect already true is drawn selected but is in neither list.
     */
    private ArrayList<EvaluationTagData> mSatisfiedList;
    private ArrayList<EvaluationTagData> mUnSatisfiedList;
    private EvaluationTagClickListener mEvaluationTagClickListener;

    public EvaluationTagsAdapter(Context context) {
        this.mContext = context;
        mSatisfiedList = new ArrayList<>();
        mUnSatisfiedList = new ArrayList<>();
    }

    @Override
    public void setData(List<EvaluationTagData> tagDatas) {
    }

    @Override
    public View getView(FlowLayout parent, int position, EvaluationTagData tag) {
        View view = mViews.get(position);
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_tags, null, false);
            mViews.put(position,view);
        }else {
            if(view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        view.setLayoutParams(new  ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));

        final TextView mLabelText = view.findViewById(R.id.label_text);
        mLabelText.setText(tag.tagName);
        // The selected state is restored from the data on each render, because a re-render after
        // notifyDataChanged returns the same cached view for this position.
        mLabelText.setSelected(tag.isSelect);

        mLabelText.setOnClickListener(view1 -> {
            TextPaint paint = mLabelText.getPaint();
            if (mLabelText.isSelected()) {
                paint.setFakeBoldText(false);
                mLabelText.setSelected(false);
                tag.isSelect = false;
                if (tag.isSatisfied) {
                    // ArrayList.remove(Object) drops the first element equal to the tag. If no
                    // element matches, the list is unchanged.
                    mSatisfiedList.remove(tag);
                } else {
                    mUnSatisfiedList.remove(tag);
                }
                notifyDataChanged();
            } else {
                paint.setFakeBoldText(true);
                mLabelText.setSelected(true);
                tag.isSelect = true;
                if (tag.isSatisfied) {
                    mSatisfiedList.add(tag);
                } else {
                    mUnSatisfiedList.add(tag);
                }
                notifyDataChanged();
            }
            // The listener gets the live list of the tapped tag's kind.
            if (mEvaluationTagClickListener != null) {
                mEvaluationTagClickListener.onTagClick(tag.isSatisfied ? mSatisfiedList : mUnSatisfiedList);
            }
        });
        return view;
    }

    /**
     * Returns the adapter's own list rather than a copy, so any change the caller makes shows up
     * in later listener callbacks.
     */
    public ArrayList<EvaluationTagData> getSelectTags(boolean isSatisfied){
        if (isSatisfied) {
            return mSatisfiedList;
        } else {
            return mUnSatisfiedList;
        }
    }

    public void setTagClickListener(EvaluationTagClickListener listener){
        mEvaluationTagClickListener = listener;
    }
}
