/*
 * Lists chat contacts (ChatFamily) with nickname, avatar and an unread-message badge. The
 * constructor sets up the xUtils BitmapUtils with the chat_header drawable as both the loading and
 * the failure placeholder, RGB_565 bitmaps and the disk cache. getView then loads each contact's
 * avatar from the URL that FileUtils builds from the uid. Each recycled row keeps its BadgeView in
 * a holder stored in the view tag.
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
import com.dordelix.best_learn.pojo.ChatFamily;
import com.dordelix.best_learn.util.BitmapHelp;
import com.dordelix.best_learn.util.FileUtils;

import java.util.List;

public class ChatIntimateAdaper extends ArrayAdapter<ChatFamily> {
    Context context;
    LayoutInflater inflater;
    public BitmapUtils bitmapUtils;

    public ChatIntimateAdaper(Context context, List<ChatFamily> persons) {
        super(context, R.layout.chat_item, persons);
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = BitmapHelp.getBitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.chat_header);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.chat_header);
        // RGB_565 stores two bytes per pixel instead of four and has no alpha, which halves the
        // memory of each decoded avatar.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configDefaultCacheExpiry(216000000);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HodlerView mHodlerView;
        ChatFamily mPerson = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_item, null);
            mHodlerView = new HodlerView();
            mHodlerView.mTextView = (TextView) convertView.findViewById(R.id.username);
            mHodlerView.mImageView = (ImageView) convertView.findViewById(R.id.child_item_head);
            mHodlerView.bgge = (TextView) convertView.findViewById(R.id.bage); //未读消息数提示
            // One BadgeView is made per inflated row and attached to the bage text view, so
            // recycled rows reuse it rather than creating another on each bind.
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
            // A count of 0 or less is written as 0, so a recycled row does not keep the badge
            // count of the contact it showed before.
            mHodlerView.badge.setBadgeCount(0);
            mHodlerView.badge.refreshDrawableState();
        }

        mHodlerView.mTextView.setText(mPerson.getNickName());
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
