/*
 * Builds a dropdown list of number strings for DayThankforyouActivity. When a row is picked, it
 * shows the value in that screen's number view, passes it to setFlowers and closes the popup. The
 * constructor sets the activity field, then init creates the list, adapter and window, then
 * initData wires the click handler. The handler needs the list from init, and the adapter needs
 * the activity field set first. Callers fetch the window with getPopupWindow to show it.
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
import com.dordelix.best_learn.ui.DayThankforyouActivity;

import java.util.List;

public class PopwindowControl {

    PopupWindow mPopupWindow;
    private LayoutInflater mInflater;
    private View rootView;
    private ListView mListView;
    DayThankforyouActivity mContext;

    public PopwindowControl(Context context, List<String> data) {
        // The context must be a DayThankforyouActivity, or this cast throws ClassCastException.
        mContext = (DayThankforyouActivity) context;
        init(context, data);
        initData();
    }

    private void initData() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String category = (String) parent.getItemAtPosition(position);
                TextView btn = (TextView) mContext.findViewById(R.id.geyn_number);
                btn.setText(category);
                // Blank text counts as zero; any other text must be a whole number, or
                // Integer.valueOf throws NumberFormatException.
                if(StringUtils.isBlank(category)){
                	mContext.setFlowers(0);
                }else {
                	 mContext.setFlowers(Integer.valueOf(category));
				}
                mPopupWindow.dismiss();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void init(Context context, List<String> data) {
        mInflater = LayoutInflater.from(context);
        rootView = mInflater.inflate(R.layout.view_popwindow, null);
        mListView = (ListView) rootView.findViewById(R.id.category_listview);
        mListView.setAdapter(new PopwindowAdapter(mContext, data));
        rootView.setBackgroundResource(R.drawable.emoticon_big_tips_down);
        // Fixed size of 200 by 300 pixels, no matter how many items the list holds.
        mPopupWindow = new PopupWindow(rootView, 200, 300);
        mPopupWindow.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // A non-null background is what lets outside touches and the back key dismiss the popup on
        // older Android releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    class PopwindowAdapter extends ArrayAdapter<String> {

        public PopwindowAdapter(Context context, List<String> objects) {
            super(context, R.layout.popwindow_item, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String category = getItem(position);
            HodlerView mHodlerView;
            // Holder pattern: a new row is inflated only when no recycled view is offered;
            // recycled rows reuse the TextView cached in their tag.
            if (convertView == null) {
                mHodlerView = new HodlerView();
                convertView = mInflater.inflate(R.layout.popwindow_item, null);
                mHodlerView.mTextView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(mHodlerView);
            } else {
                mHodlerView = (HodlerView) convertView.getTag();
            }
            mHodlerView.mTextView.setText(category);
            return convertView;
        }

        private class HodlerView {
            TextView mTextView;
        }
    }
}
