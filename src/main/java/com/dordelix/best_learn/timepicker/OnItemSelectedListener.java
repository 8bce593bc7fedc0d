package com.dordelix.best_learn.timepicker;

/**
 * WheelView中每个item被选中后
 * 的回调接口
 */
public interface OnItemSelectedListener {

	/**
	 * 回调方法
	 * @param index 索引
	 */
	void onItemSelected(int index);
	
}
