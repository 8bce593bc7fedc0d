/*
 * Shows the signed-in user's course packages in a pull-to-refresh list, one page at a time. init
 * wires the list, adapter and UserModel, then asks for page mPageNum behind a loading dialog. Each
 * answer comes back through OnMessageResponse, which stops the refresh header and dialog and then
 * fills the adapter. A first page replaces the rows and a later page is appended. onRefresh only
 * moves mPageNum and asks again, so the page counter is the one piece of state shared by the
 * request and response paths. ThreeGoodComboAdapter draws each package with its delivery state and
 * opens its detail screen on a tap.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的三好课程套餐
 */
public class ThreeGoodMyCourseActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = ThreeGoodMyCourseActivity.class.getSimpleName();

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    /**
     * The inner ListView of the pull-to-refresh wrapper, taken in init; it is null until init
     * runs.
     */
    ListView mListView;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Holds the rows that OnMessageResponse clears or appends to; it starts with an empty list.
     */
    ThreeGoodComboAdapter mCoursePackageAdapter;

    /**
     * Page number sent with each list request; it starts at 1, goes up once per pull from the end
     * and is set back to 1 by a pull from the start in onRefresh.
     */
    int mPageNum = 1;

    /**
     * Created in init with this activity as its response listener; onRefresh reuses it for every
     * later page.
     */
    UserModel mUserModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_three_good_course_mine);
        StatusBarUtil.setTransparent(this);//状态栏沉浸式
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must follow setContentView so the annotated fields find their views, and init
        // must follow injection because it reads those fields straight away.
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        tv_title.setText(getResources().getString(R.string.title_three_good_course_is_mine));

        // The right-hand title view gets its text but stays hidden.
        tv_right.setVisibility(View.INVISIBLE);
        tv_right.setText(getResources().getString(R.string.title_three_good_course_mine));

        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Mode.BOTH gives both pull directions the same label, and both end up in onRefresh, which
        // reloads page one or asks for the next page depending on the direction.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        // The adapter starts empty, so the list shows no rows until the first response arrives.
        mCoursePackageAdapter = new ThreeGoodComboAdapter( getContext(), new ArrayList<CoursePackage>());
        mListView.setAdapter(mCoursePackageAdapter);

        mUserModel = new UserModel(mContext);
        // The listener is added before the first request so its answer reaches OnMessageResponse,
        // which is also where the loading dialog opened next is closed.
        mUserModel.addResponseListener(this);
        this.showLoadingDialog();
        mUserModel.getMyCoursePackageList(mPageNum);
    }

    @OnClick(value = {R.id.btn_left, R.id.tv_right})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_right:
                // Opens the package detail screen through NavigationUtils with a fixed argument
                // instead of a package from the list.
                NavigationUtils.toThreeGoodCoursePacakageDetailUI(getContext(), 48);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse( String url,Object json,boolean isSuccess) {
        // These run for every response, whatever its url or outcome, so the pull header and dialog
        // stop even when the answer is ignored below.
        mPullToRefreshListView.onRefreshComplete();
        this.closeLoadingDialog();

        // The compared address still holds its {pageNumber} placeholder, so only a url carrying
        // that same unfilled text is handled here.
        if ("http://client.example/ws/coursePackage.do?action=getPackageCourseListByuser&pageNumber={pageNumber}".equals(url)) {
            if(isSuccess)
            {
                @SuppressWarnings("unchecked")
                PageBean<CoursePackage> pagebean = (PageBean<CoursePackage>)json;
                // A missing page or a missing list shows the no-data toast and returns, leaving
                // the rows already shown as they are.
                if(pagebean == null || pagebean.getDataList() == null) {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                    return;
                }

                // The clear-or-append choice reads mPageNum when the answer arrives, so after two
                // pulls from the end it is 3 and rows are appended, and after a pull from the
                // start it is 1 and the old rows go first.
                List<CoursePackage> coursePackageList = pagebean.getDataList();
                // Page one takes the place of the rows already shown; later pages are appended.
                if (mPageNum == 1) {
                    mCoursePackageAdapter.getDataList().clear();
                }
                mCoursePackageAdapter.addDataList(coursePackageList);
            }
            else
            {
                // A failed request only shows a toast; the rows on screen stay.
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    /**
     * A pull from the start reloads page one; a pull from the end moves on one page.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            mPageNum = 1;
        } else {
            // From the starting value 1, two pulls from the end send requests for page 2 and then
            // page 3.
            mPageNum ++;
        }
        // The answer comes back through OnMessageResponse, which also ends the refresh animation
        // that started this call.
        mUserModel.getMyCoursePackageList(mPageNum);
    }

    /**
     * 套餐列表适配器
     */
    static class CoursePackageAdapter extends CommonAdatper<CoursePackage> {

        public CoursePackageAdapter(Context mContext, List<CoursePackage> mDataList) {
            super(mContext, mDataList);
        }

        /**
         * Uses the view-holder pattern: a new row is inflated and its text views are looked up
         * once and kept in the tag, and a recycled row reuses the holder from its tag.
         */
        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_three_good_course, null);
                holder = new ViewHolder();

                holder.tv_number = (TextView)convertView.findViewById(R.id.tv_number);
                holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
                holder.tv_price_discount = (TextView)convertView.findViewById(R.id.tv_price_discount);
                holder.tv_price_original = (TextView)convertView.findViewById(R.id.tv_price_original);
                holder.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null entry skips binding and returns the row as inflated or recycled.
            if(getDataList().get(position) != null) {
                CoursePackage coursePackage = getDataList().get(position);
                // The number label is the prefix string followed by the package id.
                holder.tv_number.setText(getContext().getString(R.string.str_no_prefix) + coursePackage.getId());
                holder.tv_title.setText(coursePackage.getName());
                // Each price fills the {money} slot of its template, so a package price of 120
                // puts "120" where {money} stood.
                holder.tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(coursePackage.getPricePackage())));
                holder.tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                holder.tv_desc.setText(getContext().getString(R.string.str_choose_course_package_desc).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches the five text views of one row so binding avoids repeated findViewById calls.
         */
        static class ViewHolder {
            TextView tv_number;
            TextView tv_title;
            TextView tv_price_discount;
            TextView tv_price_original;
            TextView tv_desc;
        }
    }

    // 我的三好套餐列表
    class ThreeGoodComboAdapter extends CommonAdatper<CoursePackage> {



        /**
         * Passes the context and the starting list to CommonAdatper, which the activity later
         * clears and appends to through getDataList and addDataList.
         */
        public ThreeGoodComboAdapter( Context mContext, List<CoursePackage> mDataList) {
            super(mContext, mDataList);

        }

        /**
         * Returns null; this adapter builds its rows in the getView override below.
         */
        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            return null;
        }


        /**
         * Builds one package row with the same view-holder reuse, then fills the status, delivery
         * details, prices, course count and description from the package at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHold viewHold ;
            if(convertView == null){
                viewHold = new ViewHold();
                // The row is inflated without a parent, so the list attaches it itself.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_combo, null);
                viewHold.tv_combo_name = (TextView) convertView.findViewById(R.id.tv_combo_name);
                viewHold.tv_choose_howmuch =(TextView) convertView.findViewById(R.id.tv_choose_howmuch);
                viewHold.tv_combo_desc = (TextView) convertView.findViewById(R.id.tv_combo_desc);
                viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHold.tv_out_price =(TextView) convertView.findViewById(R.id.tv_out_price);
                viewHold.tv_area_number = (TextView) convertView.findViewById(R.id.tv_area_number);
                viewHold.tv_combo_status = (TextView) convertView.findViewById(R.id.tv_combo_status);
                viewHold.tv_detail_company = (TextView) convertView.findViewById(R.id.tv_detail_company);
                viewHold.tv_detail_number = (TextView) convertView.findViewById(R.id.tv_detail_number);
                viewHold.ll_company_number =(LinearLayout) convertView.findViewById(R.id.ll_company_number);
                convertView.setTag(viewHold);
            }else{
                viewHold = (ViewHold) convertView.getTag();
            }
            // Visibility is reset on every bind because a recycled row may have had the delivery
            // block hidden by an earlier package.
            viewHold.ll_company_number.setVisibility(View.VISIBLE);
            if(getDataList().get(position) != null) {
                final CoursePackage coursePackage = getDataList().get(position);
                // State 0 is shown as paid and state 1 as shipped; any other state shows an empty
                // status and hides the delivery block.
                if(coursePackage.getUserRelation().getState() == 0){
                    // For state 0 the courier and tracking block is hidden, so a recycled row
                    // shows none of the last row's values.
                    viewHold.tv_combo_status.setText("已付款");
                    viewHold.ll_company_number.setVisibility(View.GONE);
                }else if(coursePackage.getUserRelation().getState() == 1){
                    viewHold.tv_combo_status.setText("已发货");
                    // Only the shipped state fills the courier name and tracking number.
                    viewHold.tv_detail_company.setText("邮寄公司:" + coursePackage.getUserRelation().getExpressCompany());
                    viewHold.tv_detail_number.setText("快递单号:" + coursePackage.getUserRelation().getExpressNumber());
                }else{
                    viewHold.tv_combo_status.setText("");
                    viewHold.ll_company_number.setVisibility(View.GONE);
                }

                viewHold.tv_area_number.setText(coursePackage.getCode());
                // The title joins the name and bought amount with "x", so name "A" with amount 2
                // reads "Ax2".
                viewHold.tv_combo_name.setText(coursePackage.getName()+"x"+coursePackage.getBuyAmount());
                viewHold.tv_price.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(coursePackage.getPricePackage())));
                viewHold.tv_out_price.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                viewHold.tv_choose_howmuch.setText(getContext().getString(R.string.str_choose_course_package_desc).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())));

                // A null or empty introduction hides the description view; otherwise it is made
                // visible again, which matters for recycled rows.
                if((coursePackage.getIntroduction() == null) || ("".equals(coursePackage.getIntroduction()))){

                    viewHold.tv_combo_desc.setVisibility(View.GONE);
                }else{
                    viewHold.tv_combo_desc.setVisibility(View.VISIBLE);
                    // The introduction fills the {desc} slot of the description template.
                    viewHold.tv_combo_desc.setText(getContext().getString(R.string.str_combo_desc).replace("{desc}", coursePackage.getIntroduction()));
                }

                // coursePackage is final so this listener can capture it; a tap opens the detail
                // screen for that package.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toThreeGoodCoursePacakageDetailUI(getContext(),coursePackage);
                    }
                });
            }


            return convertView;
        }

        /**
         * Holds the row's views; the comments name what each field shows.
         */
        class ViewHold{
            //名字
            TextView tv_combo_name;
            //选课
            TextView tv_choose_howmuch;
            //描述
            TextView tv_combo_desc;
            //网上售价
            TextView tv_price;
            //柜台售价
            TextView tv_out_price;
            //使用地区
            TextView tv_area_number;
            //套餐状态
            TextView tv_combo_status;
            //包裹公司
            TextView tv_detail_company;
            //包裹号
            TextView tv_detail_number;

            /**
             * Wraps the courier and tracking views so one visibility change shows or hides both.
             */
            LinearLayout ll_company_number;
        }
    }

}
