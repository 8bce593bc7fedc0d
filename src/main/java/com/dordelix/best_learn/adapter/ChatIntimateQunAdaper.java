/*
 * Lists chat groups (ChatQun) in the same chat_item row used by the contact lists, with the group
 * name and an unread-message badge. Every row shows the fixed qun_header drawable as its picture
 * instead of a loaded image, so no image loader is set up. The BadgeView is created once per
 * inflated row and kept with the other views in a holder in the view tag.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ChatQun;

import java.util.List;

public class ChatIntimateQunAdaper extends ArrayAdapter<ChatQun> {
	Context context;
    LayoutInflater inflater;
    
    public ChatIntimateQunAdaper(Context context, List<ChatQun> persons) {
        super(context, R.layout.chat_item, persons);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HodlerView mHodlerView;
        ChatQun mPerson = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_item, null);
            mHodlerView = new HodlerView();
            mHodlerView.mTextView = (TextView) convertView.findViewById(R.id.username);
            mHodlerView.mImageView = (ImageView) convertView.findViewById(R.id.child_item_head);
            mHodlerView.bgge = (TextView) convertView.findViewById(R.id.bage); //未读消息数提示
            // The badge is tied to the bage text view once here; later binds of a recycled row
            // only change its count.
            mHodlerView.badge = new BadgeView(context);
            mHodlerView.badge.setTargetView(mHodlerView.bgge); //为Badge 设置目标控件
            convertView.setTag(mHodlerView);
        } else {
            mHodlerView = (HodlerView) convertView.getTag();
        }

        mHodlerView.mTextView.setText(mPerson.getName());

        //消息
        if (mPerson.getOfflineCount() > 0) {
            mHodlerView.badge.setBadgeCount(mPerson.getOfflineCount());
        }else {
            // Writing 0 for non-positive counts clears any count left on a recycled row by the
            // group it showed before.
            mHodlerView.badge.setBadgeCount(0);
            mHodlerView.badge.refreshDrawableState();
        }

        mHodlerView.mImageView.setImageResource(R.drawable.qun_header);
        return convertView;
    }

    private class HodlerView {
        ImageView mImageView;
        TextView mTextView;
        TextView bgge;
        BadgeView badge;
    }
}
