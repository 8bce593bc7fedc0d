/*
 * Lists scheduled sessions, one row each showing the knowledge point name, the start and end times
 * on two lines, and a status. The status comes from stateClass, which compares the current time
 * with that span. Entries arrive only through addAdapterDate, which appends them, and rows are
 * inflated anew on every getView call.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.SingleUp_OpenSubModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：列表综合页Adapter
 */
public class TGrad_AdapterSource extends BaseAdapter
{

	Context context;// 上下文
	/**
	 * Adapter-owned list; addAdapterDate copies the given entries into it.
	 */
	List<SingleUp_OpenSubModel> mSingleUp_OpenSubModels = new ArrayList<SingleUp_OpenSubModel>();

	public TGrad_AdapterSource(Context context)
	{
		this.context = context;
	}

	public void addAdapterDate(List<SingleUp_OpenSubModel> mSingleUp_OpenSubModels)
	{
		// Appends without calling notifyDataSetChanged; the caller has to call it.
		this.mSingleUp_OpenSubModels.addAll(mSingleUp_OpenSubModels);
	}

	@Override
	public int getCount()
	{
		return mSingleUp_OpenSubModels.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mSingleUp_OpenSubModels.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The recycled convertView is overwritten, so each call inflates a new row.
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_his_item, null);
		TextView test1 = (TextView) convertView.findViewById(R.id.includeId1);
		TextView test2 = (TextView) convertView.findViewById(R.id.includeId2);
		TextView test3 = (TextView) convertView.findViewById(R.id.includeId3);
		SingleUp_OpenSubModel mSingleUp_OpenSubModel = mSingleUp_OpenSubModels.get(position);
		// The float overload of setTextSize is in scaled pixels.
		test1.setTextSize(15);
		test2.setTextSize(15);
		test3.setTextSize(15);
		test1.setText(mSingleUp_OpenSubModel.getKnowledgePoint().getKnowledgeName());
		// Start and end are shown as the raw strings from the model, one per line.
		String timeStr = mSingleUp_OpenSubModel.getStart_time() + "\n" + mSingleUp_OpenSubModel.getEnd_time();
		test2.setText(timeStr);
		test3.setText(stateClass(mSingleUp_OpenSubModel.getStart_time(), mSingleUp_OpenSubModel.getEnd_time()));
		return convertView;

	}

	/**
	 * 判断时间
	 *
	 * @param classTimeS
	 * @param classTimeE
	 * @return
	 */

	public String stateClass(String classTimeS, String classTimeE)
	{
		// Returned as is when either time is null or fails to parse, because the catch below
		// swallows the exception.
		String s = "...";
		try
		{
			// Times come as "yyyy-MM-dd HH:mm" (trailing seconds are ignored), whatever the device's
			// locale; a string in another layout leaves "...".
			DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date ds = mDateFormat.parse(classTimeS);
			Date de = mDateFormat.parse(classTimeE);
			long ls = ds.getTime();
			long le = de.getTime();
			long tl = System.currentTimeMillis();
			// The start is exclusive and the end inclusive. For a session from 10:00 to 10:45:
			// 09:59 is waiting, 10:20 and 10:45 are in class, and 10:46 is taught. At exactly
			// 10:00 no branch matches and "..." stays.
			if (tl > ls && tl <= le)
			{
				s = context.getResources().getString(R.string.title_sc_in_class);
			} else if (tl < ls)
			{
				s = context.getResources().getString(R.string.title_sc_waitting_class);
			} else if (tl >= le)
			{
				s = context.getResources().getString(R.string.title_sc_has_taught);
			}
		} catch (Exception e)
		{

		}
		return s;
	}
}
