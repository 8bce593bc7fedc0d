/*
 * Shows a paged list of rows, each a creation time and a title, for one of three categories picked
 * in the left list and a range picked in the radio group. Rows are fetched through UserModel and
 * cached in three maps keyed by range. onAttach creates the model and picks the user, and
 * onCreateView registers this fragment as listener and sends the first request. A selection change
 * goes through cacheDate, which shows a cached list or calls requestFromWebDate. OnMessageResponse
 * drops replies that are not the latest or no longer match the selection, advances page and passes
 * the rows to addDateToMaps.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.adapter.StringAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.FragmentMXModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//使用pulltoreflesh,listview形式
public class MXFragment extends Fragment implements BusinessResponse,PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Filled by ViewUtils.inject in onCreateView; its adapter's check position decides the
     * category that getFruitType returns.
     */
    @ViewInject(R.id.listView1)
    ListView leftListView;
    @ViewInject(R.id.RadioGroup)
    RadioGroup mRadioGroup;
    /**
     * Looked up by hand in onCreateView; rightListView is its inner list and holds MyAdapter.
     */
    PullToRefreshListView mPullToRefreshListView;
    ListView rightListView;
    /**
     * Per-category caches from a range value of getDataType to the rows loaded so far; cacheDate
     * picks the map by category 1, 2 or 3, and onDestroyView empties them.
     */
    Map<Integer,List<FragmentMXModel>> honghuaMaps=new HashMap<Integer, List<FragmentMXModel>>();
    Map<Integer,List<FragmentMXModel>> wuxingMaps=new HashMap<Integer, List<FragmentMXModel>>();
	Map<Integer,List<FragmentMXModel>> hongxinMaps=new HashMap<Integer, List<FragmentMXModel>>();

    /**
     * Next page to request: cacheDate resets it to 1 and each accepted non-empty reply advances
     * it, so a pull to refresh asks for the page after the last one received.
     */
    int page=1;
    /**
     * Category and range of the last request, and how many requests still await a response.
     */
    int requestFruitType;
    int requestDataType;
    int pendingRequests;
    MyAdapter mMyAdapter;
    private UserModel mUserModel;
    /**
     * The user whose rows are requested: tempUser when the fragment was built with one, otherwise
     * the user read through DataUtils in onAttach.
     */
    User user;
    User tempUser;
    /**
     * At most one loading dialog is held, since showProgress cancels the old one before storing a
     * new one.
     */
    ProgressDialog dlg;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        honghuaMaps.clear();
        wuxingMaps.clear();
        hongxinMaps.clear();
        page = 1;
        mUserModel.removeResponseListener(this);
        pendingRequests = 0;
        disProgress();
    }
    public static Fragment newInstance() {
        MXFragment mFragment = new MXFragment();
        return mFragment;
    }
    public static Fragment newInstance(User user) {
        MXFragment mFragment = new MXFragment(user);
        return mFragment;
    }
    public MXFragment() {
    }

    public MXFragment(User user){
        this.tempUser = user;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new UserModel is made on every attach; the listener is registered in onCreateView
        // and onDestroyView removes it.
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
        // inject must run right after inflating, since getFruitType and getDataType read
        // leftListView and mRadioGroup during the first request below.
        View view = inflater.inflate(R.layout.fragment_mx, container, false);
        ViewUtils.inject(this, view);
        List<String> listStrings=new ArrayList<String>();
        listStrings.add(getResources().getString(R.string.title_mysuccess_detail_red_flower));
        listStrings.add(getResources().getString(R.string.title_mysuccess_detail_star));
        listStrings.add(getResources().getString(R.string.title_mysuccess_detail_red_heart));
        StringAdapter mTimesAdapter=new StringAdapter(getActivity(),listStrings);
        leftListView.setAdapter(mTimesAdapter);

        mPullToRefreshListView= (PullToRefreshListView) view.findViewById(R.id.listView2);
        rightListView=mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        rightListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mMyAdapter=new MyAdapter();
        rightListView.setAdapter(mMyAdapter);


        // Registered before the request so its reply reaches OnMessageResponse.
        mUserModel.addResponseListener(this);
        //请求数据
        showProgress();
        // Selection and count are recorded as in requestFromWebDate, so OnMessageResponse accepts
        // the reply to this first page-1 request.
        requestFruitType = getFruitType();
        requestDataType = getDataType();
        pendingRequests++;
		mUserModel.getFruitResultDetailed(user.getUid(),page,
                user.getRolecode(),
                getDataType(),
                getFruitType());
        return view;

    }
    @OnRadioGroupCheckedChange(R.id.RadioGroup)
    public void radiogroupCheck(RadioGroup gruop,int checkedId){

        cacheDate(getFruitType(), getDataType());
    }

    @OnItemClick({R.id.listView1,R.id.listView2})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Only taps in the category list act; taps on the right list are ignored. The check
        // position is set before cacheDate because later getFruitType calls read it, and position
        // 0, 1 or 2 becomes category 1, 2 or 3.
        switch (parent.getId()) {
        case R.id.listView1:
            StringAdapter mStringAdapter = (StringAdapter) parent.getAdapter();
            mStringAdapter.setCheckPosition(position);
            mStringAdapter.notifyDataSetChanged();
            cacheDate(position + 1, getDataType());
            break;
        default:
            break;
        }
    }

    /**
     * Shows the cached list for this category and range if one exists; otherwise, or for a
     * category outside 1 to 3, it requests page 1. An empty first reply stores nothing, so
     * choosing the same pair asks the server again.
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
     * Records what is asked for and counts one more outstanding request before calling the model,
     * so OnMessageResponse can recognise the latest reply. The model takes user id, page, role
     * code, range and category in that order.
     */
    public void requestFromWebDate(int fruitType, int dataType){
        showProgress();
        requestFruitType = fruitType;
        requestDataType = dataType;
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
        // A missing key gives null, which setDates turns into an empty list, so the right list is
        // cleared.
        List<FragmentMXModel> mFragmentMXModel=mapsDate.get(dataType);
        mMyAdapter.setDates(mFragmentMXModel);
        mMyAdapter.notifyDataSetChanged();

    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // The dialog and the refresh indicator are cleared for every reply, even one that is
        // dropped next.
        disProgress();
        if (mPullToRefreshListView.isShown()) {
            mPullToRefreshListView.onRefreshComplete();
        }
        // Only detail-URL replies are counted. One goes on only if it brings the count to zero and
        // the category and range still equal those of the last request: with two requests out, the
        // first reply leaves 1 and is dropped. A failure dropped here shows no toast.
        if (url.endsWith(UrlConstant.myInf_zhanguo_mx) && (--pendingRequests > 0
                || requestFruitType != getFruitType() || requestDataType != getDataType())) {
            return;
        }
        if (isSuccess) {
            if (url.endsWith(UrlConstant.myInf_zhanguo_mx)) {//请求的是下拉刷新数据，需要附加到原始数据
                List<FragmentMXModel> mFragmentMXModels=(List<FragmentMXModel>) jo;
                // page is advanced before addDateToMaps, so a page-1 reply with rows makes page 2,
                // which isMapAddDates reads as the first page and stores as a fresh list.
                if (mFragmentMXModels.size() > 0) {
                    page=page+1;
                }
                addDateToMaps(mFragmentMXModels);
            }
        } else {
            ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.tip_get_data_failure));
        }

    }

    /**
     * The target category and range are read again when the response arrives. Responses from before
     * a switch are dropped in OnMessageResponse, so this matches the request.
     */
    public void addDateToMaps(List<FragmentMXModel> mFragmentMXModels) {
        int fruitType=getFruitType();
        int dataType=getDataType();
        if (fruitType == 1) {
            isMapAddDates(honghuaMaps, mFragmentMXModels, dataType);
            notifyListViewDate(honghuaMaps, dataType);
        }else if(fruitType == 2){
            isMapAddDates(wuxingMaps, mFragmentMXModels, dataType);
            notifyListViewDate(wuxingMaps, dataType);
        }else if (fruitType == 3) {
	 		isMapAddDates(hongxinMaps, mFragmentMXModels, dataType);
            notifyListViewDate(hongxinMaps, dataType);
        }
    }
    /**
     * Empty replies leave the map unchanged. The reply list is stored when the range has no key or
     * page is 2, which after the increment in OnMessageResponse means the first page; replies for
     * later pages are appended to that stored list.
     */
    public void isMapAddDates(Map<Integer, List<FragmentMXModel>> maps, List<FragmentMXModel> addDates, int dataType) {
        if (addDates.size() == 0) {
            return;
        }
        if (!maps.containsKey(dataType) || page == 2) {
            maps.put(dataType, addDates);
        } else {
            maps.get(dataType).addAll(addDates);
        }

    }

    /**
     * The dialog is indeterminate and can be cancelled by the user; closing the previous one first
     * keeps dialogs from stacking.
     */
    public void showProgress() {
        disProgress();
        dlg = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.tip_loading_data), true, true);
    }

    public void disProgress() {
        if (dlg != null)
            dlg.cancel();
        dlg = null;
    }


    public int getFruitType() {
        // The check position plus one gives 1, 2 or 3 for the three entries, the values cacheDate
        // expects.
        StringAdapter mStringAdapter = (StringAdapter) leftListView.getAdapter();
        int fruitType=mStringAdapter.getCheckPosition() + 1;
        return  fruitType;
    }

    public int getDataType() {
        // 选中的单选按钮相对第一个按钮的位置即时间类型
        int dataType=(mRadioGroup.getCheckedRadioButtonId() - R.id.weekMXRadioButton) + 1;
        return dataType;
    }



    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestFromWebDate(getFruitType(), getDataType());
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
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_about_child_suggest, null);
                viewHold = new ViewHold();
                viewHold.text1 = (TextView) convertView.findViewById(R.id.text1);
                viewHold.text2 = (TextView) convertView.findViewById(R.id.text2);
                viewHold.text1.setBackgroundResource(R.color.transparent);
                viewHold.text2.setBackgroundResource(R.color.transparent);
                viewHold.text1.setPadding(0, 5, 0, 5);
                viewHold.text2.setPadding(0, 5, 0, 5);
                viewHold.view = convertView.findViewById(R.id.view);
                viewHold.view.setVisibility(View.VISIBLE);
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
            View view;
        }

    }

}
