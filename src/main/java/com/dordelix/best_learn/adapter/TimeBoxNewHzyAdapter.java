/*
 * Shows TimeMachine entries as rows with a text line and a checkbox. Rows whose text contains one
 * of five keywords get a click listener that opens a matching screen through NavigationUtils.
 * Other rows have any listener removed. Checking a box sets the entry's isChecked flag and puts
 * its id into the public map, and unchecking removes it. Checkbox visibility ends up following
 * isShow, which changetShowDelImage sets before redrawing.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.pojo.TimeMachine;
import com.dordelix.best_learn.util.NavigationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeBoxNewHzyAdapter extends BaseAdapter implements BusinessResponse {

    private Activity context;
    private LayoutInflater inflater;
    private List<TimeMachine> listData;
    private boolean isShow;
    /**
     * Set only by the three-argument constructor. getView treats null as false.
     */
    private Boolean mCkIsVisible;
    /**
     * Public set of checked entry ids, each mapped to true and read by callers directly. Entries
     * sharing an id share one key, so unchecking either removes it. clear() leaves it untouched.
     */
    public Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    public TimeBoxNewHzyAdapter(Activity context, List<TimeMachine> listData) {
        this.context = context;
        this.listData = listData;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The extra flag lets a caller ask for hidden checkboxes, and a null flag counts as false.
     */
    public TimeBoxNewHzyAdapter(Activity context, List<TimeMachine> listData, Boolean mCkIsVisible) {
        this.context = context;
        this.listData = listData;
        this.mCkIsVisible = mCkIsVisible;
        this.inflater = LayoutInflater.from(context);
    }


    public void clear() {
        listData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView mHeaderImageView, iv_message;
        TextView mContentTextView;
        CheckBox ck;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final TimeMachine timeMachine = listData.get(position);
        // A row and its holder are built only without a recycled view; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_box_new_item, null);
            holder = new ViewHolder();
            holder.mHeaderImageView = (ImageView) convertView.findViewById(R.id.appion_header_img);
            holder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
            holder.mContentTextView = (TextView) convertView.findViewById(R.id.appoint_content);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getContext() must be non-null, since contains is called on it.
        final String textString = timeMachine.getContext();

        // The listener tests the keywords in the same order, so text containing several goes to
        // the first match.
        if (textString.contains("课程") || textString.contains("套餐") || textString.contains("蜜籍") || textString.contains("平板") || textString.contains("益乐园")) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textString.contains("课程")) {
                        NavigationUtils.toThreegoodNewGrowingCourseActivity(context, 0);
                    } else if (textString.contains("套餐")) {
                        NavigationUtils.toThreeGoodCourseUI(context);
                    } else if (textString.contains("蜜籍")) {
                        NavigationUtils.toThreeGoodSecretPackageUI(context);
                    } else if (textString.contains("平板")) {
                        NavigationUtils.toThreeGoodStudySlabActivity(context, 0);
                    } else if (textString.contains("益乐园")) {
                        NavigationUtils.toYiLeYuanActivity(context);
                    }
                }
            });

        } else {
            // Removes the listener a recycled row may carry, so rows without a keyword do nothing
            // on tap.
            convertView.setOnClickListener(null);
        }

        if (Boolean.TRUE.equals(mCkIsVisible)) {
            holder.ck.setVisibility(View.GONE);
        } else {
            holder.ck.setVisibility(View.VISIBLE);
        }

        holder.mContentTextView.setText(listData.get(position).getContext());
        // The new listener is attached before setChecked. Otherwise restoring the state would fire
        // the recycled row's old listener and write to another entry. setChecked calls it only
        // when the state changes.
        holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state lives on the entry, so it survives row recycling and
                // scrolling.
                listData.get(position).isChecked = isChecked;
                if (isChecked) {
                    map.put(listData.get(position).getId(), true);
                } else {
                    map.remove(listData.get(position).getId());
                }
            }
        });
        holder.ck.setChecked(listData.get(position).isChecked);
        // isShow starts false, so boxes stay hidden until changetShowDelImage(true) is called.
        if (isShow) {
            holder.ck.setVisibility(View.VISIBLE);
        } else {
            holder.ck.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void OnMessageResponse(final String url, Object obj, final boolean isSuccess) {

    }
    /**
     * Redraws every row, since each getView reads isShow.
     */
    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}
