/*
 * Shows a two-column grid of two tiles, each an image with a label, and opens WebViewActivity when
 * a tile is tapped. Views are bound by xUtils annotations. ViewUtils.inject runs after
 * setContentView so the IDs resolve against the inflated layout, and initView runs after injection
 * so the fields are set. Each tile sends its own title and code extras along with isCreate set to
 * true.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HornorNewActivity extends BaseActivity {
	private final static String TAG = HornorNewActivity.class.getSimpleName();
	@ViewInject(R.id.gv_gl)
	private GridView gv_gl;
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.common_root)
	private RelativeLayout common_root;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_more)
	private TextView tv_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection and initView, because both look up views by ID
		// in it.
		setContentView(R.layout.activity_good_learning);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// The title and more views are only changed when injection found them, so their absence
		// causes no crash.
		if (tv_title != null) {
			tv_title.setText(getResources().getString(R.string.hfamily_title1));
		}
		if (tv_more != null) {
			tv_more.setVisibility(View.INVISIBLE);
		}
		// With two tiles and two columns, the grid shows a single row.
		gv_gl.setNumColumns(2);
		// Each map describes one tile, and its list position becomes the position that itemClick
		// switches on.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The image is stored as a drawable resource ID, which SimpleAdapter binds to the
        // ImageView as a resource.
        map.put("ItemImage", R.drawable.btn_gift_dis);
        map.put("ItemText", getResources().getString(R.string.str_i_am_star_king));
        lstImageItem.add(map);

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ItemImage", R.drawable.icon_list_of_race_nor1);
        map1.put("ItemText", getResources().getString(R.string.tip_race_board));
        lstImageItem.add(map1);
        // The keys and view IDs are paired by order: "ItemImage" fills R.id.ItemImage and
        // "ItemText" fills R.id.ItemText.
        SimpleAdapter saImageItems = new SimpleAdapter(mContext,
                lstImageItem,// 数据来源
                R.layout.item_datum,// item_datum的XML实现
                // 动态数组与ImageItem对应的子项
                new String[] { "ItemImage", "ItemText" },
                // ImageItem的XML文件里面的一个ImageView和一个TextView的ID
                new int[] { R.id.ItemImage, R.id.ItemText });
		gv_gl.setAdapter(saImageItems);
		
	}
	/**
	 * tv_more is registered here but reaches the default branch; only the back view finishes the
	 * activity.
	 */
	@OnClick({R.id.tv_back,R.id.tv_more})
	public void viewOnclick(View view) {
		switch (view.getId()) {
			case R.id.tv_back://返回键
				finish();
				break;
			default:
				break;
		}
	}
	@OnItemClick(R.id.gv_gl)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the first map added in initView and position 1 is the second; any other
		// position does nothing.
		switch (position) {
		case 0:
			Log.i(TAG, "======>>>click 我是星王");
			Intent intent = new Intent();
			// The title and code extras differ per tile, so a new tile needs its own case with
			// matching extras.
			intent.putExtra("isCreate", true);
			intent.putExtra("title", "我是星王");
			intent.putExtra("code", "XXDD_XXSQ_GRJZ_WSXW");
			intent.setClass(this, WebViewActivity.class);
			this.startActivity(intent);
			break;
		case 1:
			Log.i(TAG, "======>>>click 竞赛板");
			Intent intent1 = new Intent();
			intent1.putExtra("isCreate", true);
			intent1.putExtra("title", "竞赛板");
			intent1.putExtra("code", "XXDD_XXSQ_GRJZ_GRB");
			intent1.setClass(this, WebViewActivity.class);
			this.startActivity(intent1);
			break;
		default:
			break;
		}
	}
}
