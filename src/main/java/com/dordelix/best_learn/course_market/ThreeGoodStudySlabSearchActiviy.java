/*
 * Searches products by keyword, pages through the results and lists them with a picture, name,
 * distance, enrollment count and price. The search button reads the keyword, clears the list,
 * resets the page to 1 and asks UserModel for results. A pull on the list requests the next page
 * with the same keyword. Results come back through OnMessageResponse, which appends each non-empty
 * page to the adapter's list; a failed request rolls the page counter back so the next pull asks
 * for the same page again. Tapping a row opens the detail screen with that item's id and the
 * appointId taken from the launching intent.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/** 活动板块搜索 */
public class ThreeGoodStudySlabSearchActiviy extends BaseActivity
                                             implements
                                                 PullToRefreshBase.OnRefreshListener<ListView>,
                                                 BusinessResponse{
    @ViewInject(R.id.btn_back)
    ImageButton btn_back;

    @ViewInject(R.id.edt_search)
    EditText edt_search;

    @ViewInject(R.id.btn_search)
    ImageButton btn_search;

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Launch source read from the intent; values 1, 2 and 3 each pick a different search hint, and
     * any other value keeps the layout's default hint.
     */
    int mFrom = -1;
    ListView mListView;
    double mLongitude = 0.0;   //接口参数，经度
    double mLatitude = 0.0;     //接口参数，纬度
    String mKeyWord;           //搜索关键字
    /**
     * Page of the most recent request; it starts at 1 on each new search and goes up by one on
     * each pull.
     */
    int mPageNum = 1;          //搜索请求的数据页码
    UserModel mUserModel = null;
    List<TrainLessonHistory> mSearchListData = new ArrayList<TrainLessonHistory>();
    /**
     * The adapter holds this same list object, so clearing or appending through the adapter also
     * changes mSearchListData.
     */
    SearchAdapter mAdapter = new SearchAdapter(mSearchListData);

    /**
     * Passed to the detail screen from every row's click listener.
     */
    int appointId = 0;
    int type = 1;//搜索接口的type参数

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        setContentView(R.layout.activity_threegoodnewsearch);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Fills the @ViewInject fields, so it must run before initData, which uses edt_search and
        // mPullToRefreshListView.
        ViewUtils.inject(ThreeGoodStudySlabSearchActiviy.this);
        initData();
    }

    private void initData() {
        appointId = getIntent().getIntExtra("appointId",0);
        Intent intent = getIntent();
        if (intent != null){
            mFrom = intent.getIntExtra("KEY_FAMILY_SEARCH",-1);
            if (mFrom ==  3){
                edt_search.setHint(getResources().getString(R.string.str_from_activity_slab_to_search));
            }else if (mFrom == 1){
                edt_search.setHint(getResources().getString(R.string.str_from_classify_slab_to_search));
            }else if (mFrom == 2){
                edt_search.setHint(getResources().getString(R.string.str_from_nearby_slab_to_search));
            }
        }

        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // The same string is used for the refreshing and release labels, in both pull directions.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mUserModel = new UserModel(mContext);
        // Registers this activity so that search results are delivered to OnMessageResponse.
        mUserModel.addResponseListener(this);
        // The position is read once here, so every page of every search sends the same
        // coordinates.
        mLongitude = StarApplication.getApplication().longitude; //经度
        mLatitude = StarApplication.getApplication().latitude; //纬度
    }

    @OnClick({R.id.btn_back,R.id.btn_search})
    public void viewOnclick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // The keyword is trimmed, so input made only of spaces counts as empty and sends
                // no request.
                mKeyWord = edt_search.getText().toString().trim();
                if (TextUtils.isEmpty(mKeyWord)){
                    ToastUtil.show(ThreeGoodStudySlabSearchActiviy.this,"请输入搜索内容");
                }else{
                    if (mAdapter != null){
                        // Empties the shared list before the new search, so results from an
                        // earlier keyword are not mixed with the new ones.
                        mAdapter.clear();
                    }
                    mPageNum = 1;
                    // The dialog is closed in OnMessageResponse when any response arrives.
                    showLoadingDialog();
                    mUserModel.searchFamilyTripProduct(mLongitude,mLatitude, mKeyWord, mPageNum, type);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raises the page before the request. Nothing here checks whether a search has been made
        // yet, so a pull goes out with whatever mKeyWord currently holds.
        mPageNum++;
        mUserModel.searchFamilyTripProduct(mLongitude,mLatitude, mKeyWord, mPageNum, type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Both the dialog and the pull indicator are stopped before the URL is compared, so a
        // response for any request ends the loading state.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Only responses whose URL string matches the search endpoint template are handled here.
        if ("http://client.example/ws/travelProduct.do?action=searchTravel&longitude={longitude}&latitude={latitude}&keywords={keywords}&pageNumber={pageNumber}&type={type}".equals(url)){
            if (isSuccess){
                PageBean<TrainLessonHistory> pageBean = (PageBean<TrainLessonHistory>) jo;
                if (pageBean == null || pageBean.getDataList().isEmpty()) {
                    // An empty first page means nothing matched; an empty later page means the
                    // results have run out.
                    if (mPageNum == 1){
                        ToastUtil.show(ThreeGoodStudySlabSearchActiviy.this,"抱歉，未能找到您搜索的产品");
                    }else{
                        ToastUtil.show(ThreeGoodStudySlabSearchActiviy.this,"抱歉，已经没有更多的产品了");
                    }
                } else {
                    List<TrainLessonHistory> searchListData = pageBean.getDataList();
                    mAdapter.addDataList(searchListData);
                    // The adapter is set only once; later pages are appended in place, so the
                    // scroll position is kept.
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter);
                    }
                }
            }else{
                // Undoes the increment from onRefresh. For example, if page 3 fails the counter
                // goes back to 2, and the next pull requests page 3 again.
                mPageNum--;
                ToastUtil.show(ThreeGoodStudySlabSearchActiviy.this, "获取数据失败!");
            }
        }
    }

    /**
     * Builds the rows from the list it is given; the activity passes in mSearchListData.
     */
    class SearchAdapter extends BaseAdapter {
        private List<TrainLessonHistory> mData;

        public SearchAdapter(List<TrainLessonHistory> mSearchListData) {
            this.mData = mSearchListData;
        }

        public void clear(){
            mData.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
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

        public void addDataList(List<TrainLessonHistory> searchListData) {
            // Adds the new page after the rows already shown and refreshes the list.
            mData.addAll(searchListData);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already has its ViewHolder in its tag, so the views are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ThreeGoodStudySlabSearchActiviy.this).inflate(R.layout.item_study_slab_classify_fragment, null);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
                viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
                viewHolder.tv_money= (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TrainLessonHistory trainLessonHistory = mData.get(position);
            // Only the first picture is shown; an item whose picture list is empty or null shows
            // no picture.
            ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty()
                    ? null : trainLessonHistory.getPictures().get(0),viewHolder.iv_pic);
            viewHolder.tv_name.setText(trainLessonHistory.getName());
            // The distance from getKms is formatted by FormatterUtils and followed by "KM".
            viewHolder.tv_location.setText(String.valueOf(FormatterUtils.
                    formateFloat(trainLessonHistory.getKms())) + "KM");
            // The resource string has a {count} placeholder, which is replaced with the item's
            // enrollment count.
            viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).
                                            replace("{count}",String.valueOf(trainLessonHistory.getEnrollCount())));
            // The price is shown exactly as String.valueOf gives it, with a yuan sign in front.
            viewHolder.tv_money.setText("¥"+String.valueOf(trainLessonHistory.getPrice()));
            // A new listener is set each time the row is bound, so a recycled row opens the item
            // it is showing now, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(ThreeGoodStudySlabSearchActiviy.this,
                            trainLessonHistory.getId(), appointId);
                }
            });
            return convertView;
        }

        /**
         * Holds the views of one row so that binding a recycled row does not need findViewById
         * again.
         */
        class ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_location;
            TextView total_howmuch_apply;
            TextView tv_money;
        }
    }

}
