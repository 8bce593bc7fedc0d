/*
 * Shows a paged list of rows, each a creation time and a title, for a category picked by tapping
 * one of three layouts and a range picked from a dialog. Rows are fetched through UserModel and
 * cached in three maps keyed by range. The choices live in currentType and currentTime, which
 * getFruitType and getDataType turn into the 1-based values used by the model and the caches. A
 * change goes through cacheDate, which shows a cached list or calls requestFromWebDate.
 * OnMessageResponse uses only the reply that brings the pending count to zero, and addDateToMaps
 * files its rows under the selection that was requested.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.FragmentMXModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.LogUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从新设计的界面
 */
public class MXNewFragment extends Fragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	
	protected static final String TAG = "MXNewFragment";
	
	@ViewInject(R.id.rl_red_flower)
	RelativeLayout rl_red_flower;
	@ViewInject(R.id.iv_red_flower)
	ImageView iv_red_flower;
	@ViewInject(R.id.tv_red_flower)
	TextView tv_red_flower;
	
	@ViewInject(R.id.rl_five_star)
	RelativeLayout rl_five_star;
	@ViewInject(R.id.iv_five_star)
	ImageView iv_red_five_star;
	@ViewInject(R.id.tv_five_star)
	TextView tv_five_star;
	
	@ViewInject(R.id.rl_red_heart)
	RelativeLayout rl_red_heart;
	@ViewInject(R.id.iv_red_heart)
	ImageView iv_red_heart;
	@ViewInject(R.id.tv_red_heart)
	TextView tv_red_heart;
	
	@ViewInject(R.id.RadioGroup)
	RadioGroup mRadioGroup;
	@ViewInject(R.id.tv_popupwindow)
	TextView tv_popupwindow;
	PullToRefreshListView mPullToRefreshListView;
	ListView rightListView;

	/**
	 * Caches from a range value of 1 to 3 to the rows loaded so far; cacheDate picks the map by
	 * category 1, 2 or 3.
	 */
	Map<Integer,List<FragmentMXModel>> honghuaMaps=new HashMap<Integer, List<FragmentMXModel>>();
	Map<Integer,List<FragmentMXModel>> wuxingMaps=new HashMap<Integer, List<FragmentMXModel>>();
	Map<Integer,List<FragmentMXModel>> hongxinMaps=new HashMap<Integer, List<FragmentMXModel>>();

	/**
	 * Next page to request; cacheDate resets it to 1, and it moves to requestPage + 1 only when a
	 * non-empty reply still matches the selection.
	 */
	int page=1;
	// Selection and page of the latest request, and how many requests await a response.
	private int requestFruitType;
	private int requestDataType;
	private int requestPage;
	private int pendingRequests;
	MyAdapter mMyAdapter;
	private UserModel mUserModel;
	User user;
	User tempUser;
	/**
	 * At most one loading dialog is open, and overlapping requests share it.
	 */
	Dialog dialog;
	
	// 0：红花；1：五星；2：红心；默认是红花
	private int currentType = 0;

	// 0:周之内；1:月之内；2:年之内
	private int currentTime = 0;
	/**
	 * The index picked becomes currentTime, so the item order must match range values 1, 2 and 3.
	 */
	private String[] itemList = {  "一周之内","一个月之内", "一年之内"};//弹出列表的所有项。
	
	private static final int TYPE_RED_FLOWER = 0;//红花
	private static final int TYPE_FIVE_STAR = 1;//五星
	private static final int TYPE_RED_HEART = 2;//红心

	private static final int TYPE_WEEK = 0;     //周
	private static final int TYPE_MONTH = 1;    //月
	private static final int TYPE_YEAR = 2;     //年

	/**
	 * Clears caches and counters and unregisters, so a recreated view starts at page 1 and replies
	 * no longer reach this fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		honghuaMaps.clear();
		wuxingMaps.clear();
		hongxinMaps.clear();
		page = 1;
		pendingRequests = 0;
		mUserModel.removeResponseListener(this);
		disProgress();
	}
	public static Fragment newInstance() {
		MXNewFragment mFragment = new MXNewFragment();
		return mFragment;
	}
	public static Fragment newInstance(User user) {
		MXNewFragment mFragment = new MXNewFragment(user);
		return mFragment;
	}
	public MXNewFragment() {
	}
	
	public MXNewFragment(User user){
		// Copied to user in onAttach, taking the place of the user read through DataUtils.
		this.tempUser = user;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		if(tempUser!=null){
			user = tempUser;
		}else{
			user = DataUtils.getUser(getActivity());
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup 
			container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_mx, container, false);
		ViewUtils.inject(this, view);

		// currentType starts at 0, so the first label is highlighted to match the first request.
		tv_red_flower.setTextColor(getResources().getColor(R.color.colorPrimary));
		iv_red_flower.setVisibility(View.VISIBLE);

		mPullToRefreshListView= (PullToRefreshListView) view.findViewById(R.id.listView2);
		rightListView=mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		rightListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mMyAdapter=new MyAdapter();
		rightListView.setAdapter(mMyAdapter);

		//请求数据
		mUserModel.addResponseListener(this);
		// First request is page 1, category 1, range 1, since currentType and currentTime start at
		// 0.
		requestFromWebDate(getFruitType(), getDataType());
		return view;
   
	}
	@OnCompoundButtonCheckedChange(R.id.RadioGroup)
	public void radiogroupCheck(RadioGroup gruop,int checkedId){
		
		// Reloads with the category and range held in currentType and currentTime.
		cacheDate(getFruitType(), getDataType());
	}

	@OnClick({R.id.rl_red_flower, R.id.rl_five_star, R.id.rl_red_heart, R.id.tv_popupwindow})
	public void clickView(View v){
		
		// A category tap sets currentType, clears all three highlights, then highlights the chosen
		// one.
		switch (v.getId()) {
		case R.id.rl_red_flower:
			currentType = TYPE_RED_FLOWER;
			restoreAllColor();
			tv_red_flower.setTextColor(getResources().getColor(R.color.colorPrimary));
			iv_red_flower.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_five_star:
			currentType = TYPE_FIVE_STAR;
			restoreAllColor();
			tv_five_star.setTextColor(getResources().getColor(R.color.colorPrimary));
			iv_red_five_star.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_red_heart:
			currentType = TYPE_RED_HEART;
			restoreAllColor();
			tv_red_heart.setTextColor(getResources().getColor(R.color.colorPrimary));
			iv_red_heart.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_popupwindow:
			popDialog();
			break;
		}
		
		// Runs for every click, the dialog opener included, with currentType + 1, the value
		// getFruitType returns.
		cacheDate(currentType + 1, getDataType());	
	}

	/**
	 * Sets all three labels black and hides their icons, so only the one highlighted afterwards
	 * stands out.
	 */
	private void restoreAllColor() {
		tv_red_flower.setTextColor(getResources().getColor(R.color.black));
		tv_five_star.setTextColor(getResources().getColor(R.color.black));
		tv_red_heart.setTextColor(getResources().getColor(R.color.black));
		iv_red_flower.setVisibility(View.INVISIBLE);
		iv_red_five_star.setVisibility(View.INVISIBLE);
		iv_red_heart.setVisibility(View.INVISIBLE);
	}
	
	private void popDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("请选择");
		builder.setItems(itemList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				// which is the item index 0 to 2: the second item sets currentTime 1 and loads
				// range 2, the value getDataType then returns.
				LogUtils.i(TAG, "点击了" + itemList[which]);
				currentTime = which;
				tv_popupwindow.setText(itemList[which]);
				cacheDate(getFruitType(), which + 1);
				dialog.dismiss();
            }
        });
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Resets page to 1, then shows cached rows for the pair if present; otherwise it requests page
	 * 1.
	 */
	public void cacheDate(int fruitType, int dataType) {
		page = 1;
		if (fruitType == 1) {//缓存的是红花数据
			if (honghuaMaps.containsKey(dataType)) {
				notifyListViewDate(honghuaMaps, dataType);
				return;
			}
		}else if(fruitType == 2){//缓存的是五星数据
			if(wuxingMaps.containsKey(dataType)){
				notifyListViewDate(wuxingMaps, dataType);
				return;
			}
		} else if (fruitType == 3) {//缓存的是红心数据
			if (hongxinMaps.containsKey(dataType)) {
				notifyListViewDate(hongxinMaps, dataType);
				return;
			}
		}
		requestFromWebDate(fruitType,dataType);
	}

	/**
	 * Records category, range and page of this request and counts it before calling the model, so
	 * OnMessageResponse and isMapAddDates work with the values of the latest request.
	 */
	public void requestFromWebDate(int fruitType, int dataType){
		showProgress();
		requestFruitType = fruitType;
		requestDataType = dataType;
		requestPage = page;
		pendingRequests++;
		mUserModel.getFruitResultDetailed(user.getUid(),
				page,
				user.getRolecode(),
				dataType,
				fruitType);
	}

	/**
	 * 显示本地缓存
	 * @param mapsDate
	 * @param dataType
	 */
	public void notifyListViewDate(Map<Integer, List<FragmentMXModel>> mapsDate, int dataType) {
		// A missing key gives null, which setDates turns into an empty list.
		List<FragmentMXModel> mFragmentMXModel=mapsDate.get(dataType);
		mMyAdapter.setDates(mFragmentMXModel);
		mMyAdapter.notifyDataSetChanged();

	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Dismissed on every reply, even while other requests are still out.
		disProgress();
		if (mPullToRefreshListView.isShown()) {
			mPullToRefreshListView.onRefreshComplete();
		}
		// Only detail-URL replies are counted, and only the one that brings the count to zero goes
		// on, read against the latest request fields. With two requests out, the first reply
		// leaves 1 and is dropped. A failure dropped here shows no toast.
		if (url.endsWith(UrlConstant.myInf_zhanguo_mx) && --pendingRequests > 0) {
			return;
		}
		if (isSuccess) {
			if (url.endsWith(UrlConstant.myInf_zhanguo_mx)) {//请求的是下拉刷新数据，需要附加到原始数据
				List<FragmentMXModel> mFragmentMXModels=(List<FragmentMXModel>) jo;
				// A page-1 reply with rows for the choice still shown makes page 2, so the next
				// pull asks for page 2; a reply for an older choice leaves page alone.
				if (mFragmentMXModels.size() > 0 && requestFruitType == getFruitType() && requestDataType == getDataType()) {
					page=requestPage+1;
				}
				addDateToMaps(mFragmentMXModels);
			}
		} else {
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_data_failure));
		}
		
	}

	/**
	 * Files the rows under the selection that was requested, and shows them only if that
	 * selection is still current.
	 */
	public void addDateToMaps(List<FragmentMXModel> mFragmentMXModels) {
		int fruitType=requestFruitType;
		int dataType=requestDataType;
		// E.g. a request for category 2, range 1 answered after a switch to category 3: its rows
		// go into wuxingMaps under 1 and the list is not redrawn.
		boolean shown = fruitType == getFruitType() && dataType == getDataType();
		if (fruitType == 1) {
			isMapAddDates(honghuaMaps, mFragmentMXModels, dataType);
			if (shown) notifyListViewDate(honghuaMaps, dataType);
		}else if(fruitType == 2){
			isMapAddDates(wuxingMaps, mFragmentMXModels, dataType);
			if (shown) notifyListViewDate(wuxingMaps, dataType);
		}else if (fruitType == 3) {
			isMapAddDates(hongxinMaps, mFragmentMXModels, dataType);
			if (shown) notifyListViewDate(hongxinMaps, dataType);
		}
	}
	/**
	 * The first page is stored as the response list itself, replacing any cached list, and later
	 * pages are appended to it. An empty page creates no key.
	 */
	public void isMapAddDates(Map<Integer, List<FragmentMXModel>> maps, List<FragmentMXModel> addDates, int dataType) {
		if (addDates.size() == 0) {
			return;
		}
		// requestPage decides replacement rather than page, since page does not move when the
		// selection changed.
		if (!maps.containsKey(dataType) || requestPage == 1) {
			maps.put(dataType, addDates);
		} else {
			maps.get(dataType).addAll(addDates);
		}

	}

	public void showProgress() {
		// A second request while the dialog is open opens no new one.
		if(null == dialog){
			dialog = LoadingDialog.createLoadingDialog(getActivity(), "正在玩命加载中...");
			dialog.show();	
		}		
	}

	public void disProgress() {
		if(null != dialog){
			dialog.dismiss();
			dialog = null;	
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the current page of the current choice; after a non-empty page 1 that is 2, so
		// the rows are appended.
		requestFromWebDate(getFruitType(), getDataType());
	}

	public int getFruitType() {
		// currentType 0 to 2 gives category 1 to 3; getDataType does the same for currentTime.
		return currentType + 1;
	}

	public int getDataType() {
		return currentTime + 1;
	}
	
	class MyAdapter extends BaseAdapter {
		private List<FragmentMXModel> dates = new ArrayList<FragmentMXModel>();
		/**
		 * Clears and refills the adapter's own list, so later growth of a cached list shows only
		 * after the next call.
		 */
		public void setDates(List<FragmentMXModel> dates) {
			this.dates.clear();
			if (dates != null) {
				this.dates.addAll(dates);
			}
		}

		public void addDates(List<FragmentMXModel> dates) {
			this.dates.addAll(dates);
		}

		@Override
		public int getCount() {
			return dates.size();


		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_new_about_child_suggest, null);
				viewHold = new ViewHold();
				viewHold.text1 = (TextView) convertView.findViewById(R.id.text1);
				viewHold.text2 = (TextView) convertView.findViewById(R.id.text2);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}


			viewHold.text1.setText(dates.get(position).getCreate_time());
			viewHold.text2.setText(dates.get(position).getTitele());
			return convertView;
		}

		class ViewHold {
			TextView text1, text2;
		}

	}
}
