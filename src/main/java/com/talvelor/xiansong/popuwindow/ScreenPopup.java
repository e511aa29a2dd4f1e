/*
 * Bottom sheet listing five fixed filter options in a two-column grid backed by ScreenAdapter.
 * Closing discards the choice, while Save closes the sheet and then posts a ScreenEvent carrying
 * the adapter's selected position on the bus.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.stx.xhb.androidx.XBannerUtils;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.ScreenAdapter;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.ScreenData;
import com.talvelor.xiansong.event.ScreenEvent;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.view.GridSpacingItemDecoration;

import java.util.ArrayList;

public class ScreenPopup extends BottomPopupView implements View.OnClickListener, Const {

    private ImageView mCloseImage;
    private TextView mTitleText;
    private TextView mCountText;
    private RecyclerView mRecycler;
    private TextView mSaveText;

    public ScreenPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy.
        BUS.register(this);
        mCloseImage = (ImageView) findViewById(R.id.close_image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mCountText = (TextView) findViewById(R.id.count_text);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mSaveText = (TextView) findViewById(R.id.save_text);
        mTitleText.setText("全部筛选");
        // initRecycler must run before initRecyclerData because it creates mAdapter, which the
        // data step fills.
        initClick();
        initRecycler();
        initRecyclerData();
    }

    private void initRecyclerData() {
        // List order fixes the positions the adapter reports, from index 0 for the first entry to
        // index 4 for the last, so a receiver mapping positions back to options depends on this
        // order.
        ArrayList<ScreenData> data = new ArrayList<>();
        data.add(new ScreenData("仅“要”物品信息优先"));
        data.add(new ScreenData("仅“送”物品信息优先"));
        data.add(new ScreenData("仅“换”物品信息优先"));
        data.add(new ScreenData("仅支持线下自取物品信息优先"));
        data.add(new ScreenData("仅支持邮寄物品信息优先"));
        mAdapter.updateList(data);
    }

    private ScreenAdapter mAdapter;

    private void initRecycler() {
        // Two columns, matching the span count given to the spacing decoration below; the 14 dp
        // gap is converted to pixels for the current screen density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(2, XBannerUtils.dp2px(getContext(), 14.0f), true));
        mAdapter = new ScreenAdapter(getContext());
        // The RecyclerView holds the wrapper, but data goes directly to mAdapter, which the
        // wrapper wraps.
        RCWrapperAdapter adapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(adapter);
    }

    private void initClick() {
        mCloseImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseImage) {
            dismissWith(() -> {

            });
        } else if (v == mSaveText) {
            dismissWith(() -> {
                // The selection is read after the closing animation completes, so it reflects the
                // last tap before Save.
                BUS.post(new ScreenEvent(mAdapter.getSelectPosition()));
            });
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BUS.unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_screen;
    }

}
