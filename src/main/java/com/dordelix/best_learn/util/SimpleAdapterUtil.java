/*
 * Turns column arrays into the row maps a SimpleAdapter needs, keyed Item0, Item1 and so on in
 * list order.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleAdapterUtil {

	public SimpleAdapterUtil() {

	}

	/**
	 * item中每个数组是一列，数组下标对应行；列的键依次为Item0、Item1……
	 * 
	 * @param item
	 * @return
	 */
	public static SimpleAdapter create(Context context, List<Object[]> item, int resource, int[] to) {

		List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();

		// The first array sets the row count. An empty list throws IndexOutOfBoundsException, and
		// a later array shorter than the first throws ArrayIndexOutOfBoundsException.
		int itemLength = item.get(0).length;
		int itemCount = item.size();
		String[] adapterFroms = new String[itemCount];
		for (int i = 0; i < itemCount; i++) {
			adapterFroms[i] = "Item" + String.valueOf(i);
		}
		for (int i = 0; i < itemLength; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (int j = 0; j < itemCount; j++) {
				// For arrays {a,b} and {x,y}, the rows are {Item0=a, Item1=x} and {Item0=b,
				// Item1=y}, so to must list view ids in that key order.
				map.put(adapterFroms[j], item.get(j)[i]);
			}
			data.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, data, resource, adapterFroms, to);
		return simpleAdapter;

	}

}
