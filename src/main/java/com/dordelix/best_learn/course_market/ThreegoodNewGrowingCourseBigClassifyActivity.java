/*
 * Shows a pull-to-refresh list of course organisations for one course category, with a left drawer
 * that holds an expandable tree of big categories, each with a grid of small categories. initData
 * reads the launch type and category from the intent and asks UserModel for page 1. Every result
 * comes back through OnMessageResponse, which picks a branch by request address and fills
 * CourseOrgAdapter. Drawer taps and pull gestures share mutable state: mType picks the query that
 * onRefresh repeats, currentType decides whether a result replaces the list or is appended,
 * mPageNum counts pages, and mGroupPosition/mPosition remember the drawer selection.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长 三好课程 列表
 * */
public class ThreegoodNewGrowingCourseBigClassifyActivity
  extends BaseActivity
  implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>
{
  /**
   * Codes 2, 3 and 4 arrive as the intent "type" extra and use productCategory's id. The *_SECONED
   * codes are set by drawer choices, so onRefresh takes the id from the drawer selection instead.
   */
  private static final int TYPE_ALL = 2;
  private static final int TYPE_ALL_SECONED = 22;
  private static final int TYPE_BIG = 3;
  private static final int TYPE_BIG_SECONED = 33;
  private static final int TYPE_NORMAL = 1;
  private static final int TYPE_SMALL = 4;
  private static final int TYPE_SMALL_SECONED = 44;
  /**
   * Feeds the drawer's ExpandableListView with the big/small category tree.
   */
  GrowingCourseClassifyAdapter mAdapter;
  ArrayList<ProductCategory> mList;
  ListView mPullListView;
  UserModel mUserModel;
  /**
   * Category passed as KEY_CLASSIFY_POJO. For type 3 or 4 it must be present, because initData and
   * onRefresh dereference it without a null check.
   */
  ProductCategory productCategory;
  @ViewInject(R.id.search_view)
  EditText search_view;
  @ViewInject(R.id.tv_back)
  ImageButton tv_back;
  @ViewInject(R.id.tv_name)
  TextView tv_name;
  @ViewInject(R.id.iv_list)
  ImageView iv_list;
  @ViewInject(R.id.rl_all_course)
  RelativeLayout rl_all_course;
  @ViewInject(R.id.rl_all_course1)
  RelativeLayout rl_all_course1;
  @ViewInject(R.id.listview)
  ExpandableListView listview;
  
  /**
   * The result handlers clear the list before adding only when this equals their own *_SECONED
   * code, which marks the first page of a fresh drawer choice. onRefresh resets it to TYPE_NORMAL
   * so that later pages append.
   */
  private int currentType = 1;
  /**
   * Tells onRefresh which query to repeat. For any value it does not list, a pull only moves
   * mPageNum and sends no request.
   */
  int mType = 0;
  int mId = 0;
  int mSearchType = 0;
  String mKeyword = "";
  double mLongitude = 0;
  double mLatitude = 0;
  /**
   * Page number, starting at 1. It resets to 1 on each new selection, rises by one per pull, and
   * drops by one when a paged request fails, so the next pull asks for the same page again.
   */
  int mPageNum = 1;

  @ViewInject(R.id.lv_content)
  private PullToRefreshListView mPullToRefreshListView;
  List<OrgClasses> mDataList2 = new ArrayList<OrgClasses>();
  CourseOrgAdapter mCourseOrgAdapter = new CourseOrgAdapter(this , mDataList2);
  /**
   * Index into mOrgClassesList of the big category last picked in the drawer. onRefresh reads it
   * for TYPE_BIG_SECONED and TYPE_SMALL_SECONED.
   */
  int mGroupPosition;
  /**
   * Index of the small category inside the group at mGroupPosition, set by a grid tap.
   */
  int mPosition;
  /**
   * onDrawerClosed finishes the activity when this is true.
   */
  boolean back = false;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_threegoodgrowingcorse_bigclassify);
    StatusBarUtil.setTransparent(this);
    StatusBarUtil.setStatusBarColor(this , R.color.colorPrimary);
    ViewUtils.inject(this);
    initData();
    initView();
  }

  private void initData()
  {
    // Not focusable, so a tap reaches viewOnclick and opens the search screen instead of the
    // keyboard.
    search_view.setFocusable(false);
    mPullListView = mPullToRefreshListView.getRefreshableView();
    mPullToRefreshListView.setOnRefreshListener(this);
    // With Mode.BOTH, pulling down and pulling up both fire onRefresh, and each one loads the next
    // page.
    mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
    mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

    mUserModel = new UserModel(this);
    // Registers this activity so UserModel results arrive in OnMessageResponse.
    mUserModel.addResponseListener(this);
    // Closed by OnMessageResponse, or just below when the type matches no request.
    showLoadingDialog();
    mLongitude = StarApplication.getApplication().longitude;
    mLatitude = StarApplication.getApplication().latitude;
    mCity = StarApplication.getApplication().city;
    if(getIntent() != null){
      mType = getIntent().getIntExtra("type" ,0 );
      mList = (ArrayList<ProductCategory>)getIntent().getSerializableExtra("KEY_LIST");
      productCategory = (ProductCategory) getIntent().getSerializableExtra("KEY_CLASSIFY_POJO");

      // Example: type 3 with a category whose id is 7 shows that category's name and requests page
      // 1 of big category 7 for the current location and city.
      if(mType == TYPE_ALL){
        tv_name.setText("全部课程");
        mUserModel.getMoreOrgList4(mLongitude , mLatitude, mPageNum ,mCity);
      }else if(mType == TYPE_BIG){
        tv_name.setText(productCategory.getCategoryName());
        mUserModel.getNewBigCourseClassify(mLongitude, mLatitude, mPageNum ,productCategory.getId() ,mCity);
      }else if(mType == TYPE_SMALL){
        tv_name.setText(productCategory.getCategoryName());
        mUserModel.getNewSmallCourseClassify(mLongitude, mLatitude, mPageNum , productCategory.getId() ,mCity);
      }else{
        closeLoadingDialog();
      }
    }
    // The adapter keeps this initial empty list object. When the tree arrives, mOrgClassesList is
    // reassigned and its items are appended into this object, so the two lists are separate but
    // hold the same items in the same order.
    mAdapter = new GrowingCourseClassifyAdapter(this , mOrgClassesList);
    listview.setAdapter(mAdapter);
    // Removes the default expand arrow from the group rows.
    listview.setGroupIndicator(null );

    listview.setChildDivider(getResources().getDrawable(R.drawable.detail_seg_list_default));
    listview.setDividerHeight(1);


    // Replaces the field-initialised list and adapter with fresh ones bound to mContext. The pull
    // list shows these, so later clear/addDataList calls change what is on screen.
    mDataList2 = new ArrayList<OrgClasses>();
    mCourseOrgAdapter = new CourseOrgAdapter(mContext , mDataList2);
    mPullListView.setAdapter( mCourseOrgAdapter);

  }

  /**
   * Tracks whether the drawer is fully open in isOpen, which the category button uses to decide
   * between opening and closing.
   */
  private void initView() {

    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    //设置手势可用
    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    //设置监听事件
    mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
      //拖拽滑行时候回调
      @Override
      public void onDrawerStateChanged(int newState) {
      }
      //进行滑动时不断调用,可以设置动画
      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
      }
      @Override
      public void onDrawerOpened(View drawerView) {
        Log.i("drawer","抽屉被完全打开了！");
        isOpen = true;
      }
      @Override
      public void onDrawerClosed(View drawerView) {
        Log.i("drawer","抽屉被完全关闭了！");
        isOpen = false;
        if(back)
          finish();
      }
    });
  }
  private DrawerLayout mDrawerLayout = null;//抽屉
  private Boolean isOpen = false;

  /**
   * xUtils binds these view ids to this handler. btn_left, btn_right and rl_btn have no case, so
   * tapping them does nothing here.
   */
  @OnClick({R.id.rl_all_course,
    R.id.rl_all_course1, R.id.tv_back, R.id.search_view,R.id.btn_left,R.id.btn_right, R.id.rl_btn})
  public void viewOnclick(View v) {
    switch (v.getId()) {
      // Toggles the drawer. The category tree is requested only while isLoaded is false, and
      // isLoaded becomes true only on a successful tree response, so a failed load is retried on
      // the next open.
      case R.id.rl_all_course:
        if(isOpen){
          mDrawerLayout.closeDrawer(Gravity.LEFT);
        }else {
          if(!isLoaded){
            showLoadingDialog();
            mUserModel.getThreeGoodCourseAllClassify();
          }
          mDrawerLayout.openDrawer(Gravity.LEFT);
        }
        break;

      // "All courses" chosen from the drawer: empties the current list and starts again at page 1.
      // Marking both types TYPE_ALL_SECONED makes the first result replace the list and makes
      // later pulls repeat the all-organisations query.
      case R.id.rl_all_course1:
        currentType = TYPE_ALL_SECONED;
        mType = TYPE_ALL_SECONED;
        if(mCourseOrgAdapter != null){
          mCourseOrgAdapter.clear();
        }

        mDrawerLayout.closeDrawer(Gravity.LEFT);
        tv_name.setText("全部课程");
        mPageNum = 1;
        mUserModel.getMoreOrgList2(mLongitude, mLatitude, mPageNum );
        //全部课程
        break;

      case R.id.tv_back:
        finish();
        break;

      case R.id.search_view:
        NavigationUtils.toThreeGoodgGrowingSearchActivity(mContext, 0);
        break;
    }
  }

  /**
   * 搜索
   * */
  private void research() {
    String keyword = search_view.getText().toString();
    if (keyword == null) {
      keyword = "";
    }

    if (TextUtils.isNullOrEmpty(keyword) && mSearchType == 0) {
      ToastUtil.show(mContext, getResources().getString(R.string.tip_please_input_your_search_org_or_course));
    } else {
      mKeyword = keyword;
      mCourseOrgAdapter.clear();
      mPageNum = 1;
      mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum ,mCity);
    }
  }

  /**
   * Big-category tree from the server, with each item carrying its small categories. The group and
   * grid click handlers index into it.
   */
  public List<ProductCategory> mOrgClassesList = new ArrayList<ProductCategory>();
  /**
   * Filled from the application object in initData and sent with every location query.
   */
  String mCity ="";
  @Override
  public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
    closeLoadingDialog();
    mPullToRefreshListView.onRefreshComplete();

    // Category tree result. It is handed to the drawer adapter and every group is expanded, so all
    // small-category grids are visible without tapping.
    if ("http://client.example/ws/trainLesson.do?action=getAllCategory".endsWith(url)) {
      if (isSuccess) {
        isLoaded = true;
        List<ProductCategory> pageBean = (List<ProductCategory>) jo;
        if (pageBean != null) {
          mOrgClassesList = pageBean ;
          mAdapter.addDataList(mOrgClassesList);
          if (listview!=null) {
            for(int i = 0;i<mOrgClassesList.size();i++){
              listview.expandGroup(i);
            }
            // Returning true consumes the group tap, so the group stays expanded while the tap
            // loads page 1 of that big category and switches the mode to TYPE_BIG_SECONED.
            listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
              @Override
              public boolean onGroupClick(ExpandableListView parent, View v,
                                          int groupPosition, long id) {
                if(mCourseOrgAdapter != null){
                  mCourseOrgAdapter.clear();
                }
                mGroupPosition = groupPosition;
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                currentType = TYPE_BIG_SECONED;
                mType = TYPE_BIG_SECONED;
                if(mOrgClassesList != null && mOrgClassesList.size() > 0){
                  mOrgClassesList.get(groupPosition).getCategoryName();
                  mOrgClassesList.get(groupPosition).getId();
                          tv_name.setText(mOrgClassesList.get(groupPosition).getCategoryName());
                  showLoadingDialog();
                  mPageNum = 1;
                  mUserModel.getNewBigCourseClassify(mLongitude, mLatitude, mPageNum , mOrgClassesList.get(groupPosition).getId(),mCity);
                }
                return true;
              }
            });
          }
        } else {
          ToastUtil.show(this, "暂没有数据");
        }
      }
    } else if ("http://client.example/ws/trainLesson.do?action=getMoreOrgs3&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&city={city}".endsWith(url)) {
      if (isSuccess) {
        PageBean<OrgClasses> pagebean = (PageBean<OrgClasses>) jo;
        if (pagebean != null && pagebean.getDataList() != null) {
          if(mCourseOrgAdapter != null && currentType == TYPE_ALL_SECONED){
            mCourseOrgAdapter.clear();
          }
          List<OrgClasses> orgInfoList = pagebean.getDataList();
          mCourseOrgAdapter.addDataList(orgInfoList);
        }else {
          ToastUtil.show(getContext(), "暂无数据");
        }
      } else {
        // Rolls back the increment made by onRefresh. For example, page 3 fails, mPageNum returns
        // to 2, and the next pull requests 3 again.
        mPageNum--;
      }
    } else if ("http://client.example/ws/trainLesson.do?action=getOrgByCategoryId2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}&city={city}".endsWith(url)) {
      if (isSuccess) {
        PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) jo;
        if (pageBean != null && pageBean.getDataList()!=null) {
          if(mCourseOrgAdapter != null && currentType == TYPE_BIG_SECONED){
            mCourseOrgAdapter.clear();
          }
          List<OrgClasses> orgInfoList = pageBean.getDataList();
          mCourseOrgAdapter.addDataList(orgInfoList);
        } else {
          ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_more_your_course_org));
        }
      } else {
        mPageNum--;
      }
    } else if ("http://client.example/ws/trainLesson.do?action=getOrgBySmallCategoryId2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}&city={city}".endsWith(url)) { // 小分类查询
      if (isSuccess) {
        PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) jo;
        if (pageBean != null && pageBean.getDataList()!=null) {
          if(mCourseOrgAdapter != null && currentType == TYPE_SMALL_SECONED){
            mCourseOrgAdapter.clear();
          }
          List<OrgClasses> orgInfoList = pageBean.getDataList();
          mCourseOrgAdapter.addDataList(orgInfoList);
        } else {
          ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_more_your_course_org));
        }
      } else {
        mPageNum--;
      }
    } else if ("http://client.example/ws/trainLesson.do?action=search&longitude={longitude}&latitude={latitude}&type={type}&keywords={keywords}&pageNumber={pageNumber}&city={city}".endsWith(url)) { // 课程和课程机构搜索提交
      if (isSuccess) {
        PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) jo;
        if (pageBean != null && pageBean.getDataList()!=null) {
          if(mCourseOrgAdapter != null){
            mCourseOrgAdapter.clear();
          }
          List<OrgClasses> orgInfoList = pageBean.getDataList();
          mCourseOrgAdapter.addDataList(orgInfoList);
        }
      }
    }
  }

  /**
   * Both pull directions land here. The page counter is advanced before the request, and
   * currentType is set to TYPE_NORMAL so the result is appended. The id comes from productCategory
   * for intent-launched types and from the drawer indices for *_SECONED types.
   */
  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    mPageNum++;
    currentType = TYPE_NORMAL;
    if(mType == TYPE_ALL){
      mUserModel.getMoreOrgList4(mLongitude , mLatitude, mPageNum , mCity);
    }else if(mType == TYPE_BIG){
      mUserModel.getNewBigCourseClassify(mLongitude, mLatitude, mPageNum ,productCategory.getId(),mCity);
    }else if(mType == TYPE_SMALL){
      mUserModel.getNewSmallCourseClassify(mLongitude, mLatitude, mPageNum , productCategory.getId(),mCity);
    }else if(mType == TYPE_ALL_SECONED){
      mUserModel.getMoreOrgList4(mLongitude , mLatitude, mPageNum , mCity);
    }else if(mType == TYPE_BIG_SECONED){
      mUserModel.getNewBigCourseClassify(mLongitude, mLatitude, mPageNum ,mOrgClassesList.get(mGroupPosition).getId(),mCity);
    }else if(mType == TYPE_SMALL_SECONED){
      mUserModel.getNewSmallCourseClassify(mLongitude, mLatitude, mPageNum , mOrgClassesList.get(mGroupPosition).getSmallCategory().get(mPosition).getId(),mCity);
    }
  }

  /**
   * One row per organisation: logo, name, address and distance, plus its lessons, folded to three
   * when there are more.
   */
  class CourseOrgAdapter extends BaseAdapter {
    protected final String TAG = CourseOrgAdapter.class.getSimpleName();
    Context sContext;
    List<OrgClasses> sDataList;
    boolean isShowAll = false;

    public CourseOrgAdapter(Context context, List<OrgClasses> dataList) {
      sContext = context;
      sDataList = dataList;
    }

    /**
     * Appends to the list given to the constructor, which is the same object the activity holds as
     * mDataList2.
     */
    public void addDataList(List<OrgClasses> dataList) {
      sDataList.addAll(dataList);
      notifyDataSetChanged();
    }

    public void clear() {
      sDataList.clear();
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return sDataList != null ? sDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      // Returns the position itself, not the OrgClasses at that position.
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      isShowAll = false;
      View rootView = View.inflate(sContext,
              R.layout.item_course_org_detail, null);

      final RelativeLayout rl_all_part = (RelativeLayout) rootView
              .findViewById(R.id.rl_all_part);
      final LinearLayout ll_course_list = (LinearLayout) rootView
              .findViewById(R.id.ll_course_list);
      final TextView tv_showall = (TextView) rootView
              .findViewById(R.id.tv_showall);
      final TextView tv_showpart = (TextView) rootView
              .findViewById(R.id.tv_showpart);
      ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
      TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
      TextView view = (TextView) rootView.findViewById(R.id.tv_des);
      TextView tv_address = (TextView) rootView
              .findViewById(R.id.tv_address);
      TextView tv_distance = (TextView) rootView
              .findViewById(R.id.tv_distance);
      RelativeLayout rl_org = (RelativeLayout) rootView
              .findViewById(R.id.rl_org);

      final OrgClasses orgClasses = sDataList.get(position);
      // A tap on the organisation block opens its detail screen.
      rl_org.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
          NavigationUtils.toOrgDetailUI(sContext,orgClasses);
        }
      });

      tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());

      ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);

      tv_address.setText(orgClasses.getOrgInfo().getAddress());
      // Appends " km" to the formatted value of getKms().
      tv_distance.setText(FormatterUtils.formateDistance(orgClasses.getOrgInfo().getKms()) + " km");


      List<TrainLesson> mList = orgClasses.getLessons();
      // Example: with 5 lessons, rows 0–2 are shown with "show all" visible. A tap shows all 5 and
      // switches to "show part", and another tap returns to 3. With 3 or fewer lessons, both
      // labels are hidden and no toggle is attached.
      if (orgClasses.getLessons().size() > 3) {

        tv_showall.setVisibility(View.VISIBLE);
        tv_showpart.setVisibility(View.GONE);

        // subList is a view backed by the lesson list, covering the first three items.
        mList = mList.subList(0, 3);

        rl_all_part.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View arg0) {
            List<TrainLesson> mClickList;
            // The visibility of tv_showall is the toggle state: visible means the row is currently
            // folded to three.
            if (tv_showall.getVisibility() == View.VISIBLE) {
              isShowAll = false;
              mClickList = orgClasses.getLessons();
              tv_showpart.setVisibility(View.VISIBLE);
              tv_showall.setVisibility(View.GONE);

            } else {
              isShowAll = true;
              mClickList = orgClasses.getLessons().subList(0,
                      3);
              tv_showall.setVisibility(View.VISIBLE);
              tv_showpart.setVisibility(View.GONE);
            }
            showAllCourse(mClickList, ll_course_list);
          }
        });
      } else {
        tv_showall.setVisibility(View.GONE);
        tv_showpart.setVisibility(View.GONE);
        mList = orgClasses.getLessons();
      }
      showAllCourse(mList, ll_course_list);

      return rootView;
    }
  }

  /**
   * Clears the container first, so a toggle replaces the lesson rows rather than adding to them.
   * Each lesson gets one row with its name and a price prefixed by "￥ ". A tap opens the course
   * detail screen with null as the second argument.
   */
  private void showAllCourse(List<TrainLesson> mList, LinearLayout ll_course_list) {
    ll_course_list.removeAllViews();
    if (mList != null && mList.size() > 0) {
      for (int i = 0; i < mList.size(); i++) {
        View subView = View
                .inflate(this, R.layout.item_course_sub_view, null);
        TextView tv_course_name = (TextView) subView
                .findViewById(R.id.tv_course_name);
        TextView tv_course_price = (TextView) subView
                .findViewById(R.id.tv_course_price);
        final TrainLesson tranlession = mList.get(i);
        tv_course_name.setText(tranlession.getName());
        tv_course_price.setText("￥ " + tranlession.getPrice());
        subView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            NavigationUtils.toCourseDetailUI(ThreegoodNewGrowingCourseBigClassifyActivity.this , null ,tranlession);
          }
        });
        ll_course_list.addView(subView);
      }
    }
  }
  /**
   * Drawer tree adapter. Groups are big categories, and each group has one child row that holds a
   * grid of that category's small categories.
   */
  class GrowingCourseClassifyAdapter extends BaseExpandableListAdapter {
    private Context   sContext;
    private List<ProductCategory>  sDataList;
    public GrowingCourseClassifyAdapter(Context context, List<ProductCategory> dataList) {
      sContext = context;
      sDataList = dataList;
    }

    public void addDataList(List<ProductCategory> dataList) {
      sDataList.addAll(dataList);
      notifyDataSetChanged();
    }

    public void clear() {
      sDataList.clear();
      notifyDataSetChanged();
    }
    @Override
    public int getGroupCount() { //Group 分组
      return sDataList.size();
    }
    @Override
    public int getChildrenCount(int arg0) { //Group下有多少个Item
      // A single child per group, because the whole small-category grid sits in that one row.
      return 1;
    }
    @Override
    public Object getGroup(int groupPosition) { //当前Group的数据
      return sDataList.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) { //当前Group下的某个Item的数据
      return sDataList.get(groupPosition).getSmallCategory().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPositio) {// Group的排序
      return groupPositio;
    }
    @Override
    public long getChildId(int groupPositio, int childPosition) { //某个Group下的某个Item的排序
      return childPosition;
    }

    @Override
    public boolean hasStableIds() {
      // Ids are the positions themselves.
      return true;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
      // Inflates a new group view on every call and ignores convertView.
      View view = LayoutInflater.from(sContext).inflate(R.layout.activity_classify_groupview, null);
      TextView tv_name = (TextView) view.findViewById(R.id.tv_group_name);
      ImageView  iv_group = (ImageView) view.findViewById(R.id.iv_group);
      tv_name.setText(sDataList.get(groupPosition).getCategoryName());
      String picString = sDataList.get(groupPosition).getPicture();
      ImageLoader.getInstance().displayImage(picString, iv_group);
      return view;
    }
    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
      // Builds a new grid and adapter for the group's small categories each time the child row is
      // drawn.
      GridviewAdapter adapter = new GridviewAdapter(sContext,sDataList.get(groupPosition).getSmallCategory());
      MyGridView gridView = getGridView();
      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
          // Saves the selection so onRefresh can rebuild the same small-category query from
          // mOrgClassesList. The handler then clears the list and requests page 1.
          mPosition = position;
          mGroupPosition = groupPosition;
          mDrawerLayout.closeDrawer(Gravity.LEFT);
          mType = TYPE_SMALL_SECONED;
          if (mCourseOrgAdapter!=null) {
           mCourseOrgAdapter.clear();
          }
          if(mOrgClassesList != null && mOrgClassesList.size() > 0){
            // Reads from mOrgClassesList rather than sDataList. After the tree loads, both hold
            // the same items at the same indices.
            tv_name.setText(mOrgClassesList.get(groupPosition).getSmallCategory().get(position).getCategoryName());
            showLoadingDialog();
            mPageNum = 1;
            mUserModel.getNewSmallCourseClassify(mLongitude, mLatitude, mPageNum ,  mOrgClassesList.get(groupPosition).getSmallCategory().get(position).getId(), mCity);
          }
        }
      });

      return gridView;
    }
    /**
     * Full width, height wrapping its content, three columns.
     */
    public MyGridView	getGridView(){
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.FILL_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      MyGridView contentgrid = new MyGridView(sContext);
      contentgrid.setLayoutParams(params);
      contentgrid.setNumColumns(3);
      return contentgrid;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
    }
  }
  /**
   * Grid cells for small categories. Each cell is built directly in getView as a centred, padded
   * TextView showing the category name, and convert returns null.
   */
  class GridviewAdapter extends CommonAdatper<ProductCategory> {

    public GridviewAdapter(Context context, List<ProductCategory> dataList) {
      super(context, dataList);
    }
    @Override
    public View getView(int position, View v, ViewGroup parent) {
      ProductCategory productCategory = getDataList().get(position);
      TextView textView = new TextView(getContext());
      textView.setGravity(Gravity.CENTER);
      textView.setTextSize(15f);
      textView.setPadding(10, 10, 10, 10);
      textView.setTextColor(ThreegoodNewGrowingCourseBigClassifyActivity.this.getResources().getColor(R.color.color_9));
      textView.setText(productCategory.getCategoryName());
      return textView;
    }
    @Override
    public View convert(int position, View convertView, ViewGroup parent) {
      return null;
    }

  }
  /**
   * Set true only after the category tree loads successfully, and checked before the drawer is
   * opened.
   */
  boolean  isLoaded = false;
}
