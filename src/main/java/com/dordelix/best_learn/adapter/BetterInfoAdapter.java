/*
 * Lists BetterInfo items, showing each title plus either its creation time or a map button,
 * depending on a type fixed when the adapter is built. In map mode the second text view gets a
 * button background and opens MapViewActivity with the item's address. The data list is held by
 * reference and can be extended, replaced or cleared, none of which refreshes the view by itself.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.BetterInfo;
import com.dordelix.best_learn.ui.MapViewActivity;

import java.util.List;

/**
 * 动态or新闻-列表Adapter
 */
public class BetterInfoAdapter extends BaseAdapter {

    protected static final String TAG = BetterInfoAdapter.class.getSimpleName();

    /**
     * 正常类型：显示创建时间
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 非正常类型：显示地图按钮
     */
    public static final int TYPE_UNNORMAL = 0;

    /**
     * 列表数据
     */
    private List<BetterInfo> mDataList;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Used by the two-argument constructor; any value other than TYPE_NORMAL, not only
     * TYPE_UNNORMAL, selects the map mode in getView.
     */
    private int mType = TYPE_NORMAL;

    /**
     * @param context  上下文
     * @param dataList 列表数据
     */
    public BetterInfoAdapter(Context context, List<BetterInfo> dataList) {
        super();
        mContext = context;
        mDataList = dataList;
    }

    public BetterInfoAdapter(Context context, List<BetterInfo> dataList, int type) {
        super();
        mContext = context;
        mDataList = dataList;
        mType = type;
    }

    /**
     * 添加数据源
     *
     * @param promiseAppealList
     */
    public void addDateSource(List<BetterInfo> promiseAppealList) {
        // Appends to the same list object the caller passed in, so the caller's list grows too.
        mDataList.addAll(promiseAppealList);
    }

    /**
     * Returns the live list, not a copy; changes made through it show up on the next refresh.
     */
    public List<BetterInfo> getDataList() {
        return mDataList;
    }

    public void setmDataList(List<BetterInfo> mDataList) {
        this.mDataList = mDataList;
    }

    public void clear() {
        mDataList.clear();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_better_news_dynamic, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BetterInfo betterInfo = mDataList.get(position);
        if (betterInfo != null) {
            viewHolder.tv_title.setText(betterInfo.getTitle());

            // mType is fixed for the adapter, so every row takes the same branch, and a recycled
            // row never carries a map background or listener into time mode.
            if (mType == TYPE_NORMAL) {
                viewHolder.tv_time.setText(betterInfo.getCreateTime());
            } else {
                viewHolder.tv_time.setText(mContext.getResources().getString(R.string.title_map));
                viewHolder.tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.button_submit_black_white));
                // Set again on each bind so the click uses the address of the item now shown, not
                // of the one the row was created for.
                viewHolder.tv_time.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Log.i(TAG, "=======>>>BetterInfoAdatper 点击地图");
                        Intent intent = new Intent(mContext, MapViewActivity.class);
                        intent.putExtra("address", betterInfo.getAddress());
                        mContext.startActivity(intent);

                    }
                });

            }
        }

        return convertView;
    }

    /**
     * Cached as the row's tag so the two TextViews are looked up once per inflated row.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }
}
