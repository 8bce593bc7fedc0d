/*
 * Shows a list of plain strings in a ListView, one inflated new_text row per string, with the text
 * placed in its tv_knowledge_point view. It keeps a check position for callers, starting at 0.
 * When built from a ListView, it keeps that view for a private helper that resets the visible
 * rows' colours.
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

import java.util.ArrayList;
import java.util.List;

public class StringNewAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's own list in the list-taking constructors, so the two share entries.
     */
    List<String> times = new ArrayList<String>();
    Context mContext;
    ListView mListView;
    int checkPosition = 0;

    public StringNewAdapter(Context c) {
        mContext = c;
    }

    public StringNewAdapter(Context c, List<String> listStrings) {
        times = listStrings;
        mContext = c;
    }

    /**
     * The context comes from the ListView, which therefore must be non-null.
     */
    public StringNewAdapter(ListView listView, List<String> listStrings) {
        times = listStrings;
        mListView = listView;
        mContext = mListView.getContext();
    }

    /**
     * Adds entries without notifying the ListView, so the caller must call notifyDataSetChanged.
     */
    public void addTimes(List<String> listStrings) {
        times.addAll(listStrings);
    }

    public void setCheckPosition(int position) {
        checkPosition = position;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a fresh row on every call. The cast in the next lines matches the List<String>
        // that getItem reads.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_text, null);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_knowledge_point);
        mTextView.setText((String)getItem(position));
        return view;
    }


    // 还原默认的视图
    private void restoreDefaultTextViews() {
        if (mListView == null) {
            return;
        }
        for (int i = 0; i < mListView.getCount(); i++) {
            // Each child is cast to TextView, so this helper assumes child rows are TextViews.
            TextView tv = (TextView) mListView.getChildAt(i);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_ligth_black));
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
