// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): base of the kit's fragments.
package com.hyphenate.easeui.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class EaseBaseFragment extends Fragment {
    protected Activity mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    public void runOnUiThread(Runnable runnable) {
        if (mContext != null) mContext.runOnUiThread(runnable);
    }
}
