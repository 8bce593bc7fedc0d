/*
 * Lists MyWishInfo targets, showing promise, executor, supervisor, award, duration in days, goal
 * and start time, plus a button whose label and click behaviour follow the target's status.
 * Outside history mode, the button of an open target gets a listener through onViewClick. Only
 * when the current user is the target's supervisor does a click send a completion request to the
 * server; the other cases just show a toast. Up to two attached files per row appear as tappable
 * labels that open an audio-play confirmation or an image viewer. The logged-in user is read once
 * in the constructor and used both for the supervisor check and the request header.
 */
package com.dordelix.best_learn.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import com.dordelix.best_learn.pojo.FileBean;
import com.dordelix.best_learn.pojo.MyWishInfo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.TargetsStatus;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.util.List;

public class XMBAdapter extends ArrayAdapter<MyWishInfo> {
	private boolean isHistory;
	private User user;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Both constructors do the same setup. This one wraps the given list, while the other starts
	 * empty and is filled through ArrayAdapter's add methods.
	 */
	public XMBAdapter(Context context, List<MyWishInfo> objects, boolean isHistory) {
		super(context, R.layout.fragment_xmb_item, objects);
		mInflater = LayoutInflater.from(context);
		this.isHistory = isHistory;
		user = DataUtils.getUser(context);
		mContext = context;
	}
	public XMBAdapter(Context context, boolean isHistory) {
		super(context, R.layout.fragment_xmb_item);
		mInflater = LayoutInflater.from(context);
		this.isHistory = isHistory;
		user = DataUtils.getUser(context);
		mContext = context;
	}
	
	public View getView(int position, View contView, ViewGroup parent) {
		HodlerView mHodlerView;
		final MyWishInfo mMyWishInfo = getItem(position);
		if (contView == null) {
			contView = mInflater.inflate(R.layout.fragment_xmb_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mYDTextView = (TextView) contView.findViewById(R.id.item_yd);
			mHodlerView.mZXRTextView = (TextView) contView.findViewById(R.id.item_zxr);
			mHodlerView.mJDRTextView = (TextView) contView.findViewById(R.id.item_jdr);
			mHodlerView.mJLTextView = (TextView) contView.findViewById(R.id.item_jl);
			mHodlerView.mSCTextView = (TextView) contView.findViewById(R.id.item_sc);
			mHodlerView.mMBTextView = (TextView) contView.findViewById(R.id.item_mb);
			mHodlerView.mKSMBTextView = (TextView) contView.findViewById(R.id.item_kssj);
			mHodlerView.mWCButton = (Button) contView.findViewById(R.id.wc_btn);
			mHodlerView.tv_res1 = (TextView) contView.findViewById(R.id.tv_res1);
			mHodlerView.tv_res2 = (TextView) contView.findViewById(R.id.tv_res2);
			contView.setTag(mHodlerView);
		} else {
			mHodlerView = (HodlerView) contView.getTag();
		}
		
		mHodlerView.mYDTextView.setText(mMyWishInfo.getPromise());
		mHodlerView.mZXRTextView.setText(mMyWishInfo.getExecute_nickname());
		mHodlerView.mJDRTextView.setText(mMyWishInfo.getSupervisor_nickname());
		mHodlerView.mJLTextView.setText(mMyWishInfo.getAward());
		long time = mMyWishInfo.getLong_time();
		// The duration is the long value followed by the day suffix, so 7 shows as "7" plus the
		// day text.
		mHodlerView.mSCTextView.setText(time + getContext().getResources().getString(R.string.title_xmb_day));
		mHodlerView.mMBTextView.setText(mMyWishInfo.getGoal());
		mHodlerView.mKSMBTextView.setText(mMyWishInfo.getStar_time());
		
		
		// Rows are recycled, so the previous row's listener is removed first; otherwise a history
		// or finished row could keep a click handler bound to another target's id.
		mHodlerView.mWCButton.setOnClickListener(null);
		// For an open target the label and action code are picked in order: a default target
		// (isDefault 1) gets action 1, else a target the current user supervises gets action 2,
		// else action 3. In history mode the label is still set, but no listener is attached.
		if(mMyWishInfo.getStatus() == TargetsStatus.HAPPY_PROMISE.getType()){
			if(mMyWishInfo.getIsDefault() == 1){
				mHodlerView.mWCButton.setText(getContext().getResources().getString(R.string.title_xmb_not_finished));
				if(!isHistory)
				onViewClick(mMyWishInfo.getId(),1, position,mHodlerView.mWCButton);
			}else if(mMyWishInfo.getSupervisor_uid() == user.getUid()){
				mHodlerView.mWCButton.setText(getContext().getResources().getString(R.string.title_xmb_finished));
				if(!isHistory)
				onViewClick(mMyWishInfo.getId(),2,position,mHodlerView.mWCButton);
			}else{
				mHodlerView.mWCButton.setText(getContext().getResources().getString(R.string.title_xmb_not_finished));
				if(!isHistory)
					onViewClick(mMyWishInfo.getId(),3,position,mHodlerView.mWCButton);
			}
		}else if(mMyWishInfo.getStatus() == TargetsStatus.DONE.getType()){
			mHodlerView.mWCButton.setText(getContext().getResources().getString(R.string.title_xmb_have_finished));
		}else if(mMyWishInfo.getStatus() == TargetsStatus.UN_DONE.getType()){
			mHodlerView.mWCButton.setText(getContext().getResources().getString(R.string.title_xmb_not_finished));				
		}
		
		// Both attachment labels start hidden and are shown only when the matching FileBean has a
		// non-empty path, so recycled rows do not show another row's attachments.
		mHodlerView.tv_res1.setVisibility(View.GONE);
		mHodlerView.tv_res2.setVisibility(View.GONE);
		if(mMyWishInfo!=null){
			if(mMyWishInfo.getFileBean() != null){
				final FileBean f = mMyWishInfo.getFileBean();
				if(!TextUtils.isNullOrEmpty(f.getPath())){
					mHodlerView.tv_res1.setVisibility(View.VISIBLE);
					// A path that is neither audio nor image still makes the label visible, but
					// its text is not set here and a click does nothing.
					if(FileUtils.isAudio(f.getPath())){
						mHodlerView.tv_res1.setText(getContext().getResources().getString(R.string.str_audio));
					}else if(FileUtils.isImg(f.getPath())){
						mHodlerView.tv_res1.setText(getContext().getResources().getString(R.string.str_picture));
					}
					mHodlerView.tv_res1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(FileUtils.isAudio(f.getPath())){
								showStarPlayAudioDialog(mMyWishInfo.getFileBean());
							}else if(FileUtils.isImg(f.getPath())){
								showAsynImgDialog(f.getPath());
							}
						}
					});
				}
			}
			
			if(mMyWishInfo.getFileBeanI() != null){
				final FileBean f = mMyWishInfo.getFileBeanI();
				if(!TextUtils.isNullOrEmpty(f.getPath())){
					mHodlerView.tv_res2.setVisibility(View.VISIBLE);
					if(FileUtils.isAudio(f.getPath())){
						mHodlerView.tv_res2.setText(getContext().getResources().getString(R.string.str_audio));
					}else if(FileUtils.isImg(f.getPath())){
						mHodlerView.tv_res2.setText(getContext().getResources().getString(R.string.str_picture));
					}
					mHodlerView.tv_res2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(FileUtils.isAudio(f.getPath())){
								showStarPlayAudioDialog(mMyWishInfo.getFileBeanI());
							}else if(FileUtils.isImg(f.getPath())){
								showAsynImgDialog(f.getPath());
							}
						}
					});
				}
			}
			
		}
		
		
		return contView;
	}

	/**
	 * Asks for confirmation, then plays the file path on a new thread so playback does not run on
	 * the UI thread; any exception is only printed.
	 */
	private void showStarPlayAudioDialog(final FileBean fileBean) {
		new AlertDialog.Builder(mContext)
				.setMessage(getContext().getResources().getString(R.string.tip_is_start_play)).setPositiveButton(getContext().getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									AudioUtils.playAudio(fileBean.getPath());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				}).setNegativeButton(getContext().getResources().getString(R.string.tip_cancel), null).create().show();
		
	}
	
	private void showAsynImgDialog(final String imgFilePath) {
		NavigationUtils.toImageViewScaleActivity(mContext, imgFilePath);
	}
	
	/**
	 * Shared by the download callbacks: created in onStart, updated in onLoading, then dismissed
	 * and cleared in onSuccess.
	 */
	ProgressDialog pd = null;

	/**
	 * Downloads url to a path from FileUtils.getRandomFilePath while a dialog shows progress, and
	 * on success shows the saved file through showImgDialog.
	 */
	public void downImg(String url) {
		HttpUtils http = new HttpUtils();
		http.download(url, "" + FileUtils.getRandomFilePath(url), true, false, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				pd = new ProgressDialog(mContext);
				pd.setMessage(getContext().getResources().getString(R.string.tip_getting));
				pd.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The percentage is computed in float before the cast, so 512 of 2048 bytes gives
				// 0.25 * 100 = 25.
				int progress = (int) ((current / (float) total) * 100);
				pd.setMessage(getContext().getResources().getString(R.string.str_done) + progress + "%");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				pd.dismiss();
				pd = null;
				File f = responseInfo.result;
				showImgDialog(f.getAbsolutePath());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures show a toast, except when the library reports that the file may already
				// be fully downloaded.
				if (!msg.equals("maybe the file has downloaded completely")) {
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
				}
			}
		});
	}

	/**
	 * Decodes the file into a Drawable and shows it at full size in a plain dialog with no
	 * buttons.
	 */
	private void showImgDialog(String imgFilePath) {
		ImageView iv = new ImageView(mContext);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(lp);
		iv.setImageDrawable(Drawable.createFromPath(imgFilePath));
		new AlertDialog.Builder(mContext).setView(iv).create().show();
	}

	private class HodlerView {
		TextView mYDTextView;
		TextView mZXRTextView;
		TextView mJDRTextView;
		TextView mJLTextView;
		TextView mSCTextView;
		TextView mMBTextView;
		TextView mKSMBTextView;
		Button mWCButton;
		TextView tv_res1;
		TextView tv_res2;
	}
	
	/**
	 * Binds the click handler for one button: actions 1 and 3 only show the encouragement toast,
	 * and action 2 marks the target finished on the server.
	 */
	public void onViewClick(final View v, final int id, final int action, final int p) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(action == 1){
					ToastUtil.show(getContext(), getContext().getResources().getString(R.string.title_xmb_have_finished_come_on));
				}else if(action == 2){
					// The label switches to finished at once, before the server answers; a failed
					// request only shows the failure toast and leaves this label as it is.
					Button b = (Button)view;
					b.setKeyListener(null);
					b.setText(getContext().getResources().getString(R.string.title_xmb_have_finished));
					AsyncHttpClient client = new AsyncHttpClient();
					User loginUser = user;
					// When a user is logged in, "username:password" is encoded with Authcode and
					// sent in the auth header; with no user the request goes out without that
					// header.
					if (loginUser != null) {
						String value = loginUser.getUsername() + ":" + loginUser.getPassword();
						String result = Authcode.authcodeEncode(value, "AUTH_KEY_PLACEHOLDER");
						client.addHeader("auth", result);
					}
					String url = "https://client.learning-app.example/ws/user.do?action=finshSamllTarget&id={id}";
					// The {id} placeholder in the URL is replaced with the target id, so id 42
					// ends the query with id=42.
					client.get(url.replace("{id}",id+""), new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String message) {
							ToastUtil.show(getContext(), getContext().getResources().getString(R.string.tip_hf_hy_operation_success));
						}

						@Override
						public void onFailure(Throwable error, String content) {
							ToastUtil.show(getContext(), getContext().getResources().getString(R.string.tip_hf_hy_operation_failure));
						}
					});
				}else if(action == 3){
					ToastUtil.show(getContext(), getContext().getResources().getString(R.string.title_xmb_have_finished_come_on));
				}
				
				

			}
		});
	}
	
	/**
	 * Varargs entry point used by getView that attaches the same action listener to each given
	 * view.
	 */
	public void onViewClick(int id,final int action, final int p, View...adapterButton) {
		for(View b : adapterButton){
			onViewClick(b, id, action, p);
		}
	}
}
