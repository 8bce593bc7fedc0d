/*
 * Shows CommunicateModel items as rows of name and content text. Each row view is inflated once,
 * and its child views are cached in a ViewHold kept in the view's tag, which recycled views reuse.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CommunicateModel;

import java.util.ArrayList;
import java.util.List;

public class CommunicateAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 until data is set.
	 */
	List<CommunicateModel> mCommunicateModels = new ArrayList<CommunicateModel>();
	Context context;

	public CommunicateAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the caller's list itself, so later addDateSource calls append into that same list.
	 * Neither method calls notifyDataSetChanged, so the caller has to notify the list view after
	 * changing data.
	 */
	public void setDateSource(List<CommunicateModel> mCommunicateModels) {
		this.mCommunicateModels = mCommunicateModels;
	}

	public void addDateSource(List<CommunicateModel> mCommunicateModels) {
		this.mCommunicateModels.addAll(mCommunicateModels);
	}

	@Override
	public int getCount() {
		return mCommunicateModels.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommunicateModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		final ViewHold mViewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_communicate,null);
			 mViewHold=new ViewHold();
			 mViewHold.headImg=(ImageView) convertView.findViewById(R.id.item_head);
			 mViewHold.chatName=(TextView) convertView.findViewById(R.id.item_name);
			 mViewHold.chatContent=(TextView) convertView.findViewById(R.id.item_content);
			 convertView.setTag(mViewHold);
		} else {
			// A recycled view already carries the holder stored when it was first inflated.
			mViewHold=(ViewHold) convertView.getTag();
		}
		
		CommunicateModel mCommunicateModel=mCommunicateModels.get(position);
		mViewHold.chatName.setText(mCommunicateModel.getChatName());
		mViewHold.chatContent.setText(mCommunicateModel.getChatContent());
		
		return convertView;
	}

	
	class ViewHold{
		ImageView headImg;
		TextView chatName;
		TextView chatContent;
	}
	
}
