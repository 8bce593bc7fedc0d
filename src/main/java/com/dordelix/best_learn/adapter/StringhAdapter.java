/*
 * Lists SetCourseComment entries, one inflated strength_text row each, showing the entry's content
 * in tv_knowledge_point. It also keeps a settable check position that starts at 0.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.SetCourseComment;

import java.util.ArrayList;
import java.util.List;

public class StringhAdapter extends BaseAdapter {

    /**
     * The list constructors replace this empty list with the caller's list, which may be null.
     */
    List<SetCourseComment> listData = new ArrayList<SetCourseComment>();
    Context mContext;
    ListView mListView;
    int checkPosition = 0;

    public StringhAdapter(Context c) {
        mContext = c;
    }

    /**
     * With a null list, getCount reports zero rows, so the ListView never asks for items.
     */
    public StringhAdapter(Context c, List<SetCourseComment> listData) {
        this.listData = listData;
        mContext = c;
    }

    public StringhAdapter(ListView listView, List<SetCourseComment> listData) {
        this.listData = listData;
        mListView = listView;
        mContext = mListView.getContext();
    }

    public void addTimes(List<SetCourseComment> listStrings) {
        this.listData.addAll(listStrings);
    }

    public void setCheckPosition(int position) {
        checkPosition = position;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, e.g. null gives 0 and a list of three gives 3.
        return listData !=null?listData.size():0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new row and reads getContent from the
        // entry at position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.strength_text, null);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_knowledge_point);
        mTextView.setText(listData.get(position).getContent());
        return view;
    }



}
