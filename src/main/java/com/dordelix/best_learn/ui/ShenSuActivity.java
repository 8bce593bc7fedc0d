/*
 * Shows a screen with two list views that share one adapter instance, each listing ten identical
 * rows of a fixed date text. Every bound title button, including the one given by a numeric id,
 * just closes the activity. Item clicks in either list are caught but lead nowhere.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.StatusBarUtil;

public class ShenSuActivity extends BaseActivity{

	@ViewInject(R.id.comm_title_r_first_btn)
	Button comm_title_r_first_btn;
	@ViewInject(R.id.comm_title_r_second_btn)
	Button comm_title_r_second_btn;
	
	@ViewInject(R.id.timeListView)
	ListView timeListView;
	@ViewInject(R.id.contentListView)
	ListView contentListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shensu);
		//设置透明状态栏
		StatusBarUtil.setTransparent(this);

		ViewUtils.inject(this);
		
		// The adapter holds no state, so sharing one instance gives both lists the same ten rows.
		MyAdapter mMyAdapter = new MyAdapter();
		timeListView.setAdapter(mMyAdapter);
		
		contentListView.setAdapter(mMyAdapter);
	}
	
	@OnClick({2131558426,R.id.comm_title_r_first_btn,R.id.comm_title_r_second_btn})
	public void btnClick(View v){
		finish();
	}
	
	@OnItemClick({R.id.timeListView,R.id.contentListView})
	public void listViewItemClick(AdapterView<?> parent, View view, int position, long id){
		switch (parent.getId()) {
		case R.id.timeListView:
			
			break;
		case R.id.contentListView:
			
			break;
		default:
			break;
		}
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return "2012-12-02";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built for every row and convertView is not reused; the text does
			// not depend on position.
			TextView text = new TextView(ShenSuActivity.this);
			text.setText("2012-12-02");
			return text;
		}
			
	}
	
}
