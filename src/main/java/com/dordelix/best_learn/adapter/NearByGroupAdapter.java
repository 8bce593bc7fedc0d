/*
 * Shows each PersonGroup as a row with its name and also answers the section and pinned-header
 * queries of MoMoRefreshExpandableList. Those queries read mNearByGroups, mPositions and mCount,
 * not the list passed to the constructor. mPositions holds the first adapter position of each
 * section.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.PersonGroup;
import com.dordelix.best_learn.widget.HandyTextView;
import com.dordelix.best_learn.widget.MoMoRefreshExpandableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearByGroupAdapter extends ArrayAdapter<PersonGroup> implements SectionIndexer, MoMoRefreshExpandableList.PinnedHeaderAdapter{

	private List<PersonGroup> mNearByGroups = new ArrayList<PersonGroup>();
	
	protected LayoutInflater mInflater;

	/**
	 * Start positions of the sections in ascending order; the binarySearch in
	 * getSectionForPosition depends on that order.
	 */
	private int[] mPositions;
	private int mCount = 0;
	
	public NearByGroupAdapter(Context context, List<PersonGroup> datas) {
		super(context, R.layout.listitem_nearby_group, datas);
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PersonGroup mPersonGroup = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_nearby_group, null);
            holder = new ViewHolder();
            holder.mHandyTextViewTitle = (HandyTextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mHandyTextViewTitle.setText(mPersonGroup.getName());
        return convertView;
    }
	private class ViewHolder {
        HandyTextView mHandyTextViewTitle;
    }
	@Override
	public int getPinnedHeaderState(int position) {
		// The list position is shifted down by one before lookup, and a negative result hides the
		// header.
		int realPosition = position - 1;
		// 0: header hidden, 1: header visible, 2: header pushed up
		if(realPosition<0)
            return 0;
		
		int section = getSectionForPosition(realPosition);
        int nextSectionPosition = getPositionForSection(section + 1);
        // Returns 2 on the last row before the next section starts; e.g. with sections starting at
        // 0 and 4, real position 3 gives 2 and position 2 gives 1.
        if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int realPosition = position - 1;
		getSectionForPosition(realPosition);
	}

	@Override
	public int getPositionForSection(int section) {
		 if (section < 0 || section >= mNearByGroups.size()) {
	            return -1;
	     }
	     return mPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions, position);
        // A miss returns -(insertion point)-1, and -index-2 turns that into the section starting
        // before the position; with starts {0,4,9}, position 6 gives -3 and so section 1.
        return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return mNearByGroups.toArray();
	}

}
