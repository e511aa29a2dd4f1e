/*
 * RecyclerView adapter that shows one foot_chat_info row for each element of the given list. The
 * elements are only counted, never read, and binding leaves each inflated row as the layout
 * defines it.
 */
package com.talvelor.xiansong.ui.activity.im.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.xiansong.R;

import java.util.List;

public class ChatFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Must not be null, since getItemCount calls size on it.
     */
    private List mData;

    public ChatFootAdapter(Context context, List list) {
        this.mContext = context;
        this.mData = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.foot_chat_info, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds only the row view; no child views are looked up.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
