/*
 * Shows a splash-screen ad image that the operations endpoint supplies, and opens that ad's link
 * when the image is tapped. initView sets the click listener first and then requests the
 * "kaiping-h5" data. The callback stores the returned list in a field and loads the first entry's
 * image from the configured file URL plus its path. The click handler reads the same field, so a
 * tap before a non-empty response has arrived does nothing.
 */
package com.talvelor.xiansong.ui.fragment.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.HomeData;
import com.talvelor.xiansong.data.OperateData;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.ui.base.BaseFragment;
import com.talvelor.xiansong.util.GlideUtils;
import com.talvelor.xiansong.util.JumpUtils;
import com.talvelor.xiansong.util.ListUtils;

import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_ad_splash)
public class SplashAdFragment extends BaseFragment {

    private static final String TAG = "SplashAdFragment";
    @BindView(R.id.ad_image)
    ImageView mAdImage;

    private HomeData.ListDTO kaiPingAd;
    /**
     * Written by the API callback and read by the click listener; it is null until the response
     * arrives.
     */
    private List<OperateData.ListDTO> list;

    public static SplashAdFragment newInstance() {
        return new SplashAdFragment();
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }


    @Override
    protected void initView() {
        mAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(list)) {
                    // Only the first entry is used: a type of "站内" selects jump mode 1 and any
                    // other type selects mode 2.
                    JumpUtils.jumpFun(mContext, list.get(0).type.equals("站内") ? 1:2, list.get(0).url);
                }
            }
        });
        API.operate("kaiping-h5", data -> {
            if (data.check()) {
                list = data.data.list;
                if (!ListUtils.isEmpty(list)) {
                    // The image path is relative, so it is prefixed with ConfigManager's file URL;
                    // for example "/ad/a.png" is appended to that base.
                    GlideUtils.loadImage(mContext, mAdImage, ConfigManager.getFileUrl() + list.get(0).img);
                }
            }

        });
    }

    @Override
    protected void clear() {

    }

}
