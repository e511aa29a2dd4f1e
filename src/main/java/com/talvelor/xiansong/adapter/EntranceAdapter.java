/*
 * Shows one page of entrance icons taken from a shared list, for layouts that split the entries
 * across pages of a fixed size. Each adapter receives the whole list together with a page index
 * and a page size. getItemCount returns this page's share of the list. onBindViewHolder turns each
 * local position into a global index before reading the title and image. A tap passes the entry's
 * url to JumpUtils with mode 1 when its type equals the in-site label and mode 2 otherwise.
 */
package com.talvelor.xiansong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.OperateData;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.util.GlideUtils;
import com.talvelor.xiansong.util.JumpUtils;

import java.util.List;

public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    private Context mContext;                                // 上下文，用作构建和调用加载特定的View
    private List<OperateData.ListDTO> homeEntrances;                               // menus数据集合，包含所有的数据
    private int mIndex;                                      // 页号（第几页）
    private int mPageSize;                                   // 页容量，即该页有多少个item项
    /**
     * Same list reference as homeEntrances. Counts are read from this field and row data from the
     * other.
     */
    private List<OperateData.ListDTO> mDatas;                                      // 全部数据集合，用于计算每页显示的数量
    private final LayoutInflater mLayoutInflater;

    /**
     * 构造方法。
     *
     * @param context      上下文
     * @param homeEntrances 实际数据
     * @param index        页号（第几页）
     * @param pageSize     页容量（该页有多少个item项）
     */
    public EntranceAdapter(Context context, List<OperateData.ListDTO> homeEntrances, int index, int pageSize) {
        super();
        mContext = context;
        this.homeEntrances = homeEntrances;
        mPageSize = pageSize;
        mDatas = homeEntrances;
        mIndex = index;
        mLayoutInflater = LayoutInflater.from(context);
    }

    // 创建View，被LayoutManager所调用
    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 构建一个条目，即创建一个EntranceViewHolder
        return new EntranceViewHolder(mLayoutInflater.inflate(R.layout.item_recycler, null));
    }

    // 绑定数据，在此根据item中控件的类型进行数据的加载
    @Override
    public void onBindViewHolder(EntranceViewHolder holder, int position) {
        // Converts the local position to a global index. Example: with page size 8, position 2 on
        // page index 1 reads global index 10.
        final int pos = position + mIndex * mPageSize;
        holder.entranceNameTextView.setText(homeEntrances.get(pos).title);
        GlideUtils.loadImage(mContext, holder.entranceIconImageView, ConfigManager.getFileUrl() + homeEntrances.get(pos).img);

        // 加载点击事件，使用换算后的全局索引pos
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the global index that was fixed when the row was bound.
                OperateData.ListDTO mood = homeEntrances.get(pos);
                // mood.type must be non-null. Equality with the in-site label selects mode 1, and
                // any other type selects mode 2.
                JumpUtils.jumpFun(mContext, mood.type.equals("站内") ? 1 : 2, mood.url);
            }
        });
    }

    @Override
    public int getItemCount() {
        int num;
        // Example with 19 items and page size 8: page 2 sees 19 <= 24 and shows 19 - 16 = 3 items,
        // while page 0 sees 19 > 8 and shows 8. A page index past the data gives a negative count.
        if (mDatas.size() <= (mIndex + 1) * mPageSize) {   // 数据集合大小小于当前页的最后偏移量
            // 表示当前页已经没有数据或者是最后一页，因此大小就是剩下的数据数量
            num = mDatas.size() - (mIndex * mPageSize);
        } else {
            // 否则，数量是没有问题的
            num = mPageSize;
        }
        return num;
    }

    @Override
    public long getItemId(int position) {
        // Returns the same global index used for binding, so ids stay distinct across pages of one
        // list.
        return position + mIndex * mPageSize;
    }

    /**
     * 自定义的ViewHolder类，里面可以进行资源声明及加载
     */
    class EntranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView entranceIconImageView;                               // 入口的图标
        private TextView entranceNameTextView;                                 // 入口的文本标识

        public EntranceViewHolder(View itemView) {
            super(itemView);
            // Looks up both views once per holder, so binding does not search the view tree each
            // time.
            entranceIconImageView = (ImageView) itemView.findViewById(R.id.icon_image);
            entranceNameTextView = (TextView) itemView.findViewById(R.id.name_text);
        }
    }
}
