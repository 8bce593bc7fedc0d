/*
 * Lets the user pick a province, then a city, then an area from a local database, and then asks
 * the server for the experience pavilions in that region. Each list is read by its own AsyncTask
 * and shown in a single-choice dialog. The chosen ids are kept in mProvinceId, mCityId and
 * mAreaId, where -1 means nothing is chosen, and choosing a new higher level resets the lower
 * ones. The confirm button passes the three ids to UserModel, whose reply comes back through
 * OnMessageResponse and fills the result list. The db handle and the model are created in
 * initData, so every click handler depends on onCreate having run.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.ExperiencePavilionAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.ExperiencePavilion;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.XUtilsDBManager;

import java.util.List;

public class ExperiencePavilionActivity extends BaseActivity implements
		BusinessResponse {

	private static final String TAG = ExperiencePavilionActivity.class
			.getSimpleName();

	
	/**
	 * These values select which list displayDialog and convertToStringArray read; the same
	 * constant must be passed to both.
	 */
	public final static int TYPE_PROVINCE = 1;
	public final static int TYPE_CITY = 2;
	public final static int TYPE_AREA = 3;

	

	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	//选择的省份
	@ViewInject(R.id.tv_province)
	private TextView tv_province;
	//选择的城市
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	//选择的区域
	@ViewInject(R.id.tv_area)
	private TextView tv_area;
	//确认按钮
	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;
	
	@ViewInject(R.id.lv_result)
	private ListView lv_result;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	//当前选择的哪一个省份
	int mProvinceId = -1;
	//当前省份下的哪一个城市
	int mCityId = -1;
	//当前城市下的哪一个区域
	int mAreaId = -1;

	private ProgressDialog dlg;

	private UserModel mUserModel;

	
	String [] mProvinceArray;
	String [] mCityArray;
	String [] mAreaArray;
	
	/**
	 * These lists are filled in the tasks' onPostExecute; a dialog item at position i maps to list
	 * index i, which the choice handlers read through "which".
	 */
	List<ShengFenModel> mProvinceList;
	List<CitisModel> mCityList;

	List<QuXianModel> mAreaList;
	
	/**
	 * Created in initData and read from the tasks' background threads.
	 */
	DbUtils db ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_pavilion);
		StatusBarUtil.setTransparent(this);
		// Injection has to follow setContentView so the @ViewInject fields find their views;
		// initView then relies on those fields.
		ViewUtils.inject(this);

		initView();
		
		initData();

	}
	
	
	@Override
	protected void onDestroy() {
		// Unregistering stops the model from calling OnMessageResponse on a destroyed activity.
		super.onDestroy();
		if (mUserModel != null)
			mUserModel.removeResponseListener(this);
	}

	// 初始一些逻辑数据
	private void initData() {

		//注册监听
		mUserModel = new UserModel(mContext);
		// Once registered, every reply from this model reaches OnMessageResponse, which filters
		// the replies by URL.
		mUserModel.addResponseListener(this);
		
		//初始化db
		db =XUtilsDBManager.createDBUtils(this);
		
	}

	private void initView() {

		if (tv_more != null) {
			tv_more.setVisibility(View.VISIBLE);
			tv_more.setText(getResources().getString(R.string.title_already_join));
		}

		if (tv_title != null) {
			tv_title.setText(getResources().getString(
					R.string.module_title_experience_pavilion));// 标题
		}

		
	}

	
	@Override
	public void dimissDlg() {
		// Calling this when no dialog is open does nothing, so showDlg and OnMessageResponse can
		// call it freely.
		if (dlg != null)
			dlg.cancel();
		dlg = null;
	}

	@Override
	public void showDlg() {
		// The old dialog is closed first so the field never loses track of an open one; the two
		// true arguments make the dialog indeterminate and cancelable.
		this.dimissDlg();
		dlg = ProgressDialog
				.show(this, null, this.getResources().getString(R.string.tip_loading_data),
						true, true);
	}

	
	@OnClick( { R.id.tv_more,R.id.tv_back,R.id.tv_province,R.id.tv_city,R.id.tv_area,R.id.tv_sure })
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_sure:
			//选择完成，查询该城市下面的体验馆
			if(mProvinceId>0){
				Log.i(TAG, "======>>>查询："+mProvinceId+","+mCityId+","+mAreaId);
				showDlg();
				// The progress dialog stays up until OnMessageResponse closes it.
				mUserModel.getExperiencePavilionList(mProvinceId, mCityId,mAreaId);
			}else{
				ToastUtil.show(mContext, this
						.getResources().getString(R.string.tip_please_input_your_province));
			}
			break;
		//退出
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_province:
			getProvinceList();
			break;
		//选择城市
		case R.id.tv_city:
			if(mProvinceId>0){
				// The city query filters by this id, so a city can only be picked after a
				// province.
				getCityList(mProvinceId);
			}else{
				ToastUtil.show(mContext, this
						.getResources().getString(R.string.tip_please_input_your_province));
			}
			break;
		//选择区域
		case R.id.tv_area:
			// Picking a new province clears mCityId, so only a city of that province passes
			// this check.
			if(mCityId>0){
				getAreaList(mCityId);
			}else{
				ToastUtil.show(mContext, this
						.getResources().getString(R.string.tip_please_input_your_city));
			}
			break;
		//查看已经加入的体验馆
		case R.id.tv_more:
			Log.i(TAG, "======>>>查看已经加入的体验馆");
			Intent intent = new Intent(this, ExperiencePavilionJoinedActivity.class);
			this.startActivity(intent);
			break;
		}

	}

	
	private void getProvinceList() {
		
		// 异步读取数据
		AsyncTask<String, Integer, List<ShengFenModel>> task = new AsyncTask<String, Integer, List<ShengFenModel>>() {

			@Override
			protected List<ShengFenModel> doInBackground(String... params) {
				List<ShengFenModel> dataList = null;
				
				try {
					// Reads every province row without a filter.
					dataList = db.findAll(ShengFenModel.class);
				} catch (DbException e) {
					e.printStackTrace();
				}

				return dataList;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDlg();
			}

			@Override
			protected void onPostExecute(List<ShengFenModel> result) {
				super.onPostExecute(result);
				dimissDlg();
				
				// The list must be stored before displayDialog, because convertToStringArray and
				// the item handler both read this field.
				mProvinceList = result;
				
				displayDialog(TYPE_PROVINCE);

			}
			
		};
		task.execute();
		
	}
	
	private void getCityList(int pid) {
		
		// The value is copied to a final local so the anonymous task can capture it.
		final int provinceId = pid;
		
		// 异步读取数据
		AsyncTask<Integer, Integer, List<CitisModel>> task = new AsyncTask<Integer, Integer, List<CitisModel>>() {

			@Override
			protected List<CitisModel> doInBackground(Integer... params) {
				
				List<CitisModel> dataList = null;
				
				try {
					// Returns only the cities whose provinceid column equals the chosen province.
					dataList = db.findAll(Selector.from(CitisModel.class).where(WhereBuilder.b("provinceid", "=", provinceId)));
				} catch (DbException e) {
					e.printStackTrace();
				}

				return dataList;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDlg();
			}

			@Override
			protected void onPostExecute(List<CitisModel> result) {
				super.onPostExecute(result);
				dimissDlg();
				
				mCityList = result;
				
				displayDialog(TYPE_CITY);

			}
			
		};
		task.execute();
	}
	
	private void getAreaList(int cid) {
		
		final int cityId = cid;
		
		// 异步读取数据
		AsyncTask<Integer, Integer, List<QuXianModel>> task = new AsyncTask<Integer, Integer, List<QuXianModel>>() {

			@Override
			protected List<QuXianModel> doInBackground(Integer... params) {
				
				List<QuXianModel> dataList = null;
				
				try {
					// Returns only the areas whose cityid column equals the chosen city.
					dataList = db.findAll(Selector.from(QuXianModel.class).where(WhereBuilder.b("cityid", "=", cityId)));
				} catch (DbException e) {
					e.printStackTrace();
				}

				return dataList;
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDlg();
			}

			@Override
			protected void onPostExecute(List<QuXianModel> result) {
				super.onPostExecute(result);
				dimissDlg();
				mAreaList = result;
				
				displayDialog(TYPE_AREA);

			}
			
		};
		task.execute();
	}

	
	private void displayDialog(int type){
		// Item position i in this array is the name at list index i, so "which" in the handlers
		// below points at the matching model.
		String[] dataArray = convertToStringArray(type);
		
		switch (type) {
		//省份
		case TYPE_PROVINCE:
			AlertDialog.Builder builderPro = new AlertDialog.Builder(mContext)
			.setTitle(this.getResources().getString(R.string.title_province))
			.setSingleChoiceItems(dataArray, -1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// If the province was 5 with city 51 chosen and the user now taps
							// province 7, both city and area return to -1; tapping 5 again keeps
							// them.
							int provinceId = mProvinceList.get(which).getProvinceid();
							if (provinceId != mProvinceId) {
								mCityId = -1;
								mAreaId = -1;
							}
							mProvinceId = provinceId;
							// The choice takes effect on the item tap itself, so it holds even if
							// the dialog is closed without pressing the button.
							tv_province.setText(mProvinceList.get(which).getProvincename());
						}

					})
			.setPositiveButton(this.getResources().getString(R.string.tip_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.i(TAG, "======>>>确定选择省份 ");

						}
					});
			builderPro.create().show();
			break;
		//城市
		case TYPE_CITY:
			AlertDialog.Builder builderCity = new AlertDialog.Builder(mContext)
			.setTitle(this.getResources().getString(R.string.title_city))
			.setSingleChoiceItems(dataArray, -1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							int cityId = mCityList.get(which).getCityid();
							// A new city clears only the area, because the province stays the
							// same.
							if (cityId != mCityId) {
								mAreaId = -1;
							}
							mCityId = cityId;
							tv_city.setText(mCityList.get(which).getCityname());
						}

					})
			.setPositiveButton(this.getResources().getString(R.string.tip_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.i(TAG, "======>>>确定选择城市 ");

						}
					});
			builderCity.create().show();
			break;
		//区域
		case TYPE_AREA:
			AlertDialog.Builder builderArea = new AlertDialog.Builder(mContext)
			.setTitle(this.getResources().getString(R.string.title_area))
			.setSingleChoiceItems(dataArray, -1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Area is the last level, so nothing below it needs resetting.
							mAreaId = mAreaList.get(which).getAreaid();
							tv_area.setText(mAreaList.get(which).getAreaname());
						}

					})
			.setPositiveButton(this.getResources().getString(R.string.tip_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.i(TAG, "======>>>确定选择区域 ");

						}
					});
			builderArea.create().show();
			break;
		}
		
		
	}
	
	/**
	 * Builds the name array for the list that matches the type; any other type returns null. The
	 * array length equals the list size.
	 */
	private String[] convertToStringArray(int type) {
		String[] result = null;
		switch (type) {
		case TYPE_PROVINCE:
			result = new String[mProvinceList.size()];
			for (int i = 0; i < mProvinceList.size(); i++) {
				ShengFenModel model = mProvinceList.get(i);
				result[i] = model.getProvincename();
			}

			break;
		case TYPE_CITY:
			result = new String[mCityList.size()];
			for (int i = 0; i < mCityList.size(); i++) {
				CitisModel model = mCityList.get(i);
				result[i] = model.getCityname();
			}

			break;
		case TYPE_AREA:
			result = new String[mAreaList.size()];
			for (int i = 0; i < mAreaList.size(); i++) {
				QuXianModel model = mAreaList.get(i);
				result[i] = model.getAreaname();
			}

			break;
		}

		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {

		// 数据接收后，去掉加载框
		dimissDlg();

		if (isSuccess) {

			
			if ("http://client.study-platform.example/ws/aflatunMember.do?action=aflatunInfoList&provinceid={provinceid}&cityid={cityid}&areaid={areaid}".equals(url)) {
				
				// For this URL the model delivers a ResponseMsg whose payload is the pavilion
				// list.
				ResponseMsg<List<ExperiencePavilion>> resp = (ResponseMsg<List<ExperiencePavilion>>) json;
				
				// A null reply, null payload or empty list counts as "no results".
				if (resp != null && resp.getT()!=null && resp.getT().size()>0) {
					// 显示查询结果
					lv_result.setAdapter(new ExperiencePavilionAdapter(mContext, resp.getT()));
				} else {
					ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_experience_info));
					// Clearing the adapter keeps results from an earlier query from staying on
					// screen next to the toast.
					lv_result.setAdapter(null);
				}
			}
		} else {
			if ("http://client.study-platform.example/ws/aflatunMember.do?action=aflatunInfoList&provinceid={provinceid}&cityid={cityid}&areaid={areaid}".equals(url)) {

				ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_experience_info));
				// A failed request also clears the old results.
				lv_result.setAdapter(null);
			}
		}
	}

}
