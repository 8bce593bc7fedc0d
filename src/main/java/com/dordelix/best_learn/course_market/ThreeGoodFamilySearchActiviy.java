/*
 * Search screen for family trip products. The search button resets paging and asks UserModel for
 * page 1 with the trimmed keyword. A pull in either direction asks for the next page with the
 * stored keyword. Results arrive asynchronously in OnMessageResponse, which matches the request
 * URL, appends the page's items to the list the adapter shares and attaches the adapter on the
 * first non-empty page. Each row opens the detail screen with the item id and the appointId from
 * the launching intent.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonHistory;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索三好亲子游活动
 */
public class ThreeGoodFamilySearchActiviy extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        BusinessResponse {
    @ViewInject(R.id.btn_back)
    ImageButton btn_back;
    @ViewInject(R.id.btn_search)
    ImageButton btn_search;
    @ViewInject(R.id.edt_search)
    EditText edt_search;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Stays -1 when the intent has no extra; only 1, 2 and 3 change the search box hint.
     */
    int mFrom = -1;
    double mLongitude = 0.0, mLatitude = 0.0;
    /**
     * Page most recently requested, counting from 1; reset by a new search, raised by a pull and
     * lowered again after a failed page above 1.
     */
    int mPageNum = 1;
    UserModel mUserModel = null;
    List<TrainLessonHistory> mSearchListData = new ArrayList<>();
    /**
     * The adapter wraps this same list instance, so clearing mSearchListData and calling
     * addDataList both change the rows on screen.
     */
    SearchAdapter mAdapter = new SearchAdapter(mSearchListData);
    ListView mListView;
    /**
     * Last submitted keyword; onRefresh reuses it, so later pages query the same term even if the
     * text box was edited since.
     */
    String mKeyWord;
	/**
	 * Forwarded unchanged to the detail screen; 0 when the intent has no such extra.
	 */
	int appointId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threegoodnewsearch);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }
    private void initData() {
		appointId = getIntent().getIntExtra("appointId", 0);
        if (getIntent() != null) {
            mFrom = getIntent().getIntExtra("KEY_FAMILY_SEARCH", -1);
            // Chooses the search hint by the caller's code; any other value keeps the layout's
            // default hint.
            if (mFrom == 3) {
                edt_search.setHint(getResources().getString(R.string.str_from_activity_to_search));
            } else  if (mFrom == 1) {
                edt_search.setHint(getResources().getString(R.string.str_from_classify_to_search));
            } else  if (mFrom == 2) {
                edt_search.setHint(getResources().getString(R.string.str_from_nearby_to_search));
            }
        }
        // The adapter is set on this inner ListView only after the first non-empty result.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // With Mode.BOTH, pulling down and pulling up both call onRefresh, which always loads the
        // next page.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        // Coordinates are copied once here and sent with every search request from this screen.
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
    }

    @OnClick({ R.id.btn_back, R.id.btn_search})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // Trimming makes whitespace-only input count as empty, which is rejected with a
                // toast and sends no request.
                String keyWord = edt_search.getText().toString().trim();
                if (keyWord.isEmpty()) {
                    ToastUtil.show(this, "请输入搜索内容");
                    return;
                }

                mKeyWord = keyWord;
                mPageNum = 1;
                // Old results are cleared and the list redrawn before the request, so the first
                // page of the new search appends to an empty list.
                mSearchListData.clear();
                mAdapter.notifyDataSetChanged();
                showLoadingDialog();
                mUserModel.searchFamilyTripProduct(mLongitude, mLatitude, keyWord, mPageNum);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request; if it fails, OnMessageResponse steps it back, so
        // page 2 loaded, pull asks 3, failure returns to 2 and the next pull asks 3 again.
        mPageNum++;
        mUserModel.searchFamilyTripProduct(mLongitude, mLatitude, mKeyWord, mPageNum);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The dialog and refresh indicator are closed for every response, even failures and other
        // URLs.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Only responses for the search URL template are handled; all others are ignored after
        // closing the indicators.
        if ("http://api.example/ws/travelProduct.do?action=searchTravel&longitude={longitude}&latitude={latitude}&keywords={keywords}&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                PageBean<TrainLessonHistory> pageBean = (PageBean<TrainLessonHistory>) json;
                // A null or empty page counts as no results; the message depends on whether it was
                // the first page.
                if (pageBean != null && !pageBean.getDataList().isEmpty()) {
                    List<TrainLessonHistory> searchListData = pageBean.getDataList();
                    mAdapter.addDataList(searchListData);
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter);
                    }
                } else {
                    if (mPageNum == 1) {
                        ToastUtil.show(this, "抱歉，未能找到您搜索的亲子游");
                    } else {
                        ToastUtil.show(this,"抱歉，已经没有更多的亲子游了");
                    }
                }
            } else {
                // A failed first page keeps mPageNum at 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastUtil.show(this, "获取数据失败");
            }
        }
    }

    /**
     * Adapter over the activity's result list; getItem and getItemId are not used by this screen's
     * click handling, which captures the item inside getView.
     */
    class SearchAdapter extends BaseAdapter {
        private List<TrainLessonHistory> mData;
        public SearchAdapter(List<TrainLessonHistory> mSearchListData) {
            mData = mSearchListData;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void addDataList(List<TrainLessonHistory> dataList) {
            mData.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ThreeGoodFamilySearchActiviy.this).
                        inflate(R.layout.item_family_trip_classify_fragment, null);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
                viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
                viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TrainLessonHistory trainLessonHistory = mData.get(position);
            // Only the first picture is shown; an item without pictures shows none.
            ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), viewHolder.iv_pic);
            viewHolder.tv_name.setText(trainLessonHistory.getName());
            // Distance is formatted by FormatterUtils and suffixed with "KM".
            viewHolder.tv_location.setText(String.valueOf(FormatterUtils.formateFloat(trainLessonHistory.getKms()))+"KM");
            // The resource's {count} placeholder is replaced by the enrolment count, for example
            // 12.
            viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).replace("{count}", String.valueOf(trainLessonHistory.getEnrollCount())));
            viewHolder.tv_money.setText("¥"+String.valueOf(trainLessonHistory.getPrice()));
            // The listener is set on every bind, so a recycled row opens the item now bound to it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(ThreeGoodFamilySearchActiviy.this,trainLessonHistory.getId(), appointId);
                }
            });
            return convertView;
        }

        class ViewHolder{
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_location;
            TextView total_howmuch_apply;
            TextView tv_money;
        }
    }
}
