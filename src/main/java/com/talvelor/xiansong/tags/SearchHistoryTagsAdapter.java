/*
 * Displays past search strings as tappable chips, shortening long ones for display. A tap hands
 * the full original string to the listener.
 */
package com.talvelor.xiansong.tags;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.listener.SearchHistoryTagClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchHistoryTagsAdapter extends TagAdapter<String> {
    private Context mContext;
    /**
     * Per-position view cache. A reused view is detached from its former parent before being
     * returned again, because Android will not add a view that already has a parent.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private SearchHistoryTagClickListener mSearchHistoryTagClickListener;

    public SearchHistoryTagsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void setData(List<String> tagDatas) {
    }

    @Override
    public View getView(final FlowLayout parent, int position, final String tagText) {
        View view = mViews.get(position);
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history_tag, null, false);
            mViews.put(position,view);
        }else {
            if(view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // A null inflate root leaves the view without layout params, so wrap-content margin params
        // are set here.
        view.setLayoutParams(new  ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));

        TextView mTvHistory = view.findViewById(R.id.tv_history);
        //文字长度限制在十个以内，超出的部分用省略号显示，若十个字以内的话就显示原文本
        mTvHistory.setText(subStr(tagText,10));
        // Logs the displayed length at error level, under a log tag built from the position.
        Log.e("tagText"+position+"："+"的长度是==",mTvHistory.getText().length()+"");
        mTvHistory.setOnClickListener(view1 -> {
            // The lambda captures the untruncated tagText, so the listener gets the full query
            // rather than the shortened label.
            String selectedTag = getSelectedTag(tagText);
            if (mSearchHistoryTagClickListener != null){
                mSearchHistoryTagClickListener.onTagClick(selectedTag);
            }
        });
        return view;
    }

    public void setOnTagClickListener(SearchHistoryTagClickListener listener){
        mSearchHistoryTagClickListener = listener;
    }

    //截取字符串
    public String subStr(String str,int num) {
        String strs = str;
        if(strs.length() > num){
            strs = str.substring(0,num) + "...";
        }
        return strs;
    }

    /**
     * Returns its argument unchanged.
     */
    public String getSelectedTag(String tagText) {
        return tagText;
    }
}
