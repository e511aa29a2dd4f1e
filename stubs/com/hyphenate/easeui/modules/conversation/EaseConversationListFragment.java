// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the conversation-list
// fragment; reloads the list on each resume (onRefresh). onItemClick and notifyItemRemove are hooks for the app.
package com.hyphenate.easeui.modules.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.easeui.ui.base.EaseBaseFragment;

public class EaseConversationListFragment extends EaseBaseFragment {
    protected EaseConversationListLayout conversationListLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        conversationListLayout = new EaseConversationListLayout(inflater.getContext());
        return conversationListLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        conversationListLayout.mFragment = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    public void onRefresh() {
        conversationListLayout.loadDefaultData();
    }

    public void onItemClick(View view, int position) {
    }

    public void notifyItemRemove(int position) {
    }
}
