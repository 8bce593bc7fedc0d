/*
 * Lists music entries in one of two modes: flag 1 shows the online list musicModes with a download
 * button per row, and any other value shows the downloaded list havaDownMusicModes with that
 * button hidden. The add methods fill a list and set the mode, but rows change only after
 * showAdapterDateSouce copies the chosen list into adapterSouces and the adapter is refreshed.
 * Play and download clicks are decided by the button's current label. Downloads go through the
 * DownFileService given by setBindService, and its callbacks, wired by registerService, relabel
 * the visible row or rebuild the downloaded view.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.MusicMode;
import com.dordelix.best_learn.service.DownFileService;
import com.dordelix.best_learn.service.ListViewItemViewModel;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：音乐世界界面的适配器
 */
public class MusicWorldAdapter extends BaseAdapter {
	List<MusicMode> musicModes = new ArrayList<MusicMode>();
	List<MusicMode> havaDownMusicModes = new ArrayList<MusicMode>();
	/**
	 * Used by the download callbacks to reach an item's on-screen row without a full refresh.
	 */
	ListView listView;
	/**
	 * 1显示musicModes，其他显示havaDownMusicModes
	 */
	public int flag = 1;
	/**
	 * Must be set before registerService or any download click, since both call it directly.
	 */
	DownFileService bindService;
	/**
	 * 用于adapter显示数据源
	 */
	List<MusicMode> adapterSouces = new ArrayList<MusicMode>();
	Context context;
	/**
	 * 当前正在播放的音乐名字，如果没有播放音乐则置空字符串""
	 */
	String currentPlayingMusicName = "";
	/**
	 * 前一次点击播放按钮时视图中显示的所在索引
	 */
	int prePlayingBtnInDateSourcePosint = -1;

	public MusicWorldAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public void setBindService(DownFileService bindService) {
		this.bindService = bindService;
	}

	public void addHaveDownMusicListMode(MusicMode musicMode) {
		havaDownMusicModes.add(musicMode);
	}
	
	/**
	 * Replaces the downloaded list and switches to that mode; showAdapterDateSouce must be called
	 * afterwards for the rows to change.
	 */
	public void addHaveDownMusicListModes(List<MusicMode> musicModes) {
		flag = 2;
		havaDownMusicModes.clear();
		havaDownMusicModes.addAll(musicModes);
	}
	
	/**
	 * Appends rather than replaces, so repeated calls grow the online list; the mode switches to
	 * 1.
	 */
	public void addMusiceListModes(List<MusicMode> musicModes) {
		flag = 1;
		this.musicModes.addAll(musicModes);
	}
	
	public int getMusicModesSize() {
		return musicModes.size();
	}
	
	public void showAdapterDateSouce() {
		adapterSouces.clear();
		// Reset because positions from the previous source no longer apply; getView records it
		// again for the row whose title is playing.
		prePlayingBtnInDateSourcePosint = -1;
		if (flag == 1) {
			adapterSouces.addAll(musicModes);
		} else {
			adapterSouces.addAll(havaDownMusicModes);
		}
		
	}

	@Override
	public int getCount() {
		return adapterSouces.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterSouces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_new_musicworld, null);
			viewHold.musicImg = (ImageView) convertView.findViewById(R.id.adapter_music_img);
			viewHold.musicName = (TextView) convertView.findViewById(R.id.adapter_music_name);
			viewHold.play = (Button) convertView.findViewById(R.id.adapter_music_play);
			viewHold.down = (Button) convertView.findViewById(R.id.adapter_music_down);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.musicName.setText(adapterSouces.get(position).getMusicTitle());
		MusicMode musicMode = adapterSouces.get(position);
		// The local copy is looked up by title plus ".mp3", the same path a download is saved to,
		// so the label reflects earlier downloads.
		String localFilePath = FileUtils.getMusicPath(musicMode.getMusicTitle().concat(".mp3"));		
		viewHold.play.setText(context.getResources().getString(R.string.play));		
		if (flag == 1) {
			//判断本地资源是不是有下载好的该音乐
			boolean isLocalFileExists=FileUtils.isFileExist(localFilePath);
			if (isLocalFileExists) {
				viewHold.down.setText(context.getResources().getString(R.string.haveDown));
			} else {
				viewHold.down.setText(context.getResources().getString(R.string.xiazai));
			}
			viewHold.down.setVisibility(View.VISIBLE);
		} else {
			// In the downloaded mode every item is already local, so the download button is
			// hidden.
			viewHold.down.setVisibility(View.GONE);
			viewHold.down.setText(context.getResources().getString(R.string.haveDown));
		}
		// Only the row whose title equals the playing title shows the stop label; a refresh after
		// a click moves that label to the right row.
		if (currentPlayingMusicName.equals(musicMode.getMusicTitle())) {
			viewHold.play.setText(context.getResources().getString(R.string.stop));
			prePlayingBtnInDateSourcePosint = position;
		}
		// Listeners are reattached on each bind so they capture this row's position rather than
		// the one the recycled view had.
		viewOnClick(viewHold.down, position);
		viewOnClick(viewHold.play, position);
		return convertView;
	}

	/**
	 * 为下载按钮和播放按钮设置点击处理
	 */
	public void viewOnClick(Button clickBtn, final int position) {
		clickBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				final MusicMode musicMode = (MusicMode) getItem(position);
				final Button btn = (Button) v;
				final String btnText = btn.getText().toString();
				// Both playing and downloading need the SD card, so this check comes before either
				// branch.
				if (!FileUtils.isSdcardExist()) {
					ToastUtil.show(context, context.getResources().getString(R.string.tip_not_detected_card));
					return;
				}
				if (v.getId() == R.id.adapter_music_down) {
					if (!ToolsValidate.hasInternetConnected(context)) {
						ToastUtil.show(context, context.getResources().getString(R.string.tip_login_please_check_your_network));
						return;
					}
					String localFilePath = FileUtils.getMusicPath(musicMode.getMusicTitle().concat(".mp3"));
					// The label holds the download state: the start label launches a download, a
					// label beginning with the stop-download text cancels it, and any other label,
					// such as the downloaded one, does nothing.
					if (btnText.equals(context.getResources().getString(R.string.title_oto_consolidate_download)) || btnText.equals(context.getResources().getString(R.string.title_oto_consolidate_download))) {
						ListViewItemViewModel listViewItemViewModel = new ListViewItemViewModel();
						listViewItemViewModel.setDownFileUrl(musicMode.getAbsoluteUrl());
						// Stored one-based: onSuccess subtracts 1 to index musicModes, while the
						// callbacks compare the value directly with ListView positions; e.g.
						// position 3 becomes 4, and with first visible position 2 the row is child
						// 2.
						listViewItemViewModel.setItemPosition(position+1);
						listViewItemViewModel.setProgressStr("");
						listViewItemViewModel.setSaveFilePath(localFilePath);
						listViewItemViewModel.setViewId(R.id.adapter_music_down);
						bindService.startDownFile(listViewItemViewModel);
					}else if (btnText.startsWith(context.getResources().getString(R.string.stopDown))) {
						bindService.stopDownFile(musicMode.getAbsoluteUrl());
						btn.setText(context.getResources().getString(R.string.xiazai));
					}
				}else if (v.getId() == R.id.adapter_music_play){
					// Current playback is always stopped first, so pressing stop only needs to
					// clear the title, and pressing play on another row replaces the old track.
					AudioUtils.killMediaPlayer();
					if (btnText.equals(context.getResources().getString(R.string.play))) {
						// Set before playback starts, so the refresh marks this row even while the
						// remote stream is still starting on its thread.
						currentPlayingMusicName = ((MusicMode)getItem(position)).getMusicTitle();
						try {
							String localFilePath = FileUtils.getMusicPath(musicMode.getMusicTitle().concat(".mp3"));
							if(FileUtils.isFileExist(localFilePath)){
								AudioUtils.playAudio(localFilePath);
							}else if (!ToolsValidate.hasInternetConnected(context)) {
								ToastUtil.show(context, context.getResources().getString(R.string.tip_login_please_check_your_network));
								return;
							}else {
								// Remote playback runs on its own thread so preparing the stream
								// does not block the UI thread; a local file is played directly.
								new Thread(new Runnable() {
									public void run() {
										try {
											AudioUtils.playAudio(musicMode.getAbsoluteUrl());
										} catch (Exception e) {
											
										}
									}
								}).start();
							}
						} catch (Exception e) {
							
						}
						btn.setText(context.getResources().getString(R.string.stop));
					}else{
						// Clearing the title makes the refresh below show every row with the play
						// label.
						currentPlayingMusicName = "";
					}
					// 刷新所有视图
					notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * 注册更新UI的接口
	 */
	public void registerService(){
		// Call after setBindService; the service then reports download progress through the
		// callbacks below.
		bindService.setRegisterUpDateInterfaceAndDown(new RegisterUpDateInterfaceClass());
	}
	/**
	 * 服务回调执行的接口（是实现了自己的接口）
	 */
	class RegisterUpDateInterfaceClass implements DownFileService.RegisterUpDateInterface{
		@Override
		public void onSuccess(ListViewItemViewModel listViewItemViewModel) {
			//按钮显示两个界面都要显示的
			if (musicModes.size() >= listViewItemViewModel.getItemPosition()) {
				// The size check keeps the one-based position within musicModes; e.g. item
				// position 4 needs at least 4 entries and adds musicModes.get(3).
				addHaveDownMusicListMode(musicModes.get(listViewItemViewModel.getItemPosition()-1));
			}
			// In the downloaded mode the whole source is rebuilt so the new file appears; in the
			// online mode only the visible button is relabeled.
			if(flag == 2){
				showAdapterDateSouce();
				notifyDataSetChanged();
			}else if (flag ==1 && isVisibleRect(listViewItemViewModel.getItemPosition(), listView.getFirstVisiblePosition(), listView.getLastVisiblePosition())) {
				// The child index is the position minus the first visible position, because
				// ListView keeps views only for on-screen rows; off-screen rows get their label
				// from getView, which checks the file on disk.
				View view = listView.getChildAt(listViewItemViewModel.getItemPosition()-listView.getFirstVisiblePosition());
				Button btn = (Button)view.findViewById(listViewItemViewModel.getViewId());
				btn.setText(context.getResources().getString(R.string.haveDown));
			}
		}
		
		@Override
		public void onStart() {}
		
		@Override
		public void onLoading(ListViewItemViewModel listViewItemViewModel) {
			if (flag ==1 && isVisibleRect(listViewItemViewModel.getItemPosition(), listView.getFirstVisiblePosition(), listView.getLastVisiblePosition())) {
				View view = listView.getChildAt(listViewItemViewModel.getItemPosition()-listView.getFirstVisiblePosition());
				Button btn = (Button)view.findViewById(listViewItemViewModel.getViewId());
				// The cancel branch of the click handler compares only the leading text of the
				// label with R.string.stopDown, so the changing progress in parentheses does not
				// affect that test.
				btn.setText("停止下载(" + listViewItemViewModel.getProgressStr() + ")");
			}
		}
		
		@Override
		public void onFailure(ListViewItemViewModel listViewItemViewModel) {
			if (flag ==1 && isVisibleRect(listViewItemViewModel.getItemPosition(), listView.getFirstVisiblePosition(), listView.getLastVisiblePosition())) {
				View view = listView.getChildAt(listViewItemViewModel.getItemPosition()-listView.getFirstVisiblePosition());
				Button btn = (Button)view.findViewById(listViewItemViewModel.getViewId());
				// Restores the label that the start branch of the click handler matches, so the
				// row can be downloaded again.
				btn.setText(context.getResources().getString(R.string.title_oto_consolidate_download));
			}
		}
	}
	/**
	 * 判断指定的item索引是不是显示在当前视图中
	 * @param index item position
	 * @param firstVisiblePosition 指定是不是显示在视图中的某个区间，这里用的为所在视图中第一个索引
	 * @param endVisiblePosition 对应上一个参数的结束索引
	 * @return true视图中显示了该索引；false反之。
	 */
	public boolean isVisibleRect(int index, int firstVisiblePosition, int endVisiblePosition) {
		// Both bounds are inclusive: with first 3 and last 7, indexes 3 to 7 return true and 8
		// returns false.
		if (index < firstVisiblePosition || index > endVisiblePosition) {
			return false;
		}
		return true;
	}

	class ViewHold {
		ImageView musicImg;
		TextView musicName;
		Button play;
		Button down;
	}

}
