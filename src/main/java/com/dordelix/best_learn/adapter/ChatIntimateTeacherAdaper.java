/*
 * Lists teacher chat contacts (ChatTeacher) with nickname, avatar and an unread-message badge,
 * built the same way as the family contact list. The constructor configures an xUtils BitmapUtils
 * with chat_header as the loading and failure placeholder, RGB_565 bitmaps, disk caching and a
 * default cache expiry. getView binds the name and the badge. It then asks the loader to fill the
 * avatar from the URL that FileUtils derives from the teacher's uid.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.lidroid.xutils.BitmapUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ChatTeacher;
import com.dordelix.best_learn.util.BitmapHelp;
import com.dordelix.best_learn.util.FileUtils;

import java.util.List;

public class ChatIntimateTeacherAdaper extends ArrayAdapter<ChatTeacher> {
    LayoutInflater inflater;
    Context context;
    public  BitmapUtils bitmapUtils;

    public ChatIntimateTeacherAdaper(Context context, List<ChatTeacher> persons) {
        super(context, R.layout.chat_item, persons);
        inflater = LayoutInflater.from(context);
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.chat_header);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.chat_header);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configDefaultCacheExpiry(216000000);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HodlerView mHodlerView;
        ChatTeacher mPerson = getItem(position);
        // Views and the BadgeView are set up once per inflated row; recycled rows get them back
        // from the tag, so the badge is not recreated on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_item, null);
            mHodlerView = new HodlerView();
            mHodlerView.mTextView = (TextView) convertView.findViewById(R.id.username);
            mHodlerView.mImageView = (ImageView) convertView.findViewById(R.id.child_item_head);
            mHodlerView.bgge = (TextView) convertView.findViewById(R.id.bage); //未读消息数提示
            mHodlerView.badge = new BadgeView(context);
            mHodlerView.badge.setTargetView(mHodlerView.bgge); //为Badge 设置目标控件
            convertView.setTag(mHodlerView);
        } else {
            mHodlerView = (HodlerView) convertView.getTag();
        }

        //消息
        if (mPerson.getOfflineCount() > 0) {
            mHodlerView.badge.setBadgeCount(mPerson.getOfflineCount());
        }else {
            // A count of 0 or less is stored as 0, replacing whatever count a recycled row showed
            // for a previous teacher.
            mHodlerView.badge.setBadgeCount(0);
            mHodlerView.badge.refreshDrawableState();
        }


        mHodlerView.mTextView.setText(mPerson.getNickName());
        // The display call runs on every bind, so a recycled row's image view is pointed at the
        // current teacher's avatar URL.
        bitmapUtils.display(mHodlerView.mImageView, FileUtils.getFaceImageUrl(mPerson.getUid()));
        return convertView;
    }

    private class HodlerView {
        ImageView mImageView;
        TextView mTextView;
        TextView bgge;
        BadgeView badge;
    }
}
