/*
 * Lists OrganizationInfo entries not yet joined, keeping only those whose getJoined() is 0 in a
 * new list built at construction. Each row shows the name, an address assembled from province,
 * city, area and street, and the phone. In offline mode the action text opens MapViewActivity with
 * that address. Otherwise it calls UserModel.joinTutorOrganization and, on a successful response,
 * drops the row from the list and refreshes. Tapping the phone text shows a dialog with the
 * organization's name.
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
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.ui.MapViewActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导师体验馆适配器
 */
public class TutorOrganizationAdapter extends BaseAdapter {
	protected final static String TAG = TutorOrganizationAdapter.class.getSimpleName();
	private Context mContext;
	private List<OrganizationInfo> mDataList;
	/**
	 * Fixed for each instance: it is set only by the three-argument constructor, after filtering,
	 * and read on every bind.
	 */
	private boolean mIsOffline = false;

	public TutorOrganizationAdapter(Context context, List<OrganizationInfo> dataList) {
		mContext = context;
		// The entries are filtered into a fresh ArrayList, so clear() and join removals never
		// touch the caller's list, and dataList must not be null.
		List<OrganizationInfo> list = new ArrayList<OrganizationInfo>();
		for (OrganizationInfo each : dataList) {
			if (each.getJoined() == 0) {
				list.add(each);
			}
		}
		mDataList = list;
	}

	public TutorOrganizationAdapter(Context context, List<OrganizationInfo> dataList, boolean isOffline) {
		this(context, dataList);
		mIsOffline = isOffline;
	}

	public List<OrganizationInfo> getDataList() {
		return mDataList;
	}

	/**
	 * Does not call notifyDataSetChanged, so callers refresh the view themselves.
	 */
	public void clear() {
		mDataList.clear();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int i) {
		return mDataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (null == view) {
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

		final OrganizationInfo organizationInfo = mDataList.get(position);
		if (organizationInfo != null) {
			holder.tv_name.setText(organizationInfo.getWebsiteName());
			// Parts are joined with no separator: province "P", city "C", no area and address "R1"
			// give "PCR1". The builder is final so the map click can reuse it.
			final StringBuilder sb = new StringBuilder();
			if (organizationInfo.getProvince() != null) {
				sb.append(organizationInfo.getProvince().getProvincename());
			}
			if (organizationInfo.getCity() != null) {
				sb.append(organizationInfo.getCity().getCityname());
			}
			if (organizationInfo.getArea() != null) {
				if (organizationInfo.getArea().getAreaname() != null) {
					sb.append(organizationInfo.getArea().getAreaname());
				}
			}
			if (organizationInfo.getAddress() != null) {
				sb.append(organizationInfo.getAddress());
			}
			holder.tv_address.setText(sb.toString());
			holder.tv_intro.setText(organizationInfo.getPhone() == null ? "" : organizationInfo.getPhone());
			// Visibility is only ever set to GONE, which holds for every row because mIsOffline
			// does not change for this adapter.
			if (mIsOffline) {
				holder.tv_intro.setVisibility(View.GONE);
			}
			if (mIsOffline) {
				holder.tv_operation.setText(mContext.getResources().getString(R.string.title_map));
				holder.tv_operation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.i(TAG, "tv_operation======>>>体验馆点击了");
						Intent mapViewIntent=new Intent(mContext,MapViewActivity.class);
						mapViewIntent.putExtra("address",sb.toString());
						mContext.startActivity(mapViewIntent);
					}
				});
			} else {
				holder.tv_operation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.i(TAG, "tv_operation======>>>体验馆点击了");
						// A new UserModel and listener are made for each tap, so each join request
						// reports back to its own callback.
						UserModel userModel = new UserModel(mContext);
						userModel.addResponseListener(new BusinessResponse() {
							@Override
							public void OnMessageResponse(String url, Object jo, boolean success) {
								if (success) {
									ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_join_success));
									// Removes the organization bound to this row, so other
									// removals before the response arrives do not shift it.
									mDataList.remove(organizationInfo);
									notifyDataSetChanged();
								} else {
									ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_join_failure));
								}
							}
						});
						DataUtils.getUser(mContext);
						// The listener is registered above before this call, and the result comes
						// back through OnMessageResponse.
						userModel.joinTutorOrganization(organizationInfo.getId());
					}
				});
			}
			// The listener is set on every bind, so the dialog always shows the organization this
			// row currently holds. In offline mode the text is hidden and cannot be tapped.
			holder.tv_intro.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(mContext.getResources().getString(R.string.title_intro));
					builder.setMessage(organizationInfo.getWebsiteName());
					builder.create().show();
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
