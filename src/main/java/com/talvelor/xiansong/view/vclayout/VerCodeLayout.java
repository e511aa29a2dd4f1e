/*
 * Gathers the EditText views found anywhere under this layout into one ordered list of one-digit
 * boxes, then wires each box by its list position. Typing moves focus to the next box, and
 * pressing delete in an empty box clears and focuses the one before it. After each text change,
 * the listener gets the joined digits, but only when no box is empty. The listener's second
 * argument is always true.
 */
package com.talvelor.xiansong.view.vclayout;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入框：布局中作为子 View 的 EditText 依次各输入一位数字，输入后焦点后移，删除时回退。
 * 全部填满时回调 OnCompleteListener。
 */
public class VerCodeLayout extends LinearLayout {
    /**
     * The boxes in depth-first child order. Box i passes focus to i+1 and steps back to i-1.
     */
    private final List<EditText> mEditTexts = new ArrayList<>();
    private OnCompleteListener mOnCompleteListener;

    public interface OnCompleteListener {
        void onComplete(String content, boolean isInputComplete);
    }

    public VerCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All boxes must be collected before any is wired, since initEdit reads the neighbours on
        // both sides by index.
        collect(this);
        for (int i = 0; i < mEditTexts.size(); i++) {
            initEdit(i);
        }
    }

    /**
     * Walks the tree depth-first, so LinearLayout[a, FrameLayout[b], c] gives [a, b, c].
     */
    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                mEditTexts.add((EditText) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void initEdit(final int index) {
        final EditText edit = mEditTexts.get(index);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each box holds at most one character, so a further digit typed into a filled box is
        // rejected.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box keeps focus, and a box that became empty does not move focus.
                if (s.length() > 0 && index < mEditTexts.size() - 1) {
                    mEditTexts.get(index + 1).requestFocus();
                }
                notifyComplete();
            }
        });
        // 当前框为空时按删除键：清空并回到上一个框
        edit.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_DOWN handles each key press once. Returning false for a
            // non-empty box lets the default delete remove its digit. With boxes "1", "2", "" and
            // focus on the third, delete clears "2" and focuses the second box.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && edit.length() == 0 && index > 0) {
                EditText previous = mEditTexts.get(index - 1);
                previous.setText("");
                previous.requestFocus();
                return true;
            }
            return false;
        });
    }

    /**
     * Runs after every change, so editing a box of an already full set reports again. Boxes "1",
     * "2", "3", "4" give "1234".
     */
    private void notifyComplete() {
        StringBuilder sb = new StringBuilder();
        boolean complete = true;
        for (EditText edit : mEditTexts) {
            sb.append(edit.getText());
            complete &= edit.length() > 0;
        }
        // 调用方在回调里直接登录，所以只在全部填满时回调
        if (complete && mOnCompleteListener != null) {
            mOnCompleteListener.onComplete(sb.toString(), true);
        }
    }

    /**
     * Hands out the field itself, in focus order.
     */
    public List<EditText> getEditTexts() {
        return mEditTexts;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }
}
