/*
 * Builds a dropdown of users for DayThankforyouActivity, listing their nicknames. Picking one
 * shows the nickname in that screen's name view, hands the row position and nickname to the
 * activity, and closes the popup. Construction order matters: the activity field is set before
 * init builds the adapter, and init creates the list before initData attaches the click handler.
 * Callers show the window obtained from getPopupWindow.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.DayThankforyouActivity;

import java.util.List;

public class PopwindowZSDXControl {

    PopupWindow mPopupWindow;
    private LayoutInflater mInflater;
    View rootView;
    private ListView mListView;
    DayThankforyouActivity mContext;

    public PopwindowZSDXControl(Context context, List<User> data) {
        // Throws ClassCastException unless the context is a DayThankforyouActivity.
        mContext = (DayThankforyouActivity) context;
        init(context, data);
        initData();
    }

    @SuppressWarnings("deprecation")
    public void init(Context context, List<User> data) {
        mInflater = LayoutInflater.from(context);
        rootView = mInflater.inflate(R.layout.view_popwindow, null);
        mListView = (ListView) rootView.findViewById(R.id.category_listview);
        mListView.setAdapter(new PopwindowAdapter(mContext, data));
        rootView.setBackgroundResource(R.drawable.emotionstore_thmbbg);
        // Width is fixed at 200 pixels, while the height wraps the list content.
        mPopupWindow = new PopupWindow(rootView, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // An empty background drawable is set so that outside taps and the back key can close the
        // popup on older Android releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
    }

    private void initData() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = (User) parent.getItemAtPosition(position);
                TextView btn = (TextView) mContext.findViewById(R.id.geyn_name);
                btn.setText(user.getNickName());
                // The position is the row index, which matches the index of that User in the list
                // given to the constructor.
                mContext.setIndex(position);
                mContext.setNickname(user.getNickName());
                mPopupWindow.dismiss();
            }
        });
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    class PopwindowAdapter extends ArrayAdapter<User> {

        public PopwindowAdapter(Context context, List<User> objects) {
            super(context, R.layout.popwindow_item, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            User user = getItem(position);
            HodlerView mHodlerView;
            // Rows are inflated only when no recycled view is supplied; the tag keeps the TextView
            // so later binds skip findViewById.
            if (convertView == null) {
                mHodlerView = new HodlerView();
                convertView = mInflater.inflate(R.layout.popwindow_item, null);
                mHodlerView.mTextView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(mHodlerView);
            } else {
                mHodlerView = (HodlerView) convertView.getTag();
            }
            mHodlerView.mTextView.setText(user.getNickName());
            return convertView;
        }

        private class HodlerView {
            TextView mTextView;
        }
    }
}
