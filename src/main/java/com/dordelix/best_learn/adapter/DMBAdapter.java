/*
 * Binds each big-target item to a list row and chooses which action buttons appear, and with what
 * text, from the item's two confirm flags, its status, and whether the logged-in user is its
 * executor or supervisor. onViewClick attaches click listeners that read the item again at click
 * time and use the button's current text to decide whether to act. Confirm and finish actions go
 * through UserModel with this adapter registered as listener, and OnMessageResponse reports their
 * results. The flowers exchange calls the web service directly. Every successful action calls
 * refresh, which swaps in a new list fragment so all rows are rebuilt from fresh data.
 */
package com.dordelix.best_learn.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.DMBFragment;
import com.dordelix.best_learn.fragment.DMBZJFragment;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.MyBigTargers;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.TargetsStatus;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;

/**
 * Implements BusinessResponse so that each UserModel created in the click handlers can report
 * confirm and finish results back to this adapter.
 */
public class DMBAdapter extends ArrayAdapter<MyBigTargers> implements BusinessResponse {

	/**
	 * Created once from the constructor's context and reused to inflate every new row.
	 */
	private LayoutInflater mInflater;
	
	/**
	 * Needed by the modify button and by refresh to replace the fragment in qnxz_content_root;
	 * only the two-argument constructor sets it.
	 */
	FragmentManager fragmentManager;

	private Context mContext;
	
	/**
	 * Shared by the downImg callbacks: onStart creates it, onLoading updates it, and success or
	 * failure dismisses it and sets it back to null.
	 */
	ProgressDialog pd = null;

	/**
	 * Use this constructor when rows must support the modify action and refreshing after an
	 * action, because both need the FragmentManager.
	 */
	public DMBAdapter(Context context, FragmentManager fragmentManager) {
		super(context, R.layout.fragment_dmb_item);
		mInflater = LayoutInflater.from(context);
		this.fragmentManager = fragmentManager;
		this.mContext = context;
	}
	
	/**
	 * Leaves fragmentManager null, so only the attachment actions and the dialogs that do not
	 * change fragments can be used with this instance.
	 */
	public DMBAdapter(Context context) {
		super(context, R.layout.fragment_dmb_item);
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyBigTargers info = getItem(position);
		HodlerView mHodlerView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_dmb_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mHHSTextView = (TextView) convertView.findViewById(R.id.item_hhs);
			mHodlerView.mJLSMTextView = (TextView) convertView.findViewById(R.id.item_jlsm);
			mHodlerView.mJLTextView = (TextView) convertView.findViewById(R.id.item_jl);
			mHodlerView.mZXRTextView = (TextView) convertView.findViewById(R.id.item_zxr);
			mHodlerView.mJDRTextView = (TextView) convertView.findViewById(R.id.item_jdr);
			mHodlerView.mConfirmButton = (Button) convertView.findViewById(R.id.confirm_btn);
			mHodlerView.mHHZSButton = (Button) convertView.findViewById(R.id.xgg_btn);
			mHodlerView.mZTButton = (Button) convertView.findViewById(R.id.wc_btn);
			mHodlerView.btn_attachment=(Button) convertView.findViewById(R.id.btn_attachment);
			convertView.setTag(mHodlerView);
		} else {
			mHodlerView = (HodlerView) convertView.getTag();
		}
		mHodlerView.mJLSMTextView.setText(info.getExchange_desc());
		mHodlerView.mJLTextView.setText(info.getExchange_name());
		mHodlerView.mHHSTextView.setText(info.getFlowers() + mContext.getResources().getString(R.string.title_dmb_flower_count));
		mHodlerView.mZXRTextView.setText(info.getExchange_nickname());
		mHodlerView.mJDRTextView.setText(info.getSupervisorName());

		// The current user is read again for every row; its uid is compared with the item's
		// executor and supervisor ids to pick button texts.
		User curLoginUser = DataUtils.getUser(mContext);
		/***
		 * 按钮显示规则：
	 	1、  如果有一个为0，则提供修改按钮。 
	 		1、显示确定按钮
	 		2、显示修改按钮
	 	2、大目标执行人和督导人都确定则提供完成按钮
			1、执行人提供完成按钮，用以刷新进度和给与花朵
			2、督导人，提供完成确认
		3、根据不同角色，返回需求
			1、执行人，提供完成按钮，修改按钮
			2、督导人，提供完成按钮，修改按钮
		 */
		if (info.getExecuteConfirm() == 0 || info.getSupervisorConfirm() == 0)
		{
			//如果有一个人没有确定，确定和修改按钮都要显示出来
			mHodlerView.mZTButton.setVisibility(View.GONE);
			// Modify is offered whenever either side has not confirmed yet. For example, if
			// executeConfirm is 1, supervisorConfirm is 0 and the user is the executor, the
			// confirm button reads tip_other_sure, and onViewClick later ignores taps on that
			// text.
			mHodlerView.mHHZSButton.setVisibility(View.VISIBLE);
			mHodlerView.mHHZSButton.setText(mContext.getResources().getString(R.string.tip_modify));
			mHodlerView.mConfirmButton.setVisibility(View.VISIBLE);
				//根据情况的不同，设置信息显示出来
			if (info.getExecuteConfirm() == 0 && info.getSupervisorConfirm() == 0)
			{
				//都没有确定
				mHodlerView.mConfirmButton.setText(mContext.getResources().getString(R.string.tip_sure));
			}
			else if (info.getExecuteConfirm() == 1 && info.getSupervisorConfirm() == 0)
			{
				//执行人已经确定，督导人没有确定
				if (curLoginUser.getUid() == info.getExchange_uid())
				{
					//如果是执行人，则等待对方确定
					mHodlerView.mConfirmButton.setText(mContext.getResources().getString(R.string.tip_other_sure));
				}
				else if (curLoginUser.getUid() == info.getSupervisorUid())
				{
					//如果是督导人，则提示对方已经确定，需要确定
					mHodlerView.mConfirmButton.setText(mContext.getResources().getString(R.string.tip_sure));
				}
			}
			else if (info.getExecuteConfirm() == 0 && info.getSupervisorConfirm() == 1)
			{
				//执行人没有确定，督导人已经确定
				if (curLoginUser.getUid() == info.getExchange_uid())
				{
					//如果是执行人，则提示对方已经确定，需要确定
					mHodlerView.mConfirmButton.setText(mContext.getResources().getString(R.string.tip_sure));
				}
				else if (curLoginUser.getUid() == info.getSupervisorUid())
				{
					//如果是督导人，则等待对方确定
					mHodlerView.mConfirmButton.setText(mContext.getResources().getString(R.string.tip_other_sure));
				}
			}
		}
		else
		{
			//目标都已经被确定
			mHodlerView.mConfirmButton.setVisibility(View.GONE);
			// A DONE item shows a single black finished label, and onViewClick matches that
			// label's text so that tapping it does nothing.
			if (info.getStatus() == TargetsStatus.DONE.getType())
			{
				//已经完成
				mHodlerView.mZTButton.setVisibility(View.VISIBLE);
				mHodlerView.mZTButton.setText(mContext.getResources().getString(R.string.tip_finished));
				mHodlerView.mZTButton.setTextColor(Color.parseColor("#000000"));
				mHodlerView.mHHZSButton.setVisibility(View.GONE);
			}
			else
			{
				//排除已经完成的目标
				mHodlerView.mZTButton.setTextColor(Color.parseColor("#ffffff"));
				mHodlerView.mZTButton.setVisibility(View.GONE);
				mHodlerView.mHHZSButton.setVisibility(View.GONE);
				// The executor test runs first, so a user who matches both roles gets the executor
				// behaviour. Role code "4" also counts as executor and "3" as supervisor. If
				// neither test matches, both buttons stay hidden.
				if (curLoginUser.getUid() == info.getExchange_uid() || "4".equals(curLoginUser.getRolecode()))
				{
					//如果是执行人
					mHodlerView.mZTButton.setVisibility(View.VISIBLE);
					mHodlerView.mHHZSButton.setVisibility(View.VISIBLE);
					mHodlerView.mZTButton.setText(mContext.getResources().getString(R.string.tip_complete));
					mHodlerView.mHHZSButton.setText(mContext.getResources().getString(R.string.tip_modify));
				}
				else if (curLoginUser.getUid() == info.getSupervisorUid() || "3".equals(curLoginUser.getRolecode()))
				{
					//督导人
					mHodlerView.mZTButton.setVisibility(View.VISIBLE);
					mHodlerView.mHHZSButton.setVisibility(View.VISIBLE);
					mHodlerView.mZTButton.setText(mContext.getResources().getString(R.string.tip_complete));
					mHodlerView.mHHZSButton.setText(mContext.getResources().getString(R.string.tip_modify));
				}
				
			}
		}
		// Listeners are attached again on every bind with the current position, so a recycled
		// row's buttons act on the item now shown in that row rather than the earlier one.
		onViewClick(position, mHodlerView.mZTButton,mHodlerView.mHHZSButton, mHodlerView.mConfirmButton);
		// Hidden first so that a recycled row does not keep the attachment button of the item it
		// showed before; it is shown again only when the file path is non-empty.
		mHodlerView.btn_attachment.setVisibility(View.INVISIBLE);
		if (info != null && !TextUtils.isNullOrEmpty(info.getFileBean().getPath()))
		{
			if (FileUtils.isAudio(info.getFileBean().getPath())) {
				mHodlerView.btn_attachment.setText(getContext()
						.getResources().getString(R.string.str_audio));
			} else if (FileUtils.isImg(info.getFileBean().getPath())) {
				mHodlerView.btn_attachment.setText(getContext()
						.getResources().getString(R.string.str_picture));
			}
			mHodlerView.btn_attachment.setVisibility(View.VISIBLE);
			mHodlerView.btn_attachment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The file type is checked again from the same path at click time, so an audio
					// attachment is played and an image is opened in the viewer.
					if (FileUtils.isAudio(info.getFileBean().getPath())) {
						showStarPlayAudioDialog(info);
					} else if (FileUtils.isImg(info.getFileBean().getPath())) {
						showAsynImgDialog(info.getFileBean().getPath());
					}
				}
			});
		}
		
		
		return convertView;
	}

	/**
	 * 是否开始播放
	 * 
	 * @param info
	 */
	private void showStarPlayAudioDialog(final MyBigTargers info) {
		// Asks before playing. On confirmation, playback runs on a new thread so the UI thread is
		// not blocked; any exception is only printed, and cancel does nothing.
		new AlertDialog.Builder(mContext).setMessage(getContext()
				.getResources().getString(R.string.tip_is_start_play))
				.setPositiveButton(getContext().getResources().getString(R.string.tip_sure),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									AudioUtils.playAudio(info.getFileBean().getPath());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				}).setNegativeButton(getContext().getResources().getString(R.string.tip_cancel),
						null).create().show();
	}

	/**
	 * 显示图片
	 * 
	 * @param imgFilePath
	 */
	private void showAsynImgDialog(String imgFilePath) {
		// Passes the path unchanged to the image viewer activity, which does the loading.
		NavigationUtils.toImageViewScaleActivity(mContext, imgFilePath);
	}
	
	/**
	 * Downloads url to a random file path from FileUtils while a progress dialog shows the
	 * percentage, then shows the saved file in a dialog. The xUtils flags ask it to resume a
	 * partial download and not to rename the file.
	 */
	public void downImg(String url) {
		HttpUtils http = new HttpUtils();

		String target = "" + FileUtils.getRandomFilePath(url);
		http.download(url, target, true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						pd = new ProgressDialog(mContext);
						pd.setMessage(getContext().getResources().getString(R.string.tip_getting));
						pd.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Float division keeps the fraction: current 512 of total 2048 gives 0.25,
						// times 100 is 25, shown as "25%". Integer division would give 0 until the
						// download finished.
						int bfb = (int) (((float) current / total) * 100);
						pd.setMessage(getContext().getResources().getString(R.string.str_done) + bfb + "%");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// Dismissed and cleared before the image is shown, so a later download
						// starts with no stale dialog.
						pd.dismiss();
						pd = null;
						File localFile = responseInfo.result;
						showImgDialog(localFile.getAbsolutePath());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (pd != null) {
							pd.dismiss();
							pd = null;
						}
						// The message xUtils gives when the target file is already complete is not
						// treated as a failure, so no toast is shown for it; every other failure
						// message shows the generic failure toast.
						if (!msg.equals("maybe the file has downloaded completely")) {
							ToastUtil.show(mContext,mContext.getResources().getString(R.string.tip_get_data_failure));
						}
					}
				});
	}
	
	/**
	 * 显示图片dialog对话框
	 * 
	 * @param imgFilePath
	 *            savePath
	 */
	private void showImgDialog(String imgFilePath) {
		// Builds a full-size ImageView from the local file. If the file cannot be decoded,
		// createFromPath gives null and the dialog shows no image.
		ImageView iv = new ImageView(mContext);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(lp);
		iv.setImageDrawable(Drawable.createFromPath(imgFilePath));
		new AlertDialog.Builder(mContext).setView(iv).create().show();
	}

	/**
	 * id is the row position. The item and the current user are looked up when the click happens,
	 * and the switch on the view's resource id picks between the status, modify and confirm
	 * actions.
	 */
	public void onViewClick(final View v, final int id) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				final MyBigTargers info = getItem(id);
				final User curLoginUser = DataUtils.getUser(mContext);
				switch (v.getId()) {
				case R.id.wc_btn:
					//判断按钮的文字描绘
					final Button mZTButton = (Button) v;
					// The button text set in getView stands for the state here: a finished label
					// means nothing to do, while any other text leads to the executor or
					// supervisor action below.
					if (mContext.getResources().getString(R.string.tip_finished).equalsIgnoreCase(mZTButton.getText().toString().trim())) {
						//已经完成，不做任何处理
					}
					else if (curLoginUser.getUid() == info.getExchange_uid() || "4".equals(curLoginUser.getRolecode()))
					{
						//如果是执行人
						AlertDialog dialog=new AlertDialog.Builder(mContext)
							.setTitle(mContext.getResources().getString(R.string.tip_tip)) 
							.setMessage(mContext.getResources().getString(R.string.title_dmb_award_tip_front) + info.getFlowers() + mContext.getResources().getString(R.string.title_dmb_award_tip_behind)) 
							.setPositiveButton(mContext.getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener(){  
							@Override
							public void onClick(DialogInterface dialog,int which) {
									// For the executor, the flowers exchange is sent straight to
									// the web service with the item id and user uid filled into
									// the URL. The reply's BasicData message is shown as a toast
									// and the list is refreshed; OnMessageResponse takes no part
									// in this path.
									AsyncHttpClient client = new AsyncHttpClient();
									client.get("http://service.example/ws/user.do?action=exchangeFolows&id={id}&uid={uid}".replace("{id}", "" + info.getId()).replace("{uid}", "" + curLoginUser.getUid()),
											new AsyncHttpResponseHandler() {
												@Override
												public void onSuccess(String response) {
													BasicData bd = JsonUtil.parseAnnotationObject(response, BasicData.class);
													ToastUtil.show(getContext(), bd.getMsg());
													
													refresh();
												}

												@Override
												public void onFailure(Throwable error, String content) {
													ToastUtil.show(getContext(), mContext.getResources().getString(R.string.tip_hf_hy_operation_failure));
												}
											});
								}
							}).setNegativeButton(mContext.getResources().getString(R.string.tip_cancel), null).create();
						dialog.show();
					}
					else if (curLoginUser.getUid() == info.getSupervisorUid() || "3".equals(curLoginUser.getRolecode()))
					{
						//是督导人id，进行确定
						AlertDialog dialog=new AlertDialog.Builder(mContext)
							.setTitle(mContext.getResources().getString(R.string.tip_tip)) 
							.setMessage(mContext.getResources().getString(R.string.title_dmb_finish_tip_front) + info.getExchange_nickname() + mContext.getResources().getString(R.string.title_dmb_finish_tip_behind)) 
							.setPositiveButton(mContext.getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener(){  
							@Override
							public void onClick(DialogInterface dialog,int which) {
										// For the supervisor, completion goes through
										// UserModel.finishBigTarget with this adapter registered
										// as listener; the result is handled in OnMessageResponse
										// under the finish URL template.
										UserModel model = new UserModel(mContext);
										model.addResponseListener(DMBAdapter.this);
										model.finishBigTarget(info.getId());
							}
						}).setNegativeButton(mContext.getResources().getString(R.string.tip_cancel),null).create();
						dialog.show();
					}
					break;
				case R.id.xgg_btn:
					// Replaces the content area with DMBZJFragment for this item so the target can
					// be edited.
					FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
					// 切换到修改页面
					Fragment fragment = DMBZJFragment.newInstance(info);
					
					mFragmentTransaction.replace(R.id.qnxz_content_root, fragment).commit();
					
					
					break;
				case R.id.confirm_btn:
					//判断按钮的文字描绘
					final Button mConfirmButton = (Button) v;
					// tip_other_sure means this user has already confirmed and is waiting for the
					// other side, so the tap is ignored.
					if (mContext.getResources().getString(R.string.tip_other_sure).equalsIgnoreCase(mConfirmButton.getText().toString().trim())) {
						//等待对方确定，不做任何处理
					}
					else
					{
						// Starts with the executor's promise text, so a user who matches neither
						// role still sees it. Either way, confirming sends this user's uid and the
						// item id to UserModel.confirmBigTarget.
						String str_dialog_msg = mContext.getResources().getString(R.string.title_dmb_sure_execute_promise);
						if (curLoginUser.getUid() == info.getExchange_uid() || "4".equals(curLoginUser.getRolecode()))
						{
							//如果是执行人
							str_dialog_msg = mContext.getResources().getString(R.string.title_dmb_sure_execute_promise);
						}
						else if (curLoginUser.getUid() == info.getSupervisorUid() || "3".equals(curLoginUser.getRolecode()))
						{
							//是督导人id，进行确定
							str_dialog_msg = mContext.getResources().getString(R.string.title_dmb_supervise_tip_front) + info.getExchange_nickname() + mContext.getResources().getString(R.string.title_dmb_supervise_tip_behind);
							
						}
						AlertDialog dialog=new AlertDialog.Builder(mContext)
							.setTitle(mContext.getResources().getString(R.string.tip_tip)) 
							.setMessage(str_dialog_msg) 
							.setPositiveButton(mContext.getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener(){  
							@Override
							public void onClick(DialogInterface dialog,int which) {
										UserModel model = new UserModel(mContext);
										model.addResponseListener(DMBAdapter.this);
										model.confirmBigTarget(curLoginUser.getUid(),info.getId());
							}
						}).setNegativeButton(mContext.getResources().getString(R.string.tip_cancel),null).create();
						dialog.show();
					}
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * 刷新操作
	 */
	private void refresh()
	{
		// Replaces the whole container with a new DMBFragment rather than updating this adapter,
		// so the list is rebuilt from freshly loaded data after each successful action.
		FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
		// 重新加载列表页面
		Fragment fragmentD = DMBFragment.newInstance();
		mFragmentTransaction.replace(R.id.qnxz_content_root, fragmentD).commit();
	}

	/**
	 * Attaches the same position-bound listener to each view given; each listener tells the
	 * buttons apart by resource id.
	 */
	public void onViewClick(int id, View... views) {
		for (View v : views) {
			onViewClick(v, id);
		}
	}

	/**
	 * Holds the row's child views so that recycled rows skip findViewById.
	 */
	private class HodlerView {
		TextView mHHSTextView;
		TextView mJLSMTextView;
		TextView mJLTextView;
		TextView mZXRTextView;
		TextView mJDRTextView;
		Button mZTButton;
		Button mConfirmButton;
		Button mHHZSButton;
		Button btn_attachment;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if ("http://service.example/ws/user.do?action=confirmBigTarget&uid={uid}&tid={tid}".equals(url))
		{
			//目标确认
			if (isSuccess)
			{
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_dmb_sure_success));
				refresh();
			}
			else
			{
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_dmb_sure_failure_try_again));
			}
		}
		else if ("http://service.example/ws/user.do?action=finishBigTarget&tid={tid}".equals(url))
		{
			//目标完成
			if (isSuccess)
			{
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_dmb_sure_finished_success));
				refresh();
			}
			else
			{
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_dmb_sure_finished_failure_try_again));
			}
			
		}
		
	}

}
