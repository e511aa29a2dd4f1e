/*
 * Runs a search screen that keeps up to 20 recent keywords as one comma-joined string in
 * StorageSchema.SEARCH_HISTORY and shows them as tappable tags. initView wires listeners, then
 * loads the stored string into historyList, then builds the tag adapter, in that order. Submitting
 * from the keyboard saves the keyword through saveSearchHistory and opens the result screen;
 * tapping a tag fills the input and opens results too. Each text change toggles the clear button
 * and history panel, then reloads history and rebuilds the adapter.
 */
package com.talvelor.xiansong.ui.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.config.StorageSchema;
import com.talvelor.xiansong.listener.SearchHistoryTagClickListener;
import com.talvelor.xiansong.tags.SearchHistoryTagsAdapter;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import aldevel.appbase.guava.Joiner;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    @BindView(R.id.input_edittext)
    EditText minputEdit;
    @BindView(R.id.btn_search)
    TextView mSearch;

    @BindView(R.id.tfl_searchRecords)
    TagFlowLayout mTagFlowLayout;

    @BindView(R.id.tfl_find)
    TagFlowLayout mFindTagFlowLayout;
    @BindView(R.id.clear_image)
    View mClearView;

    @BindView(R.id.iv_deleteHistory)
    View mDeleteHistory;

    @BindView(R.id.ll_searchHistory)
    LinearLayout mLlSearchHistory;//搜索历史
    @BindView(R.id.ll_empty)

    LinearLayout mLlSearchRecordEmpty;
    @BindView(R.id.no_data_text)
    TextView mTvNoData;
    @BindView(R.id.empty_image)
    View mNoDataView;
    @BindView(R.id.tv_history_title)
    View mHistoryTitleView;


    private static final String TAG = "SearchActivity";

    /**
     * saveSearchHistory trims the list back to this size after prepending.
     */
    private static final int DEFAULT_RECORD_NUMBER = 20;  //只记录20条搜索记录

    private List<String> historyList = new ArrayList<>();
    /**
     * Set true by the keyboard search action and reset to false by any text change.
     */
    public boolean isSearch = false;
    private int mCurrentIndex = 0;
    private SearchHistoryTagsAdapter mRecordsAdapter;

    /**
     * Carries the API 26 requirement of saveSearchHistory, reached through initClick, so lint
     * accepts the call chain.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initView() {
        initClick();
        initHistoryData();
        initHistoryView();
    }

    @Override
    protected void clear() {

    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initClick() {

        minputEdit.addTextChangedListener(this);
        mSearch.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        mHistoryTitleView.setOnClickListener(this);
        minputEdit.findFocus();
        minputEdit.requestFocus();
        minputEdit.setOnFocusChangeListener(this);

        // The search action is consumed even when the input is empty. Only non-empty text is saved
        // and searched, after the keyboard is hidden and focus cleared.
        minputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                isSearch = true;
                hideSoftInput();
                minputEdit.clearFocus();
                if (minputEdit.length() > 0) {
                    saveSearchHistory(minputEdit.getText().toString());
                      JUMPER.searchResult(minputEdit.getText().toString()).startActivity(mContext);
                }

                return true;
            }
            return false;
        });
    }

    void setSearchHistoryEmpty() {
        mTagFlowLayout.setVisibility(View.GONE);
        mTvNoData.setText(R.string.search_record_no_data_text);
        mLlSearchRecordEmpty.setVisibility(View.VISIBLE);
    }

    void setSearchHistory() {
        mTagFlowLayout.setVisibility(View.VISIBLE);
        mTvNoData.setText(R.string.search_record_no_data_text);
        mLlSearchRecordEmpty.setVisibility(View.GONE);
    }

    /**
     * Rebuilds historyList from storage. For example, "a,b" gives [a, b] and "a" gives [a]. The
     * comma branch replaces historyList with a new list, which is then handed to any existing
     * adapter.
     */
    private void initHistoryData() {

        historyList.clear();
        String s = StorageSchema.SEARCH_HISTORY.get();
        if (s.length() == 0) {
            setSearchHistoryEmpty();
            return;
        }
        if (s.contains(",")) {
            List<String> stringList = Arrays.asList(s.split(","));
            historyList = new ArrayList<>(stringList);
        } else {
            historyList.add(s);
        }
        if (historyList.size() == 0) {
            setSearchHistoryEmpty();
        } else {
            setSearchHistory();
        }
        // Null on the first call from initView, because initHistoryView runs afterwards and hands
        // the list in itself.
        if (null != mRecordsAdapter) {
            mRecordsAdapter.setData(historyList);
            mRecordsAdapter.notifyDataChanged();
        }
    }

    /**
     * Each call creates a fresh adapter and re-registers the tag and delete listeners, because
     * afterTextChanged calls it on every edit.
     */
    private void initHistoryView() {
        mRecordsAdapter = new SearchHistoryTagsAdapter(this);
        mRecordsAdapter.update(historyList);
        mTagFlowLayout.setAdapter(mRecordsAdapter);
        // History shows only while the input is empty, as onTextChanged decides.
        mLlSearchHistory.setVisibility(0 == minputEdit.length() ? View.VISIBLE : View.GONE);

        mRecordsAdapter.setOnTagClickListener(new SearchHistoryTagClickListener() {
            @Override
            public void onTagClick(String str) {
                // setText fires the TextWatcher, so the now non-empty input hides the history
                // panel before the result screen opens.
                minputEdit.setText(str);
                minputEdit.setSelection(str.length());
                Const.JUMPER.searchResult(str).startActivity(mContext);
            }
        });

        mDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory list, the adapter and the stored string together, then
                // shows the empty state.
                historyList.clear();
                mRecordsAdapter.update(historyList);
                StorageSchema.SEARCH_HISTORY.delete();
                mTvNoData.setText(R.string.search_record_no_data_text);
                setSearchHistoryEmpty();
            }
        });
    }

    /**
     * An empty or null keyword returns without touching storage. Otherwise the first equal entry
     * is removed and the keyword is prepended. For example, stored "a,b,c" with "b" becomes [b, a,
     * c] and is saved as "b,a,c".
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void saveSearchHistory(String keyword) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String s = StorageSchema.SEARCH_HISTORY.get();
        if (s.length() == 0) {
            list = new ArrayList<>();
        } else {
            if (s.contains(",")) {
                String[] split = s.split(",");
                list = new ArrayList<>(Arrays.asList(split));
            } else {
                list.add(s);
            }
        }
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {  //去掉其中重复项
                if (keyword.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
        }

        list.add(0, keyword);  //最新的搜索记录在最前面

        // Removes one entry only. Twenty stored entries plus a new keyword make 21, and dropping
        // the oldest brings it back to 20.
        if (list.size() > DEFAULT_RECORD_NUMBER) {
            list.remove(list.size() - 1);  //只记录DEFAULT_RECORD_NUMBER条
        }
        // Any null entry is written as empty text.
        String save = Joiner.on(",").useForNull("").join(list);
        StorageSchema.SEARCH_HISTORY.save(save);
        Log.e("SEARCH_HISTORY==", StorageSchema.SEARCH_HISTORY.get());
    }

    public static List<String> getSearchHistory() {
        String s = StorageSchema.SEARCH_HISTORY.get();
        String[] split = s.split(",");
        List<String> strings = new ArrayList<>(Arrays.asList(split));
        // Splitting an empty string yields one empty element. It is cleared so that no history
        // gives an empty list, while "a,b" gives [a, b].
        if (strings.size() == 1 && strings.get(0).equals("")) {
            strings.clear();
        }
        return strings;
    }

    public String getKeyWords() {
        return minputEdit.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isSearch = false;
        if (0 == minputEdit.length()) {
            mClearView.setVisibility(View.GONE);
            mLlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            mClearView.setVisibility(View.VISIBLE);
            mLlSearchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after every edit, so history is re-read from storage and the tag view rebuilt on each
     * keystroke.
     */
    @Override
    public void afterTextChanged(Editable s) {
        initHistoryData();
        initHistoryView();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        // Tapping the search text view closes this screen rather than searching. The clear view
        // empties the input, which fires the watcher and brings the history panel back.
        if (v == mSearch) {
            finish();
        } else if (v == mClearView) {
            minputEdit.setText("");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
