/*
 * Lists organizations by website name, with a checkbox ticked only on the row whose position was
 * last passed to setSeclection. The adapter holds the caller's list itself rather than a copy, so
 * clear and addDataList change that list in place and then refresh the view. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.OrganizationJoin;

import java.util.List;

public class OrgListAdapter extends BaseAdapter {

    private List<OrganizationJoin> listOrg;
    private LayoutInflater inflater;
    private Activity context;
    private Handler handler = new Handler();

    /**
     * Position of the single checked row. The value -1 matches no position, so no row is checked
     * until setSeclection is called.
     */
    int clickTemp = -1;

    public OrgListAdapter(Activity context, List<OrganizationJoin> listOrg) {
        this.context = context;
        this.listOrg = listOrg;
        this.inflater = LayoutInflater.from(this.context);
    }

    public OrgListAdapter(Activity context, List<OrganizationJoin> listOrg, Handler handler) {
        this.context = context;
        this.listOrg = listOrg;
        this.handler = handler;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only stores the position and does not call notifyDataSetChanged, so checkboxes change only
     * when rows are next bound by getView.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    public void clear() {
        // Empties the list passed to the constructor, so the caller's list is emptied too.
        this.listOrg.clear();
        this.notifyDataSetChanged();
    }

    public void addDataList(List<OrganizationJoin> listOrg) {
        this.listOrg.addAll(listOrg);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listOrg.size();
    }

    @Override
    public Object getItem(int position) {
        return listOrg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and their child views looked up once; recycled rows get the cached
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_org_list, null);
            holder.tv_dis_title = (TextView) convertView.findViewById(R.id.tv_dis_title);
            holder.ck_box = (CheckBox) convertView.findViewById(R.id.ck_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_dis_title.setText(listOrg.get(position).getWebsiteName());
        // Both branches are needed because a recycled row keeps its old check state. For example,
        // with clickTemp 2, a view reused from row 2 to show row 7 is unchecked here.
        if (clickTemp == position) {
            holder.ck_box.setChecked(true);
        } else {
            holder.ck_box.setChecked(false);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_dis_title;
        CheckBox ck_box;
    }
}
