/*
 * Lists the travel products of one category and loads them lazily. The first page is requested
 * only when three things hold: the view exists, the fragment is visible to the user, and no page
 * has loaded yet. onCreateView sets isInit, while setUserVisibleHint and onActivityCreated both
 * run isCanLoadData. Whichever of these calls comes when all three hold starts the load. A pull
 * asks for the next page, and OnMessageResponse appends each returned page to an inner adapter.
 * That adapter shares the list object held in mCategoryList and is attached to the list view on
 * the first reply.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonHistory;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the family trips of one category, loaded once the page becomes visible.
 */
public class ThreeGoodFamilyTripClassifyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {
    PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    View view;
    /**
     * The location is sent with each request. It stays at 0.0 until initView copies the
     * application's values.
     */
    double mLongitude = 0.0;
    double mLatitude = 0.0;
    /**
     * Reset to 1 in onDestroyView, so a rebuilt view loads from the first page again.
     */
    int mPageNumber = 1;
    /**
     * Read from the activity's intent, with 0 when the extra is absent, and passed on to the
     * detail screen.
     */
    int appointId = 0;
    /**
     * True from onCreateView until onDestroyView; a load starts only while it is set.
     */
    protected boolean isInit = false;
    /**
     * Set only by a successful reply, so a failed first load is tried again the next time the page
     * becomes visible.
     */
    protected boolean isLoad = false;
    UserModel mUserModel;
    List<TrainLessonHistory> mCategoryList = new ArrayList<TrainLessonHistory>();
    /**
     * The adapter keeps this same list object, so adding rows through the adapter also fills
     * mCategoryList.
     */
    ThreeGoodFamilyTripClassifyAdapter adapter = new ThreeGoodFamilyTripClassifyAdapter(mCategoryList);
    /**
     * Category id sent with every request.
     */
    int mId;

    /**
     * The category id is also kept in the arguments, so a fragment that the system recreates gets
     * it back in onCreate.
     */
    public ThreeGoodFamilyTripClassifyFragment(int categoryId) {
        mId = categoryId;
        Bundle args = new Bundle();
        args.putInt("id", categoryId);
        setArguments(args);
    }

    /**
     * With this constructor mId stays 0 until onCreate reads it from the arguments.
     */
    public ThreeGoodFamilyTripClassifyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the bundle lacks the key. Only a missing bundle keeps the current
        // field value.
        mId = getArguments() != null ? getArguments().getInt("id") : mId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshlistview, null);
        // Set before the view is returned, so a later visibility change can start the load.
        isInit = true;
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        appointId = getActivity().getIntent().getIntExtra("appointId", 0);
        // Looks up the list in the view field set in onCreateView, which is the same view passed
        // in as rootView.
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshingLabel(getActivity().getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getActivity().getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        // The location is captured once per view, so later location changes reach requests only
        // after the view is rebuilt.
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);
    }

    /**
     * Clearing both flags, the rows and the page lets the next visible rebuild load again from
     * page 1.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("1", "id=" + mId + ",onDestroyView");
        isInit = false;
        isLoad = false;
        adapter.clear();
        mPageNumber = 1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change. A page that becomes visible with its view ready and
        // nothing loaded starts loading.
        isCanLoadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Covers the case where the visibility hint was already true before the view existed.
        isCanLoadData();
        super.onActivityCreated(savedInstanceState);
    }

    private void isCanLoadData() {
        if (isInit) {
            // Nothing happens while the page is hidden or once a page has loaded.
            if ((!this.getUserVisibleHint()) || isLoad) {
            } else {
                lazyLoadData();
            }
        }
    }

    private void lazyLoadData() {
        // Uses mPageNumber as it stands, which is 1 after a fresh view.
        showLoadingDialog();
        mUserModel.getFamilyTripCategoryData(mLongitude, mLatitude, mId, mPageNumber);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: after page 1 has loaded, a pull asks for page 2; if that fails, the counter
        // goes back to 1. Unlike the first load, no loading dialog is shown here.
        mPageNumber = mPageNumber + 1;
        mUserModel.getFamilyTripCategoryData(mLongitude, mLatitude, mId, mPageNumber);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        // Both are closed for any reply, before the URL is checked.
        mPullToRefreshListView.onRefreshComplete();
        // Matches the unfilled URL template exactly; replies for any other URL stop here.
        if (!url.equals("http://client.learnapp.example/ws/travelProduct.do?action=getTravelByCategoryId&longitude={longitude}&latitude={latitude}&id={id}&pageNumber={pageNumber}")) {
            return;
        }
        if (isSuccess) {
            isLoad = true;
            @SuppressWarnings("unchecked")
            PageBean<TrainLessonHistory> pageBean = (PageBean<TrainLessonHistory>) json;
            // A successful reply with no page or no list still sets isLoad and leaves the counter
            // where it is.
            if (pageBean != null && pageBean.getDataList() != null) {
                List<TrainLessonHistory> categoryList = pageBean.getDataList();
                adapter.addDataList(categoryList);
                // Set once, after the first page; later pages are appended in place.
                if (mListView.getAdapter() == null) {
                    mListView.setAdapter(adapter);
                }
            }
        } else if (mPageNumber > 1) {
            mPageNumber--;
        }
    }

    /**
     * Row adapter over the shared category list. It uses the outer fragment's activity, resources,
     * model and appointId.
     */
    class ThreeGoodFamilyTripClassifyAdapter extends BaseAdapter {
        private List<TrainLessonHistory> mListData;

        public ThreeGoodFamilyTripClassifyAdapter(List<TrainLessonHistory> mCategoryList) {
            mListData = mCategoryList;
        }

        /**
         * Appends rather than replaces, so pages stack up in the order their replies arrive.
         */
        public void addDataList(List<TrainLessonHistory> dataList) {
            mListData.addAll(dataList);
            notifyDataSetChanged();
        }

        public void clear() {
            mListData.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each row is inflated once and its child views are cached in a ViewHolder tag;
            // recycled rows reuse them.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_family_trip_classify_fragment, null);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
                viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
                viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TrainLessonHistory trainLessonHistory = mListData.get(position);
            // Only the first picture is shown; a trip with no pictures shows none.
            ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), viewHolder.iv_pic);
            viewHolder.tv_name.setText(trainLessonHistory.getName());
            // The distance is formatted by FormatterUtils and given a km suffix.
            viewHolder.tv_location.setText(FormatterUtils.formateFloat(trainLessonHistory.getKms()) + "km");
            // The enroll count replaces the {count} placeholder in the string resource.
            viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).replace("{count}", String.valueOf(trainLessonHistory.getEnrollCount())));
            viewHolder.tv_money.setText("¥" + String.valueOf(trainLessonHistory.getPrice()));
            // A new listener is set on each bind, so a recycled row opens the trip it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this trip with appointId, then reports a browse
                    // of the same trip through the model.
                    NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(getActivity(), trainLessonHistory.getId(), appointId);
                    mUserModel.getFamilyTripBrowse(trainLessonHistory.getId(), 2);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_location;
            TextView total_howmuch_apply;
            TextView tv_money;
        }
    }
}
