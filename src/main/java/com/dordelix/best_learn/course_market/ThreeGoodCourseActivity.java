/*
 * Shows a paged, pull-to-refresh list of course packages under an advertisement banner, and lets
 * the user re-sort the list by price from a drop-down popup. onCreate injects the views and calls
 * init, which wires the list to a ThreeGoodComboAdapter and asks UserModel for page 1. Replies
 * arrive later in OnMessageResponse, which passes rows to the adapter and builds the banner only
 * for the first page. mPageNum and currentSort are shared by the refresh, sort and reply paths:
 * each pull asks for the next page, a sort choice goes back to page 1, and a failed reply steps
 * the page back. The banner's auto-scroll is started in onResume and stopped in onStop.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the UserModel reply listener, the list's refresh listener and the click listener for
 * the two sort options inside the popup.
 */
public class ThreeGoodCourseActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    private static final String TAG = ThreeGoodCourseActivity.class.getSimpleName();

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.tv_price_sort)
    TextView tv_price_sort;
    List<Advertisement> mAdvertisementList;
    /**
     * Set in init from the launching intent's "id" extra, with 0 when the extra is absent. Because
     * it is static, all instances of this activity share one value.
     */
    public static int appointId = 0;
    ListView mListView;

    /**
     * The row list given to the adapter when it is built. The sort handlers clear it before they
     * request page 1 again.
     */
    private List mDatas;
    /**
     * Holds the last sort popup shown, so the option click handler can dismiss it. It stays null
     * until the sort label is first tapped.
     */
    PopupWindow popupWindow;
    /**
     * Sort codes sent with getCoursePackageList. 0 is used for the first load, 1 for the option
     * labelled high-to-low and 2 for the one labelled low-to-high, as the texts set in onClick
     * show.
     */
    private static final int DEFAULT_SORT = 0;
    private static final int UP_SORT = 2;
    private static final int  DOWN_SORT = 1;
    private Boolean isDownSort = false;
    /**
     * Sent with every list request, so a pull-to-refresh after a sort keeps the chosen order.
     */
    private int currentSort = DEFAULT_SORT;
    ThreeGoodComboAdapter mCoursePackageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_three_good_course);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection has to run before init, because init dereferences injected views such as
        // tv_title and mPullToRefreshListView.
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onResume() {
        // The null check covers a banner that was not bound. The loop resumes here and is halted
        // in onStop, so it does not run while the activity is hidden.
        if(banner != null) {
            banner.startLoop();
        }
        super.onResume();
    }
    @Override
    protected void onStop() {
        if(banner != null) {
            banner.stopLoop();
        }
        super.onStop();
    }

    private void init() {
        appointId = getIntent().getIntExtra("id", 0);
        tv_title.setText(getResources().getString(R.string.title_three_good_course));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getResources().getString(R.string.title_three_good_course_mine));
        iv_right.setVisibility(View.VISIBLE);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Both pull directions use the same label text, and a pull in either direction ends up in
        // onRefresh.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mDatas = new ArrayList<>();
        mCoursePackageAdapter = new ThreeGoodComboAdapter(getContext(), mDatas);
        // The adapter is attached before any data arrives, so replies only need to hand rows to
        // it.
        mListView.setAdapter(mCoursePackageAdapter);
        mUserModel = new UserModel(mContext);
        // The listener is registered before the first request so that the reply reaches
        // OnMessageResponse. The loading dialog shown next is closed there.
        mUserModel.addResponseListener(this);
        showLoadingDialog();
        // At this point mPageNum is still 1 and currentSort is DEFAULT_SORT (0).
        mUserModel.getCoursePackageList(mPageNum, currentSort);

    }

    @OnClick({R.id.tv_price_sort, R.id.btn_left, R.id.tv_right})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_price_sort:
                showPopUpWindow();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_right:
                // Opening the user's own packages needs a login. Without one, the login screen
                // opens instead and the break skips the navigation.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                    break;
                }
                NavigationUtils.toMyThreeGoodPackageActivity(getContext());
                break;
        }
    }

    private void showPopUpWindow() {
        // Each tap inflates a new popup and stores it in the field, so onClick can only dismiss
        // the latest one.
        View convetView = LayoutInflater.from(this).inflate(R.layout.price_sort, null);
        popupWindow = new PopupWindow(convetView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_down_sort = (TextView) convetView.findViewById(R.id.tv_down_sort);
        TextView tv_up_sort = (TextView) convetView.findViewById(R.id.tv_up_sort);
        tv_down_sort.setOnClickListener(this);
        tv_up_sort.setOnClickListener(this);
        // Giving the popup a background drawable together with setOutsideTouchable lets a touch
        // outside it close the window. On older Android versions a popup with no background
        // ignores outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_price_sort);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_down_sort:
                currentSort = DOWN_SORT;
                mDatas.clear();
                // Resetting mPageNum keeps later pulls in step. After this request for page 1, the
                // next pull asks for page 2.
                mPageNum = 1;
                mUserModel.getCoursePackageList(1, currentSort);
                // This runs right after the request is sent and before any reply, so the cleared
                // list is drawn at once.
                mCoursePackageAdapter.notifyDataSetChanged();
                tv_price_sort.setText("价格由高到低");
                popupWindow.dismiss();
                break;
            case R.id.tv_up_sort:
                currentSort = UP_SORT;
                mDatas.clear();
                mPageNum = 1;
                mUserModel.getCoursePackageList(1, currentSort);
                mCoursePackageAdapter.notifyDataSetChanged();
                tv_price_sort.setText("价格由低到高");
                popupWindow.dismiss();
                break;
        }
    }

    /* handle data */
    int mPageNum = 1;
    UserModel mUserModel = null;
    /**
     * Set by initAdViews. Once it is non-null, OnMessageResponse no longer rebuilds the banner on
     * later page-1 replies, such as those after a sort.
     */
    List<String> urls = null;

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The refresh indicator and the loading dialog are cleared for every reply, before the URL
        // is checked, so replies to other requests also end them.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();

        // Only replies to the course package list request are handled here. The URL template is
        // compared as an exact string.
        if ("http://client.example/ws/coursePackage.do?action=getCoursePackageList&pageNumber={pageNumber}&parameter={parameter}&province={province}&city={city}&area={area}".equals(url)) {
            if (isSuccess) {
                PageBean<CoursePackage> pagebean = (PageBean<CoursePackage>) json;
                if (pagebean != null) {
                    if (pagebean.getDataList() != null) {
                        List<CoursePackage> coursePackageList = pagebean.getDataList();
                        // The page's packages go to the adapter, and rows from earlier pages stay
                        // in place.
                        mCoursePackageAdapter.addDataList(coursePackageList);
                        // Example: the first successful reply with mPageNum 1 builds the banner
                        // from pagebean.getPaths(). A later page-1 reply finds urls already set
                        // and leaves the banner as it is.
                        if (mPageNum == 1 && urls == null) {
                            mAdvertisementList = pagebean.getPaths();
                            List<String> adUrlList = toStringArray(mAdvertisementList);
                            initAdViews(adUrlList);
                        }
                    } else {
                        ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                    }
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                }
            } else {
                // Stepping back undoes the increment made in onRefresh, so the next pull asks for
                // the same page again. A failed page 3 leaves mPageNum at 2, and the next pull
                // requests page 3.
                mPageNum--;
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    private void initAdViews(List<String> paths) {
        // Banner images are loaded through the shared Universal Image Loader instance.
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String url, ImageView iv) {
                ImageLoader.getInstance().displayImage(url, iv);
            }
        });

        banner.setSelectedIndicatorRes(R.drawable.banner_selected);
        banner.setUnSelectedIndicatorRes(R.drawable.banner_default);
        banner.setDefaultImgPlaceHolder(R.drawable.banner_image);
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void itemClick(View view, String url, int pos) {
                // The click position is used as an index into mAdvertisementList, and that entry's
                // course package is passed to the choose screen.
                if (mAdvertisementList.get(pos)!= null) {
                    Advertisement ad = mAdvertisementList.get(pos);
                    NavigationUtils.toThreeGoodCourseChooseUI(getContext(),ad==null?null:ad.getCoursePackage());
                }
            }
        });
        urls = paths;
        // When the list is empty, the banner gets no data. urls still becomes non-null, though,
        // which blocks any later rebuild.
        if (urls != null && urls.size() > 0) {
            List<Banner.AdInfo> adInfos = new ArrayList<>();
            for (String url : urls) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }
    /**
     * Collects getPath() from each non-null advertisement, in order, and skips null entries. paths
     * itself must not be null, because it is iterated directly.
     */
    private List<String> toStringArray(List<Advertisement> paths) {
        List<String> urlList = new ArrayList<>();
        for (Advertisement ad : paths) {
            if (ad != null) {
                urlList.add(ad.getPath());
            }
        }
        return urlList;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum++;
        mUserModel.getCoursePackageList(mPageNum, currentSort);
    }

    /************************************** CoursePackageAdapter begin *********************************/
    static class CoursePackageAdapter extends CommonAdatper<CoursePackage> {

        public CoursePackageAdapter(Context mContext, List<CoursePackage> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_course, null);
                holder = new ViewHolder();
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_price_discount = (TextView) convertView.findViewById(R.id.tv_price_discount);
                holder.tv_price_original = (TextView) convertView.findViewById(R.id.tv_price_original);
                holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves the row's earlier texts and click listener as they were.
            if (getDataList().get(position)!= null) {
                final CoursePackage coursePackage = getDataList().get(position);
                holder.tv_number.setText(getContext().getString(R.string.str_no_prefix) + coursePackage.getId());
                holder.tv_title.setText(coursePackage.getName());
                // The "{money}" and "{count}" placeholders in the string resources are replaced
                // with the package's prices and course count.
                holder.tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(coursePackage.getPricePackage())));
                holder.tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                holder.tv_desc.setText(getContext().getString(R.string.str_choose_course_package_desc).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toThreeGoodCourseChooseUI(getContext(), coursePackage);
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches the row's text views so a recycled row skips the findViewById lookups.
         */
        static class ViewHolder {
            TextView tv_number;
            TextView tv_title;
            TextView tv_price_discount;
            TextView tv_price_original;
            TextView tv_desc;
            TextView tv_out_price_desc;
        }
    }
    /************************************** CoursePackageAdapter end *********************************/
    /************************************** ThreeGoodComboAdapter begin *********************************/
    class ThreeGoodComboAdapter extends CommonAdatper<CoursePackage> {


        public ThreeGoodComboAdapter(Context mContext, List<CoursePackage> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_combo_normal, null);
                viewHold.tv_combo_name = (TextView) convertView.findViewById(R.id.tv_combo_name);
                viewHold.tv_combo_name_desc = (TextView) convertView.findViewById(R.id.tv_combo_name_desc);
                viewHold.tv_combo_desc = (TextView) convertView.findViewById(R.id.tv_combo_desc);
                viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHold.tv_out_price = (TextView) convertView.findViewById(R.id.tv_out_price);
                viewHold.tv_area_number = (TextView) convertView.findViewById(R.id.tv_area_number);
                viewHold.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHold.tv_check_thinking = (TextView) convertView.findViewById(R.id.tv_check_thinking);
                viewHold.tv_out_price_desc = (TextView) convertView.findViewById(R.id.tv_out_price_desc);
                viewHold.tv_combo_name_desc2 = (TextView) convertView.findViewById(R.id.tv_combo_name_desc2);
                viewHold.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // Both price views are made visible first, since a recycled row may still hide them
            // from a free package shown before.
            viewHold.tv_price.setVisibility(View.VISIBLE);
            viewHold.tv_out_price.setVisibility(View.VISIBLE);
            if (getDataList().get(position)!= null) {
                final CoursePackage coursePackage = getDataList().get(position);
                // A package price of 0 hides both price texts. INVISIBLE keeps their space in the
                // layout.
                if (coursePackage.getPricePackage().floatValue() == 0.0F) {
                    viewHold.tv_price.setVisibility(View.INVISIBLE);
                    viewHold.tv_out_price.setVisibility(View.INVISIBLE);
                }
                // The buyer-count text set further down replaces this code text, so the row shows
                // the count.
                viewHold.tv_area_number.setText(coursePackage.getCode());
                viewHold.tv_out_price.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                // When the package has coins, an HTML line is built: the package price in grey
                // (#666666), a red (#FF0000) middle string, then the course count in grey.
                if (coursePackage.getCoins() > 0) {
                    Spanned spanned = Html.fromHtml("<FONT color='#666666'>" + getResources().getString(R.string.str_choose_secret_package_desc11).replace("{money}", String.valueOf(coursePackage.getPricePackage()))
                            + "</FONT><FONT color='#FF0000'>" + getResources().getString(R.string.str_choose_secret_package_desc22) + "</FONT>"
                            + "<FONT color='#666666'>" + getResources().getString(R.string.str_choose_secret_package_desc4).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())) + "</FONT>");
                    viewHold.tv_out_price_desc.setVisibility(View.VISIBLE);
                    viewHold.tv_out_price_desc.setText(spanned);
                } else {
                    viewHold.tv_out_price_desc.setVisibility(View.GONE);
                }
                viewHold.tv_price.setText("¥" + coursePackage.getPricePackage());
                // A null or empty foreword hides the description line. Otherwise the foreword
                // fills the "{desc}" placeholder.
                if (coursePackage.getForeword() != null && !"".equals(coursePackage.getForeword())) {
                    viewHold.tv_combo_desc.setVisibility(View.VISIBLE);
                    viewHold.tv_combo_desc.setText(getContext().getString(R.string.str_combo_desc).replace("{desc}", coursePackage.getForeword()));
                } else {
                    viewHold.tv_combo_desc.setVisibility(View.GONE);
                }
                // The detail label is hidden but still gets a listener to the package detail
                // screen.
                viewHold.tv_detail.setVisibility(View.GONE);
                viewHold.tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toGoodCourseDetailUI(getContext(), coursePackage);

                    }
                });
                viewHold.tv_area_number.setText(getContext().getResources().getString(R.string.str_person_buy).replace("{count}", String.valueOf(coursePackage.getSalesCount())));
                // Tapping anywhere on the row opens the package detail screen for this package.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toGoodCourseDetailUI(getContext(), coursePackage);
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toGoodCourseDetailUI(getContext(), coursePackage);
                    }
                });
                // The icon is reset to GONE before the diy check, so a recycled row does not keep
                // the icon of an earlier diy package.
                viewHold.tv_check_thinking.setVisibility(View.VISIBLE);
                viewHold.iv_icon.setVisibility(View.GONE);
                // Packages with diy equal to 1 show the icon, hide the second name line and use a
                // detail label that opens the detail screen.
                if (coursePackage.getDiy() == 1) {
                    viewHold.iv_icon.setVisibility(View.VISIBLE);
                    viewHold.tv_combo_name_desc2.setVisibility(View.GONE);
                    viewHold.tv_check_thinking.setText("套餐详情");
                    viewHold.tv_check_thinking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtils.toGoodCourseDetailUI(getContext(), coursePackage);
                        }
                    });
                } else {
                    // indexOf > 0 requires the marker "赠送" to be in the name and not at its very
                    // start.
                    if (coursePackage.getName().contains("赠送")&& coursePackage.getName().indexOf("赠送")>0) {
                        viewHold.tv_combo_name_desc2.setVisibility(View.VISIBLE);
                        // Takes the text from the marker up to, but not including, the last
                        // character. The name "X(ab 赠送c)" gives "赠送c".
                        String sendStr = coursePackage.getName().substring(coursePackage.getName().indexOf("赠送"), coursePackage.getName().length() - 1);
                        viewHold.tv_combo_name_desc2.setText(sendStr);
                    } else {
                        viewHold.tv_combo_name_desc2.setVisibility(View.GONE);
                    }

                    // With a class card price of 0, the label opens the detail screen. Otherwise
                    // it shows the price formatted by FormatterUtils.formateFloat with a
                    // per-class-card suffix and opens the class card screen.
                    if (coursePackage.getClassCardPrice().floatValue() == 0.0F) {
                        viewHold.tv_check_thinking.setText("套餐详情");
                        viewHold.tv_check_thinking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationUtils.toGoodCourseDetailUI(getContext(), coursePackage);
                            }
                        });
                    } else {
                        viewHold.tv_check_thinking.setText("¥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getClassCardPrice().floatValue()) + "/课时卡"));
                        viewHold.tv_check_thinking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationUtils.toClassCardActivity(getContext(), coursePackage);
                            }
                        });
                    }

                }
                String comboName = coursePackage.getName();
                // Splits the name at its first "(". Example: "X(ab 赠送c)" puts "X" in the main
                // name. nextString drops the last character and becomes "(ab 赠送c". Cutting it one
                // character before the marker gives "(ab", and adding ")" gives "(ab)".
                if(comboName.contains("(")){
                    int index = comboName.indexOf("(");
                    String combString = comboName.substring(0, index);
                    String nextString = comboName.substring(index, coursePackage.getName().length() - 1);
                    String subCoursePackageDesc = null;
                    if(nextString.contains("赠送")){
                        subCoursePackageDesc = nextString.substring(0, nextString.indexOf("赠送") - 1);
                        subCoursePackageDesc = subCoursePackageDesc + ")";
                    }else {
                        // Without the marker, "X(ab)" gives nextString "(ab", and adding ")" makes
                        // it "(ab)" again.
                        subCoursePackageDesc = nextString;
                        subCoursePackageDesc = subCoursePackageDesc + ")";
                    }
                    viewHold.tv_combo_name.setText(combString);
                    viewHold.tv_combo_name_desc.setVisibility(View.VISIBLE);
                    viewHold.tv_combo_name_desc.setText(subCoursePackageDesc);
                }else {
                    // A name with no "(" is shown whole, and the second name line is hidden.
                    viewHold.tv_combo_name.setText(comboName);
                    viewHold.tv_combo_name_desc.setVisibility(View.GONE);
                }


            }

            return convertView;
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            // All of this adapter's row drawing is done in the getView override above. This
            // override returns null.
            return null;
        }

        /**
         * Caches the combo row's views, including the icon and the second name line, for reuse
         * through the row's tag.
         */
        class ViewHold {
            TextView tv_combo_name;
            TextView tv_combo_name_desc;
            TextView tv_combo_desc;
            TextView tv_price;
            TextView tv_out_price;
            TextView tv_area_number;
            TextView tv_detail;
            TextView tv_check_thinking;
            TextView tv_out_price_desc;
            TextView tv_combo_name_desc2;
            ImageView iv_icon;

        }
    }
    /************************************** ThreeGoodComboAdapter end *********************************/
}
