/*
 * Configures an externally supplied GridView for several screens. setGridView must be called
 * before any set method, because each one changes the column count on gv and then installs a new
 * adapter. The adapters build each cell from the given list and inflate a new view for every call.
 * The subject grid uses a SimpleAdapter over three fixed entries. currentTag records which unit
 * method ran last, so callers can tell the previous and next unit lists apart.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ClassTimeMode;
import com.dordelix.best_learn.pojo.KnowledgePoint;
import com.dordelix.best_learn.pojo.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类名 CommGridView
 * 
 * @包 com.dordelix.best_learn.fragment
 */
public class CommGridView {
	GridView gv;
	Activity activity;
	/**
	 * Empty until a unit method runs; setClassTime, setKnowledge and setCheckSubjectFragmentDate
	 * leave it unchanged, so it keeps the last unit tag.
	 */
	private String currentTag = "";

	public CommGridView(Activity activity) {
		this.activity = activity;
	}

	public GridView getGridView() {
		return gv;
	}

	public void setGridView(GridView gv) {
		this.gv = gv;
	}

	public String getCurrentTag() {
		return currentTag;
	}

	/**
	 * Class times use two columns and show only the lesson name from each ClassTimeMode.
	 */
	public void setClassTime(List<ClassTimeMode> mClassTimeMode) {
		// 设置为两列
		gv.setNumColumns(2);
		ClassTimeAdapter mKnowledgeAdapter = new ClassTimeAdapter(mClassTimeMode);
		gv.setAdapter(mKnowledgeAdapter);
	}

	/**
	 * Knowledge points use a single column with one name per row.
	 */
	public void setKnowledge(List<KnowledgePoint> knowledgePoints) {
		// 设置为1列
		gv.setNumColumns(1);
		KnowledgeAdapter mKnowledgeAdapter = new KnowledgeAdapter(knowledgePoints);
		gv.setAdapter(mKnowledgeAdapter);
	}

	/**
	 * Returns the installed adapter so the caller can read units by position; it differs from the
	 * next-unit variant only in the tag it stores.
	 */
	public TextInSideViewAdapter setCheckPreUnitFragmentDate(List<Unit> units) {

		currentTag = "setCheckPreUnitFragmentDate";
		// 设置为两列
		gv.setNumColumns(2);
		TextInSideViewAdapter mTextInSideViewAdapter = new TextInSideViewAdapter(units);
		gv.setAdapter(mTextInSideViewAdapter);
		return mTextInSideViewAdapter;
	}

	public TextInSideViewAdapter setCheckNextUnitFragmentDate(List<Unit> units) {
		currentTag = "setCheckNextUnitFragmentDate";
		// 设置为两列
		gv.setNumColumns(2);
		TextInSideViewAdapter mTextInSideViewAdapter = new TextInSideViewAdapter(units);
		gv.setAdapter(mTextInSideViewAdapter);
		return mTextInSideViewAdapter;
	}

	/**
	 * Builds three fixed subject cells, each a map whose keys match the from-array in setAdapter.
	 */
	public void setCheckSubjectFragmentDate() {
		// 设置为三列
		gv.setNumColumns(3);
		// 图像使用icon
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.icon_language_nor2);// 图像资源的ID
		map.put("ItemText", activity.getResources().getString(R.string.subject_01));
		lstImageItem.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.icon_mathematics_dis);// 图像资源的ID
		map1.put("ItemText", activity.getResources().getString(R.string.subject_02));
		lstImageItem.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.icon_englishd_practice_dis);// 图像资源的ID
		map2.put("ItemText", activity.getResources().getString(R.string.subject_03));
		lstImageItem.add(map2);
		setAdapter(lstImageItem);
	}

	private void setAdapter(ArrayList<HashMap<String, Object>> lstImageItem) {
		// SimpleAdapter pairs keys and view ids by array index: "ItemImage" binds the drawable id
		// to R.id.ItemImage and "ItemText" binds the string to R.id.ItemText.
		SimpleAdapter saImageItems = new SimpleAdapter(activity,
				lstImageItem,
				R.layout.blcg_default_item,
				new String[] { "ItemImage", "ItemText", },
				new int[] { R.id.ItemImage, R.id.ItemText });
		gv.setAdapter(saImageItems);
	}

	class KnowledgeAdapter extends BaseAdapter {
		List<KnowledgePoint> knowledgePoints;

		public KnowledgeAdapter(List<KnowledgePoint> knowledgePoints) {
			this.knowledgePoints = knowledgePoints;

		}

		@Override
		public int getCount() {

			return knowledgePoints.size();
		}

		@Override
		public Object getItem(int position) {

			return knowledgePoints.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row for every call and ignores convertView, so no rows are reused.
			View view = activity.getLayoutInflater().inflate(R.layout.view_knowlege_unit_01, null);
			TextView knowledg_unit_kunit = (TextView) view.findViewById(R.id.knowledg_unit_kunit);
			knowledg_unit_kunit.setText(knowledgePoints.get(position).getKnowledgeName());
			return view;
		}
	}

	class ClassTimeAdapter extends BaseAdapter {
		/**
		 * Holds ClassTimeMode entries despite the field name.
		 */
		List<ClassTimeMode> knowledgePoints;

		public ClassTimeAdapter(List<ClassTimeMode> mClassTimeMode) {
			this.knowledgePoints = mClassTimeMode;

		}

		@Override
		public int getCount() {

			return knowledgePoints.size();
		}

		@Override
		public Object getItem(int position) {

			return knowledgePoints.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = activity.getLayoutInflater().inflate(R.layout.view_knowlege_unit, null);
			TextView flower_number = (TextView) view.findViewById(R.id.knowledg_unit_flower_number);
			// Hides the flower count and shows only the lesson name, in black.
			flower_number.setVisibility(View.GONE);
			TextView knowledg_unit_kunit = (TextView) view.findViewById(R.id.knowledg_unit_kunit);
			knowledg_unit_kunit.setText(knowledgePoints.get(position).getLessonName());
			knowledg_unit_kunit.setTextColor(activity.getResources().getColor(R.color.black));
			return view;
		}
	}

	class TextInSideViewAdapter extends BaseAdapter {
		List<Unit> knowledgePoints;

		public TextInSideViewAdapter(List<Unit> knowledgePoints) {
			this.knowledgePoints = knowledgePoints;
		}

		@Override
		public int getCount() {
			return knowledgePoints.size();
		}

		@Override
		public Object getItem(int position) {
			return knowledgePoints.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Each unit appears as a button-styled TextView carrying the unit name.
			View itemView = activity.getLayoutInflater().inflate(R.layout.comm_buttom, null);
			TextView btn = (TextView) itemView.findViewById(R.id.comm_button);
			btn.setText(knowledgePoints.get(position).getUnit_name());
			btn.setBackgroundResource(R.drawable.img_organ_btn);
			btn.setTextColor(activity.getResources().getColor(R.color.black));
			return itemView;
		}
	}

}
