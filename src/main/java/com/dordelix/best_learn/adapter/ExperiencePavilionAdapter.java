/*
 * Lists experience pavilions the user has not joined and lets each row act on its pavilion. The
 * constructor keeps only entries whose isJoined flag is 0, copying them into a new list the
 * adapter owns. In normal mode the row's operation button sends a join request through UserModel;
 * on success it drops that pavilion from the list and refreshes. In offline mode the intro is
 * hidden and the button opens MapViewActivity with the row's address. Tapping the intro shows its
 * text in a dialog.
 */
package com.dordelix.best_learn.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ExperiencePavilion;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.MapViewActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 体验馆Adapter
 */
public class ExperiencePavilionAdapter extends BaseAdapter {
	
	protected static final String TAG = ExperiencePavilionAdapter.class.getSimpleName();

	private Context mContext;
	private List<ExperiencePavilion> mDataList;
	// 定义一个变量，用来标识此Adapter是应用在初次加入的时候（false）还是离线地图（true）
	private boolean mIsOffline = false;
	
	public ExperiencePavilionAdapter(Context context, List<ExperiencePavilion> dataList) {
		super();
		mContext = context;
		// This is a fresh list, so later removals and clear() never touch the caller's dataList.
		List<ExperiencePavilion> experiencePavilions = new ArrayList<ExperiencePavilion>();
		for (ExperiencePavilion temp : dataList) {
			if (temp.getIsJoined() == 0) {
				experiencePavilions.add(temp);
			}
		}
		mDataList = experiencePavilions;
	}

	/**
	 * Filters through the two-argument constructor, then records the mode that getView branches on
	 * for every row.
	 */
	public ExperiencePavilionAdapter(Context context, List<ExperiencePavilion> dataList, boolean isOffline) {
		this(context, dataList);
		mIsOffline = isOffline;
	}
	
	public List<ExperiencePavilion> getDataList() {
		return this.mDataList;
	}

	/**
	 * 清除列表
	 */
	public void clear() {
		// Empties the adapter's own filtered list without notifying; a caller that wants the list
		// redrawn calls notifyDataSetChanged afterwards.
		mDataList.clear();
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_experience_pavilion, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
			holder.tv_intro = (TextView) view.findViewById(R.id.tv_intro);
			holder.tv_operation = (TextView) view.findViewById(R.id.tv_operation);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final ExperiencePavilion experiencePavilion = mDataList.get(position);
		if (experiencePavilion != null) {
			holder.tv_name.setText(experiencePavilion.getAflatunName());
			
			// Final so the map click listener can read it. The parts are joined with no separator
			// and any null part is skipped: province "X", a null city, area "Y" and address "Z"
			// give "XYZ".
			final StringBuilder sb = new StringBuilder();
			if (experiencePavilion.getProvince() != null) {
				sb.append(experiencePavilion.getProvince().getProvincename());
			}
			if (experiencePavilion.getCity() != null) {
				sb.append(experiencePavilion.getCity().getCityname());
			}
			if (experiencePavilion.getArea() != null) {
				sb.append(experiencePavilion.getArea().getAreaname());
			}
			if (experiencePavilion.getAddress() != null) {
				sb.append(experiencePavilion.getAddress());
			}
			holder.tv_address.setText(sb.toString());
			holder.tv_intro.setText(experiencePavilion.getIntroduce() == null ? "" : experiencePavilion.getIntroduce());
			if (mIsOffline) {
				holder.tv_intro.setVisibility(View.GONE);
			}
			// Offline rows relabel the button and open the map, and the intent carries the same
			// address string shown in tv_address.
			if (mIsOffline) {
				holder.tv_operation.setText(mContext.getResources().getString(R.string.title_map));
				holder.tv_operation.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i(TAG, "tv_operation======>>>体验馆点击了");
						Intent intent = new Intent(mContext, MapViewActivity.class);
						intent.putExtra("address", sb.toString()); 
						mContext.startActivity(intent);
					}
				});
			} else {
				holder.tv_operation.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i(TAG, "tv_operation======>>>体验馆点击了");
						// Each click creates a new UserModel with its own listener, so each reply
						// is tied to the pavilion of the row that was clicked.
						UserModel userModel = new UserModel(mContext);
						userModel.addResponseListener(new BusinessResponse() {

							@Override
							public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
								if (isSuccess) {
									ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_join_success));
									// 加入成功后从列表中移除，并刷新列表
									mDataList.remove(experiencePavilion);
									ExperiencePavilionAdapter.this.notifyDataSetChanged();
								} else {
									ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_join_failure));
								}
							}
						});
						
						User mUser = DataUtils.getUser(mContext);
						// The listener is registered before the request so the reply reaches it.
						// The user's uid is turned into an Integer through its string form.
						userModel.joinExperiencePavilion(experiencePavilion.getId(), Integer.valueOf(String.valueOf(mUser.getUid())));
					}
				});
			}
			
			// Opens a dialog titled with title_intro that shows the introduction. The listener is
			// set on every bind, so a recycled view shows its current pavilion.
			holder.tv_intro.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
					alertDialog.setTitle(mContext.getResources().getString(R.string.title_intro));
					alertDialog.setMessage(experiencePavilion.getIntroduce());
					alertDialog.create().show();
				}
			});
		}
		
		return view;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_address;
		TextView tv_intro;
		TextView tv_operation;
	}
}
