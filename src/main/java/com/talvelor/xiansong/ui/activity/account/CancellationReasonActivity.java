/*
 * Lets the user pick one of four cancellation reasons and type optional feedback, then opens the
 * next cancellation step with both. Each of the four row views maps to an indicator image. mViews
 * keeps the images in the same order as the contents strings, so the index of the selected image
 * picks the reason text. Exactly one image is selected at a time, starting with the first.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import java.util.ArrayList;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_cancellation_reason)
public class CancellationReasonActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CancellationReasonActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.fun_1)
    View mFun1;
    @BindView(R.id.fun_2)
    View mFun2;
    @BindView(R.id.fun_3)
    View mFun3;
    @BindView(R.id.fun_4)
    View mFun4;
    @BindView(R.id.fun_5)
    View mFun5;
    @BindView(R.id.feedback_edit)
    EditText mFeedBackEdit;
    @BindView(R.id.next_text)
    View mNextText;
    @BindView(R.id.fun_1_image)
    ImageView mFun1Image;
    @BindView(R.id.fun_2_image)
    ImageView mFun2Image;
    @BindView(R.id.fun_3_image)
    ImageView mFun3Image;
    @BindView(R.id.fun_4_image)
    ImageView mFun4Image;

    /**
     * Holds the indicator images in row order. Index i must line up with contents[i] for getNote
     * to return the right text.
     */
    private ArrayList<ImageView> mViews;

    /**
     * Holds one reason text per indicator image in mViews. It is filled in initView after
     * initList, which works because the texts are read only on a click.
     */
    private String[] contents;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected void clear() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initList();
        contents = new String[]{"本机号码不再使用", "使用其他账号登录", "对产品体验及服务不满意", "其他"};
    }



    /**
     * Pre-selects the first option, so getNote returns a reason even if the user never taps a row.
     */
    private void initList() {
        mFun1Image.setSelected(true);
        mViews = new ArrayList<>();
        mViews.add(mFun1Image);
        mViews.add(mFun2Image);
        mViews.add(mFun3Image);
        mViews.add(mFun4Image);
    }

    private void initTitle() {
        mTitleView.setText("注销原因");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mFun1.setOnClickListener(this);
        mFun2.setOnClickListener(this);
        mFun3.setOnClickListener(this);
        mFun4.setOnClickListener(this);
        mNextText.setOnClickListener(this);
    }

    /**
     * Shows mFun5 only while the fourth option is chosen. That check runs before the early return,
     * so tapping the already selected fourth row again keeps mFun5 visible. Otherwise the method
     * selects the tapped image and clears the other three; for example, tapping row 3 after row 1
     * leaves only mFun3Image selected.
     */
    private void changeView(ImageView view) {
        if (view == mFun4Image)//判断是否展开id
            mFun5.setVisibility(View.VISIBLE);
        else
            mFun5.setVisibility(View.GONE);
        if (view.isSelected())
            return;
        for (ImageView v : mViews)//遍历不相等的都为false，相等的为true
        {
            if (view == v)
                v.setSelected(true);
            else
                v.setSelected(false);
        }
    }

    /**
     * Returns the text at the index of the first selected image; for example, a selected
     * mFun2Image gives contents[1]. The empty string comes back only if no image is selected.
     */
    private String getNote() {
        for (int i = 0; i < mViews.size(); ++i) {
            if (mViews.get(i).isSelected())
                return contents[i];
        }
        return "";
    }


    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) return;

        if (v == mBackView) finish();
        else if (v == mFun1) changeView(mFun1Image);
        else if (v == mFun2) changeView(mFun2Image);
        else if (v == mFun3) changeView(mFun3Image);
        else if (v == mFun4) changeView(mFun4Image);
        else if (v == mNextText) {
            // The feedback text is read whichever option is selected, including when mFun5 is
            // hidden.
            JUMPER.cancellationPhone(getNote(), mFeedBackEdit.getText().toString()).startActivity(mContext);
        }
    }
}
