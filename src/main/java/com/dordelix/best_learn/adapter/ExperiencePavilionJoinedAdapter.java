/*
 * Lists the experience pavilions the user has joined, one AflatunJoin per row, with the pavilion
 * details read from getAflatunInfo. Each row has two actions, and each sends a request through a
 * fresh UserModel whose listener reports the outcome by toast. Setting the pavilion as default
 * then asks a hosting ExperiencePavilionJoinedActivity to update. Cancelling membership removes
 * the row locally and refreshes the list. Tapping the intro shows it in a dialog. The list passed
 * in is used as is, without filtering or copying.
 */
package com.dordelix.best_learn.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.AflatunJoin;
import com.dordelix.best_learn.ui.ExperiencePavilionJoinedActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

public class ExperiencePavilionJoinedAdapter extends
		BaseAdapter {
	
	protected static final String TAG = ExperiencePavilionJoinedAdapter.class.getSimpleName();

	private Context mContext;
	/**
	 * This is the same list object the caller passed, so removals here and clear() change the
	 * caller's list too.
	 */
	private List<AflatunJoin> mDataList;
	
	public ExperiencePavilionJoinedAdapter(Context context, List<AflatunJoin> dataList) {
		super();
		mContext = context;
		mDataList = dataList;
	}
	
	public List<AflatunJoin> getDataList() {
		return this.mDataList;
	}

	/**
	 * 清除列表
	 */
	public void clear() {
		// Empties the shared list without notifying; call notifyDataSetChanged afterwards to
		// redraw.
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
			view = LayoutInflater.from(mContext).inflate(R.layout.item_experience_pavilion_joined, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
			holder.tv_intro = (TextView) view.findViewById(R.id.tv_intro);
			holder.tv_default = (TextView) view.findViewById(R.id.tv_default);
			holder.tv_operation = (TextView) view.findViewById(R.id.tv_operation);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final AflatunJoin aflatunJoin = mDataList.get(position);
		if (aflatunJoin != null) {
			holder.tv_name.setText(aflatunJoin.getAflatunInfo().getAflatunName());

			// The address parts are concatenated without separators, and any part that is null is
			// skipped.
			StringBuilder sb = new StringBuilder();
			if (aflatunJoin.getAflatunInfo().getProvince() != null) {
				sb.append(aflatunJoin.getAflatunInfo().getProvince().getProvincename());
			}
			if (aflatunJoin.getAflatunInfo().getCity() != null) {
				sb.append(aflatunJoin.getAflatunInfo().getCity().getCityname());
			}
			if (aflatunJoin.getAflatunInfo().getArea() != null) {
				sb.append(aflatunJoin.getAflatunInfo().getArea().getAreaname());
			}
			if (aflatunJoin.getAflatunInfo().getAddress() != null) {
				sb.append(aflatunJoin.getAflatunInfo().getAddress());
			}
			holder.tv_address.setText(sb.toString());
			holder.tv_intro.setText(aflatunJoin.getAflatunInfo().getIntroduce() == null ? "" : aflatunJoin.getAflatunInfo().getIntroduce());
			// A selected value of 0 means this is not the default, so the button offers to set it
			// and stays enabled. Any other value shows the default label and disables the button.
			if (aflatunJoin.getSelected() == 0) {
				holder.tv_default.setText(mContext.getResources().getString(R.string.str_set_default));
				holder.tv_default.setEnabled(true);
			} else {
				holder.tv_default.setText(mContext.getResources().getString(R.string.str_default));
				holder.tv_default.setEnabled(false);
			}
			// A disabled view receives no clicks, so only rows that are not the default can send
			// this request.
			holder.tv_default.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(TAG, "tv_operation======>>>设置默认的体验馆");
					UserModel userModel = new UserModel(mContext);
					userModel.addResponseListener(new BusinessResponse() {

						@Override
						public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
							if (isSuccess) {
								ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_set_success));
								// Only a hosting ExperiencePavilionJoinedActivity is refreshed.
								// This adapter never changes selected itself, so the new default
								// label appears only after that update.
								if (mContext instanceof ExperiencePavilionJoinedActivity) {
									((ExperiencePavilionJoinedActivity) mContext).update();
								}
							} else {
								ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_set_failure));
							}
						}
					});
					
					DataUtils.getUser(mContext);
					// The request is keyed by the pavilion id from getAflatunInfo, not by the join
					// record.
					userModel.setExperiencePavilionDefault(aflatunJoin.getAflatunInfo().getId());
				}
			});
			holder.tv_operation.setText(mContext.getResources().getString(R.string.str_cancel_join));
			holder.tv_operation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(TAG, "tv_operation======>>>取消加入体验馆");
					UserModel userModel = new UserModel(mContext);
					userModel.addResponseListener(new BusinessResponse() {

						@Override
						public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
							if (isSuccess) {
								ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_cancel_success));
								// 退出成功后从列表中移除，并刷新列表
								mDataList.remove(aflatunJoin);
								ExperiencePavilionJoinedAdapter.this.notifyDataSetChanged();
							} else {
								ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_cancel_failure));
							}
						}
					});
					
					DataUtils.getUser(mContext);
					userModel.cancelJoinExperiencePavilion(aflatunJoin.getAflatunInfo().getId());
				}
			});
			
			// Shows the pavilion's introduction in a dialog titled with title_intro.
			holder.tv_intro.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
					alertDialog.setTitle(mContext.getResources().getString(R.string.title_intro));
					alertDialog.setMessage(aflatunJoin.getAflatunInfo().getIntroduce());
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
		TextView tv_default;
		TextView tv_operation;
	}
}
