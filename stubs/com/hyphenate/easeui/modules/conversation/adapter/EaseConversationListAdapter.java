// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): conversation rows built in code
// (avatar, name, last message, date, unread count), or the app's empty layout when there are none.
package com.hyphenate.easeui.modules.conversation.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows are built in code with a fixed child order (avatar, then a title and last-message column,
 * then a date and unread column) that onBindViewHolder reads back by index, so changing createRow
 * means changing those lookups too.
 */
public class EaseConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Title, date, content text sizes (px) and title, date colours; 0 keeps the default. */
    public final int[] textStyle = new int[5];
    private List<EaseConversationInfo> mData = new ArrayList<>();
    private int mEmptyLayoutId;
    private View.OnClickListener mOnClick;
    private View.OnLongClickListener mOnLongClick;

    public void setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
        notifyDataSetChanged();
    }

    public void setData(List<EaseConversationInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public EaseConversationInfo getItem(int position) {
        return mData.get(position);
    }

    /** The row's tag is its position. */
    public void setItemListeners(View.OnClickListener onClick, View.OnLongClickListener onLongClick) {
        mOnClick = onClick;
        mOnLongClick = onLongClick;
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() && mEmptyLayoutId != 0 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.isEmpty() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 1 ? LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, parent, false) : createRow(parent);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private View createRow(ViewGroup parent) {
        int p = (int) EaseCommonUtils.dip2px(parent.getContext(), 12);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        row.setPadding(p, p, p, p);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(p * 4, p * 4));
        for (int i = 0; i < 2; i++) {
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(i == 0 ? Gravity.START : Gravity.END);
            column.setPadding(p, 0, 0, 0);
            TextView first = new TextView(parent.getContext());
            TextView second = new TextView(parent.getContext());
            second.setSingleLine(true);
            column.addView(first);
            column.addView(second);
            row.addView(column, new LinearLayout.LayoutParams(i == 0 ? 0 : -2, -2, i == 0 ? 1 : 0));
        }
        TextView unread = (TextView) ((ViewGroup) row.getChildAt(2)).getChildAt(1);
        unread.setTextColor(Color.WHITE);
        unread.setPadding(p / 2, 0, p / 2, 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(p);
        badge.setColor(Color.RED);
        unread.setBackground(badge);
        return row;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mData.isEmpty()) return;
        ViewGroup row = (ViewGroup) holder.itemView;
        TextView title = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        TextView content = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1);
        TextView date = (TextView) ((ViewGroup) row.getChildAt(2)).getChildAt(0);
        TextView unread = (TextView) ((ViewGroup) row.getChildAt(2)).getChildAt(1);
        EMConversation conversation = (EMConversation) mData.get(position).getInfo();
        EaseCommonUtils.setUserNick(conversation.conversationId(), title);
        EaseCommonUtils.setUserAvatar(conversation.conversationId(), (ImageView) row.getChildAt(0), null, true);
        EMMessage last = conversation.getLastMessage();
        // Only text shows its content and images and videos a label; every other type shows
        // "[消息]", whereas the kit gives each type, such as voice or file, its own digest.
        content.setText(last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage()
                : last.getType() == EMMessage.Type.IMAGE ? "[图片]" : last.getType() == EMMessage.Type.VIDEO ? "[视频]" : "[消息]");
        date.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(mData.get(position).getTimestamp())));
        int count = conversation.getUnreadMsgCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        TextView[] views = {title, date, content};
        for (int i = 0; i < 5; i++) {
            if (textStyle[i] != 0 && i < 3) views[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle[i]);
            if (textStyle[i] != 0 && i >= 3) views[i - 3].setTextColor(textStyle[i]);
        }
        row.setTag(position);
        row.setOnClickListener(mOnClick);
        row.setOnLongClickListener(mOnLongClick);
    }
}
