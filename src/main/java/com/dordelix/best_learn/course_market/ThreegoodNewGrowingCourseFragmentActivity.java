/*
 * Shows course categories as an expandable list: each group is a category heading, and its single
 * child is a three-column grid of that category's sub-categories. A UserModel sends the requests
 * and reports back through OnMessageResponse, which routes on the url and fills either the
 * category adapter or an organisation list adapter. Tapping the All row hides the expandable list
 * and shows a pull-to-refresh list of organisations, loaded page by page with the location read at
 * startup. Each organisation row lists its lessons. When there are more than three, a trailing
 * toggle row hides or shows the extra lessons, and the row container's tag records which way the
 * next toggle goes.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.LoadingDialog;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ThreegoodNewGrowingCourseFragmentActivity extends FragmentActivity implements BusinessResponse,
        PullToRefreshBase.OnRefreshListener<ListView>
{
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ALL = 2;
    private static final int TYPE_BIG = 3;
    private static final int TYPE_SMALL = 4;
    /**
     * Starts as TYPE_NORMAL and becomes TYPE_ALL when the All row is tapped; onRefresh loads more
     * pages only in TYPE_ALL.
     */
    private int currentType = TYPE_NORMAL;
    
    /**
     * Both coordinates stay 0 until initData copies them from the application object, and they are
     * read only once. They are passed with every organisation page request.
     */
    double mLongitude = 0;
    double mLatitude = 0;
    /**
     * One-based page index for the All list. The All tap resets it to 1 and onRefresh increments
     * it. The category-id branch of OnMessageResponse also reads it to spot an empty first page.
     */
    int mPageNum = 1;
    /**
     * This list object is first handed to mAdapter. When categories arrive, the field is pointed
     * at the response list, and those items are appended to the adapter's own list. Group
     * positions index into this field, so they match the adapter only while the adapter's list was
     * empty before that append.
     */
    public List<ProductCategory> mOrgClassesList = new ArrayList<ProductCategory>();
    /**
     * Backing list for the All organisation list. Every page response wraps this same list in a
     * new adapter and appends to it, so pages accumulate until the All tap clears it.
     */
    List<OrgClasses> mDataList2 = new ArrayList<OrgClasses>();
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    ListView mPullListView;
    GrowingCourseClassifyAdapter mAdapter;
    /**
     * mCourseOrgAdapter backs the All list. mCourseOrgAdapter2 holds the list from the latest
     * category-id response directly.
     */
    CourseOrgAdapter mCourseOrgAdapter;
    CourseOrgAdapter mCourseOrgAdapter2;

    @ViewInject(R.id.listview)
    ExpandableListView listview;
    public Dialog dialog;
    UserModel mUserModel;
    @ViewInject(R.id.id_drawerlayout)
    DrawerLayout mDrawerLayout;

    @ViewInject(R.id.rl_all_course)
    RelativeLayout rl_all_course;

    @ViewInject(R.id.iv_list)
    ImageView iv_list;
    
    private ProgressDialog dlg;

    /**
     * The layout must be set before ViewUtils.inject so the annotated fields resolve. initData
     * then uses those fields, so the order of these calls matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_threegoodgrowingcorse_fragment);
        StatusBarUtil.setTransparent(this);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        // Adapters go on the inner ListView returned here, not on the pull-to-refresh wrapper.
        mPullListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);

        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        // The dialog is shown before the request, so closeLoadingDialog at the top of
        // OnMessageResponse dismisses it when the category reply comes back.
        showLoadingDialog();
        // The reply comes back through OnMessageResponse, through the listener registered just
        // above.
        mUserModel.getThreeGoodCourseAllClassify();
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        mAdapter = new GrowingCourseClassifyAdapter(this, mOrgClassesList);
        // The adapter starts on the still-empty mOrgClassesList. Groups appear only after the
        // category response appends to it.
        listview.setAdapter(mAdapter);
        listview.setGroupIndicator(null);
        if (mOrgClassesList != null && mOrgClassesList.size() >= 0) {

            for (int i = 0; i < mOrgClassesList.size(); i++) {
                ToastUtil.show(this, "跳转");
            }

        }
        // Until categories load, group taps are consumed by returning true, so nothing collapses
        // or navigates. The response handler replaces this listener.
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Turns on the up affordance in the action bar; no home-item handling is shown here.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
    }

    /**
     * xUtils binds this method to clicks on both ids through the annotation.
     */
    @OnClick({ R.id.rl_all_course, R.id.iv_list })
    public void viewOnclick(View view) {
        switch (view.getId()) {
        case R.id.rl_all_course:
            // Switching to TYPE_ALL is what lets later pulls in onRefresh request further pages.
            currentType = TYPE_ALL;
            listview.setVisibility(View.GONE);
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mPullListView.setVisibility(View.VISIBLE); // 全部可能被隐藏，这里需要显示
            // Tapping All starts again from page 1, so rows already shown are not appended twice.
            mPageNum = 1;
            mDataList2.clear();
            // A new adapter over the just-cleared list makes the list show empty until page 1
            // arrives.
            mCourseOrgAdapter = new CourseOrgAdapter(this, mDataList2);
            mPullListView.setAdapter(mCourseOrgAdapter);
            // The reply is handled by the getMoreOrgs2 branch of OnMessageResponse.
            mUserModel.getMoreOrgList2(mLongitude, mLatitude, mPageNum);
            break;
        case R.id.iv_list:
            // The list icon opens a separate list screen and leaves this screen's state unchanged.
            startActivity(new Intent(ThreegoodNewGrowingCourseFragmentActivity.this,
                    ThreeGoodNewGrowingCourseListAcitivity.class));
            break;

        default:
            break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // The loading dialog and the pull-to-refresh indicator are closed on every response,
        // including failures and urls that match no branch below.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Branches are chosen by calling endsWith on the constant with the reported url as the
        // argument. A branch therefore matches when the url is a suffix of the constant, for
        // example when it equals the constant exactly.
        if ("http://api.example/ws/trainLesson.do?action=getAllCategory".endsWith(url)) {
            if (isSuccess) {
                // Unchecked cast: for this url the model must deliver a List of ProductCategory,
                // or a ClassCastException is thrown here.
                List<ProductCategory> pageBean = (List<ProductCategory>) jo;
                if (pageBean != null) {
                    mOrgClassesList = pageBean;
                    mAdapter.addDataList(mOrgClassesList);
                    if (listview != null) {
                        // Every group is expanded so the grids show without a tap. With four
                        // categories, groups 0 to 3 are expanded.
                        for (int i = 0; i < mOrgClassesList.size(); i++) {
                            listview.expandGroup(i);

                        }
                        // From now on, a group tap opens the big-classify screen with the id of
                        // the category at that position, and returning true stops the group from
                        // collapsing.
                        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                NavigationUtils.toThreegoodNewGrowingCourseBigClassifyActivity(ThreegoodNewGrowingCourseFragmentActivity.this,
                                        mOrgClassesList.get(groupPosition).getId());
                                return true;
                            }
                        });
                    }
                } else {
                    // A null list on success means no data. A failed category request shows
                    // nothing beyond closing the dialog.
                    ToastUtil.show(this, "暂没有数据");
                }
            }
        } else if ("http://api.example/ws/trainLesson.do?action=getMoreOrgs2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}"
                .endsWith(url)) {
            if (isSuccess) {
                // Each success builds a new adapter over the shared mDataList2 and appends this
                // page. So page 1 with 10 rows plus page 2 with 10 rows shows 20 rows.
                final PageBean<OrgClasses> pagebean = (PageBean<OrgClasses>) jo;
                if (pagebean != null && pagebean.getDataList() != null) {
                    List<OrgClasses> orgInfoList = pagebean.getDataList();
                    mCourseOrgAdapter = new CourseOrgAdapter(this, mDataList2);
                    mCourseOrgAdapter.addDataList(orgInfoList);
                    mPullListView.setAdapter(mCourseOrgAdapter);
                }
            } else {
                // mPageNum is not rolled back on failure, so the next pull asks for the page after
                // the failed one.
                ToastUtil.show(this, getString(R.string.tip_get_data_failure));
            }
        } else if ("http://api.example/ws/trainLesson.do?action=getOrgByCategoryId&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}"
                .endsWith(url)) {
            // This branch replaces the list instead of appending to it. An empty page keeps
            // whatever adapter is already showing.
            if (isSuccess) {
                PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) jo;
                if (pageBean != null && pageBean.getDataList() != null) {
                    // The check reads the All pager's counter. With mPageNum 1 and 0 items, a
                    // toast shows. With mPageNum 2 and 0 items, the else path runs and sets an
                    // empty list.
                    if (mPageNum == 1 && pageBean.getDataList().size() == 0) {
                        ToastUtil.show(this, getResources().getString(R.string.tip_have_no_data_you_search));
                    } else {
                        // Clearing the previous adapter empties the earlier response list it holds
                        // before the new adapter takes over.
                        if (mCourseOrgAdapter2 != null) {
                            mCourseOrgAdapter2.clear();
                        }
                        List<OrgClasses> orgInfoList = pageBean.getDataList();
                        mCourseOrgAdapter2 = new CourseOrgAdapter(this, orgInfoList);
                        mPullListView.setAdapter(mCourseOrgAdapter2);
                    }
                } else {
                    // Reached when the page or its data list is null.
                    ToastUtil.show(this, getResources().getString(R.string.tip_have_no_more_your_course_org));
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging applies only in the All view. Both pull directions load the next page, because
        // the labels and mode are set for BOTH. Elsewhere nothing loads, so the pull ends at once.
        if (currentType == TYPE_ALL) {
            // The counter moves before the request. After the All tap loads page 1, the first pull
            // asks for page 2.
            mPageNum = mPageNum + 1;
            mUserModel.getMoreOrgList2(mLongitude, mLatitude, mPageNum);
        } else {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * isShowAll false collapses the list, and true expands it. The tag is then set to the value
     * the next toggle click should pass back in. The last child is always taken to be the toggle
     * row.
     */
    private void showAllCourse(boolean isShowAll, LinearLayout ll_course_list) {
        View lastView = null;
        if (!isShowAll) {
            int count = ll_course_list.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = ll_course_list.getChildAt(i);
                // Collapse keeps indices 0 to 2 and the last child. With five lessons plus the
                // toggle (six children), indices 3 and 4 are hidden.
                if (view != null && i >= 3 && i != (count - 1)) {
                    view.setVisibility(View.GONE);
                }
                if (i == (count - 1)) {
                    lastView = view;
                }
            }
            // The toggle click unboxes this tag. It must be set before the first click, which
            // initCourseList ensures by calling this method right after adding the toggle.
            ll_course_list.setTag(true);
            if (lastView != null) {
                TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
                TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);
                if (tv_more != null) {
                    // The icon and label show the action the next tap will take, here expanding.
                    tv_more.setBackgroundResource(R.drawable.icon_show_all);
                }
                if (tv_text != null) {
                    tv_text.setText("展开");
                }
            }
        } else {
            int count = ll_course_list.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = ll_course_list.getChildAt(i);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if (i == (count - 1)) {
                    lastView = view;
                }
            }
            ll_course_list.setTag(false);
            if (lastView != null) {
                TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
                TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);
                if (tv_more != null) {
                    // After expanding, the toggle switches to the hide icon and label.
                    tv_more.setBackgroundResource(R.drawable.icon_hide_part);
                }
                if (tv_text != null) {
                    tv_text.setText("收起");
                }
            }
        }
    }

    /**
     * A new dialog is created only when none is held, so repeated calls do not stack dialogs.
     */
    public void showLoadingDialog() {
        if (dialog == null) {
            this.dialog = LoadingDialog.createLoadingDialog(this, "正在加载中...");
            this.dialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // The reference is cleared so the next showLoadingDialog creates a fresh dialog.
            this.dialog = null;
        }
    }

    /**
     * Adapter for organisation rows. It keeps the caller's list reference, so addDataList and
     * clear change the caller's list too, for example mDataList2.
     */
    class CourseOrgAdapter extends BaseAdapter {
        Context sContext;
        List<OrgClasses> sDataList;
        protected final String TAG = CourseOrgAdapter.class.getSimpleName();

        public CourseOrgAdapter(Context context, List<OrgClasses> dataList) {
            this.sContext = context;
            this.sDataList = dataList;
        }

        public void addDataList(List<OrgClasses> dataList) {
            this.sDataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public void clear() {
            this.sDataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sDataList != null ? sDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the OrgClasses item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a new row and ignores convertView. So the lesson list is rebuilt
         * every time and starts collapsed again when a row is redrawn.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrgClasses orgClasses = sDataList.get(position);
            View rootView = View.inflate(sContext, R.layout.item_course_org_detail, null);
            ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
            TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
            TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
            TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
            RelativeLayout rl_org = (RelativeLayout) rootView.findViewById(R.id.rl_org);
            // The click listener is attached before the null check below, so even a row without
            // data navigates with a null item.
            rl_org.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i(TAG, "======>>>rl_org click");
                    NavigationUtils.toOrgDetailUI(sContext, orgClasses);
                }
            });
            LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);
            if (orgClasses != null) {
                tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());// 机构名字
                ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);
                tv_address.setText(orgClasses.getOrgInfo().getAddress());
                // The distance is formatted by FormatterUtils and then " km" is appended.
                tv_distance.setText(FormatterUtils.formateDistance(orgClasses.getOrgInfo().getKms()) + " km");
                initCourseList(orgClasses, ll_course_list);
            }
            return rootView;
        }

        /**
         * With three or fewer lessons, each is added and no toggle row is created. With more, all
         * lessons are added, then a toggle row, and the block collapses to the first three.
         */
        private void initCourseList(final OrgClasses orgClasses, final LinearLayout ll_course_list) {
            if (orgClasses != null && orgClasses.getLessons() != null) {
                if (orgClasses.getLessons().size() <= 3) {
                    int count = 0;
                    for (final TrainLesson tranlession : orgClasses.getLessons()) {
                        if (count < 3) {
                            View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
                            TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
                            TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
                            TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
                            tv_course_name.setText(tranlession.getName());
                            // The price text is a yuan sign, a space and the lesson's price.
                            tv_course_price.setText("￥ " + tranlession.getPrice());

                            subView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Log.i(TAG, "======>>>rl_org click");
                                    // Passes both the organisation and the tapped lesson to the
                                    // course detail screen.
                                    NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
                                }
                            });

                            ll_course_list.addView(subView);
                        } else {
                            break;
                        }
                        count++;
                    }
                } else {
                    int count = 0;
                    for (final TrainLesson tranlession : orgClasses.getLessons()) {
                        View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
                        TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
                        TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
                        TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
                        tv_course_name.setText(tranlession.getName());
                        tv_course_price.setText("￥ " + tranlession.getPrice());
                        subView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Log.i(TAG, "======>>>rl_org click");
                                NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
                            }
                        });
                        ll_course_list.addView(subView);
                        count++;
                    }

                    // Added last, so showAllCourse treats it as the toggle and never hides it.
                    View subMoreView = View.inflate(sContext, R.layout.item_course_sub_view_more, null);
                    subMoreView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Reads the Boolean that showAllCourse stored last, which is the
                            // direction this click should go.
                            boolean isShowAll = (Boolean) ll_course_list.getTag();
                            showAllCourse(isShowAll, ll_course_list);
                        }
                    });

                    ll_course_list.addView(subMoreView);
                    // The initial collapse also sets the tag, so the first toggle tap expands.
                    showAllCourse(false, ll_course_list);// 如果超过3个给默认设置为false
                }
            }

        }
    }

    /**
     * Grid cell adapter for sub-categories. The getView override builds each cell itself as a new
     * centred 15sp TextView showing the category name, ignoring convertView.
     */
    class GridviewAdapter extends CommonAdatper<ProductCategory> {

        public GridviewAdapter(Context mContext, List<ProductCategory> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position indexes the list passed to the constructor, which is a category's
            // small-category list.
            final ProductCategory productCategory = getDataList().get(position);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setText(productCategory.getCategoryName());
            return textView;
        }

    }

    /**
     * Each group is one category, and each group has exactly one child: a grid of that category's
     * small categories. The adapter keeps the caller's list reference, so addDataList appends to
     * it.
     */
    class GrowingCourseClassifyAdapter extends BaseExpandableListAdapter {

        private Context sContext;
        private List<ProductCategory> sDataList;

        public GrowingCourseClassifyAdapter(Context context, List<ProductCategory> dataList) {
            this.sContext = context;
            this.sDataList = dataList;
        }

        public void addDataList(List<ProductCategory> dataList) {
            this.sDataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public void clear() {
            this.sDataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return sDataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;// 每组只有一个子项（分类网格）
        }

        @Override
        public Object getGroup(int groupPosition) {
            return sDataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // With one child per group, childPosition is 0 here, so this returns the first small
            // category rather than the grid.
            return sDataList.get(groupPosition).getSmallCategory().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * The ids are the plain positions, reported as stable.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * A new view is built on each call: a vertical layout holding the category name in 17sp
         * with 15 pixels of top padding.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout contentView = new LinearLayout(sContext);
            contentView.setLayoutParams(params);
            contentView.setOrientation(LinearLayout.VERTICAL);
            TextView contentname = new TextView(sContext);
            contentname.setLayoutParams(params);
            contentname.setPadding(0, 15, 0, 0);
            contentname.setTextColor(sContext.getResources().getColor(R.color.common_default));
            contentname.setTextSize(17);
            contentname.setText(sDataList.get(groupPosition).getCategoryName());
            contentView.addView(contentname);
            return contentView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            // Each call builds a new grid and a new adapter over this category's small-category
            // list.
            GridviewAdapter adapter = new GridviewAdapter(sContext, sDataList.get(groupPosition).getSmallCategory());
            MyGridView gridView = getGridView();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Shows a toast naming the tapped cell, taken from the adapter's item at that
                    // position.
                    String namess = parent.getItemAtPosition(position).toString();
                    ToastUtil.show(sContext, "你选择了" + namess);
                }
            });
            return gridView;
        }

        /**
         * Creates a full-width, wrap-content grid with three columns.
         */
        public MyGridView getGridView() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            MyGridView contentgrid = new MyGridView(sContext);
            contentgrid.setLayoutParams(params);
            contentgrid.setNumColumns(3);
            return contentgrid;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets the grid child take selection and touch.
            return true;
        }
    }
}
