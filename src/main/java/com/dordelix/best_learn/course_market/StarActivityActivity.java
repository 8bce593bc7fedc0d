/*
 * Shows a paged, pull-to-refresh list of course packages under an auto-scrolling ad banner, with a
 * popup that re-sorts the list by price. init binds ThreeGoodComboAdapter to the list, registers
 * the activity with UserModel and requests page 1. UserModel reports back through
 * OnMessageResponse, which appends each page's packages and builds the banner from the first
 * page's ads. The refresh gesture, the sort popup and the response handler share mPageNum and
 * currentSort, so every request uses the page and sort order in effect when it is sent. Banner
 * looping follows the activity's visible lifetime through onResume and onStop.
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
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 三好课程
 */

public class StarActivityActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    private static final String TAG = StarActivityActivity.class.getSimpleName();
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;

    @ViewInject(R.id.banner)
    Banner banner;

    @ViewInject(R.id.tv_price_sort)
    TextView tv_price_sort;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;

    ListView mListView;
    /**
     * 广告数据
     */
    List<Advertisement> mAdvertisementList;
    /**
     * 适配器
     */
    ThreeGoodComboAdapter mCoursePackageAdapter;
    /**
     * The same list instance is handed to the adapter in init; the sort handlers clear it directly
     * before notifying the adapter, so the visible rows empty at once.
     */
    private List mDatas;
    private Boolean isDownSort = false;
    private static final int DEFAULT_SORT = 0;
    private static final int DOWN_SORT = 1;
    private static final int UP_SORT = 2;
    /**
     * Sort code sent as the second argument of getCoursePackageList: 0 on first load, 1 after
     * choosing tv_down_sort, 2 after tv_up_sort, matching DEFAULT_SORT, DOWN_SORT and UP_SORT.
     */
    private int currentSort = 0;

    /**
     * Number of the page last requested. onRefresh raises it before asking, a failed response
     * lowers it again, and a sort change resets it to 1.
     */
    int mPageNum = 1;
    UserModel mUserModel = null;
    PopupWindow popupWindow;
    /**
     * Stays null until initAdViews runs; the response handler checks it so the banner is built
     * only once per activity.
     */
    List<String> urls = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_three_good_course);
        // Fills the @ViewInject fields and binds the @OnClick handler; it has to run after
        // setContentView and before init, which reads those fields.
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onResume() {
        // Starts the banner's paging whenever the screen returns to the foreground; paired with
        // stopLoop in onStop.
        if (banner != null) {
            banner.startLoop();
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        if (banner != null) {
            banner.stopLoop();
        }
        super.onStop();
    }

    private void init() {
        tv_title.setText(getResources().getString(R.string.title_three_good_course));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getResources().getString(R.string.title_three_good_course_mine));
        iv_right.setVisibility(View.VISIBLE);
        // The pull-to-refresh widget wraps a plain ListView, and the adapter is set on that inner
        // view.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mDatas = new ArrayList();
        mCoursePackageAdapter = new ThreeGoodComboAdapter(getContext(), mDatas);
        mListView.setAdapter(mCoursePackageAdapter);
        mUserModel = new UserModel(mContext);
        // The listener is registered before the first request so its reply reaches
        // OnMessageResponse.
        mUserModel.addResponseListener(this);
        // The dialog is closed in OnMessageResponse, on success and on failure alike.
        showLoadingDialog();
        mUserModel.getCoursePackageList(mPageNum, currentSort);

    }

    /**
     * Binds item_three_good_course rows through convert, reusing views via ViewHolder; each row
     * shows a numbered id, the name, package and counter prices and a course count, and a tap
     * opens the choose screen for that package.
     */
    static class CoursePackageAdapter extends CommonAdatper<CoursePackage> {

        public CoursePackageAdapter(Context mContext, List<CoursePackage> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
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
            if (getDataList().get(position) != null) {
                final CoursePackage coursePackage = getDataList().get(position);
                holder.tv_number.setText(getContext().getString(R.string.str_no_prefix) + coursePackage.getId());
                holder.tv_title.setText(coursePackage.getName());
                // Each string resource carries a placeholder that is replaced textually; for a
                // package price of 99.5 the "{money}" token becomes "99.5".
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

        static class ViewHolder {
            TextView tv_number;
            TextView tv_title;
            TextView tv_price_discount;
            TextView tv_price_original;
            TextView tv_desc;
        }
    }

    /**
     * Builds item_three_good_combo rows in getView itself instead of through convert. It reads
     * rows from the list passed in and shares the activity's resources because it is an inner
     * class.
     */
    class ThreeGoodComboAdapter extends CommonAdatper<CoursePackage> {

        public ThreeGoodComboAdapter(Context mContext, List<CoursePackage> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_combo, null);
                viewHold.tv_combo_name = (TextView) convertView.findViewById(R.id.tv_combo_name);
                viewHold.tv_combo_name_desc = (TextView) convertView.findViewById(R.id.tv_combo_name_desc);
                viewHold.tv_choose_howmuch = (TextView) convertView.findViewById(R.id.tv_choose_howmuch);
                viewHold.tv_combo_desc = (TextView) convertView.findViewById(R.id.tv_combo_desc);
                viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHold.tv_out_price = (TextView) convertView.findViewById(R.id.tv_out_price);
                viewHold.tv_area_number = (TextView) convertView.findViewById(R.id.tv_area_number);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // Visibility is reset on every bind because rows are recycled and the zero-price
            // branch below may have hidden these views for an earlier package.
            viewHold.tv_price.setVisibility(View.VISIBLE);
            viewHold.tv_choose_howmuch.setVisibility(View.GONE);
            viewHold.tv_out_price.setVisibility(View.VISIBLE);
            if (getDataList().get(position) != null) {
                final CoursePackage coursePackage = getDataList().get(position);
                // A package priced exactly 0 hides both price lines; the description and name are
                // still filled in.
                if (coursePackage.getPricePackage().floatValue() == 0.0F) {
                    viewHold.tv_price.setVisibility(View.GONE);
                    viewHold.tv_choose_howmuch.setVisibility(View.GONE);
                    viewHold.tv_out_price.setVisibility(View.GONE);
                }
                viewHold.tv_area_number.setText(coursePackage.getCode());
                String comboName = coursePackage.getName();
                // The name is split at the first ASCII "(": "Math Pack(Grade 3)" shows "Math Pack"
                // as the title and "(Grade 3)" in the second view, bracket included. A full-width
                // bracket is not matched.
                if (comboName.contains("(")) {
                    int index = comboName.indexOf("(");
                    String combString = comboName.substring(0, index);
                    String subString = comboName.substring(index);

                    viewHold.tv_combo_name.setText(combString);
                    viewHold.tv_combo_name_desc.setVisibility(View.VISIBLE);
                    viewHold.tv_combo_name_desc.setText(subString);
                } else {
                    viewHold.tv_combo_name.setText(comboName);
                    // This view is hidden here and shown again in the other branch, so a
                    // recycled row gets the visibility its current name needs.
                    viewHold.tv_combo_name_desc.setVisibility(View.GONE);
                }

                // The counter price line is filled even when the zero-price branch has hidden it,
                // so the text is ready if the row is recycled.
                viewHold.tv_out_price.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                Spanned spanned;
                // With coins above zero the price line has three colored segments, desc1 with the
                // price, a red desc2 and desc4 with the course count. Otherwise only desc1 and
                // desc4 are joined, and every full-width comma is removed from desc4.
                if (coursePackage.getCoins() > 0) {
                    spanned = Html.fromHtml(
                            "<FONT color='#33cde7'>" + getResources().getString(R.string.str_choose_secret_package_desc1).replace("{money}", String.valueOf(coursePackage.getPricePackage()))
                                    + "</FONT>" + "<FONT color='#FF0000'>" + getResources().getString(R.string.str_choose_secret_package_desc2) + "</FONT>" +
                                    "<FONT color='#33cde7'>" + getResources().getString(R.string.str_choose_secret_package_desc4).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())) + "</FONT>"
                    );
                } else {
                    spanned = Html.fromHtml("<FONT color='#33cde7'>" + getResources().getString(R.string.str_choose_secret_package_desc1).replace("{money}", String.valueOf(coursePackage.getPricePackage())) + "</FONT>"
                            + "<FONT color='#33cde7'>" + getResources().getString(R.string.str_choose_secret_package_desc4).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())).replace("，","") + "</FONT>");
                }
                viewHold.tv_price.setText(spanned);
                // A null or empty introduction hides the description view; otherwise its "{desc}"
                // placeholder is replaced with the introduction text.
                if (coursePackage.getIntroduction() != null && !"".equals(coursePackage.getIntroduction())) {
                    viewHold.tv_combo_desc.setVisibility(View.VISIBLE);
                    viewHold.tv_combo_desc.setText(getContext().getString(R.string.str_combo_desc).replace("{desc}", coursePackage.getIntroduction()));
                } else {
                    viewHold.tv_combo_desc.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind, so a recycled row opens the package it
                // currently shows, not the one it was created for.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toThreeGoodCourseChooseUI(getContext(), coursePackage);
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toThreeGoodCourseChooseUI(getContext(), coursePackage);
                    }
                });
            }
            return convertView;
        }

        class ViewHold {
            TextView tv_combo_name;
            TextView tv_combo_name_desc;
            TextView tv_choose_howmuch;
            TextView tv_combo_desc;
            TextView tv_price;
            TextView tv_out_price;
            TextView tv_area_number;
        }
    }

    /**
     * ViewUtils.inject binds these three ids to this method. The right-hand text opens the login
     * screen when no user is logged in and the user's own packages otherwise.
     */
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
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                } else {
                    NavigationUtils.toMyThreeGoodPackageActivity(getContext());
                }

                break;
        }
    }

    /**
     * A new popup is built on each tap and stored in popupWindow, which the sort handlers in
     * onClick dismiss after a choice.
     */
    private void showPopUpWindow() {
        View convetView = LayoutInflater.from(this).inflate(R.layout.price_sort, null);
        popupWindow = new PopupWindow(convetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_down_sort = (TextView) convetView.findViewById(R.id.tv_down_sort);
        TextView tv_up_sort = (TextView) convetView.findViewById(R.id.tv_up_sort);
        // Both sort options route to this activity's onClick, which tells them apart by view id.
        tv_down_sort.setOnClickListener(this);
        tv_up_sort.setOnClickListener(this);
        // The background drawable is set so that outside touches, enabled on the next line, can
        // close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_price_sort);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_down_sort:
                // A sort change clears the rows and requests page 1 with the new sort. mPageNum is
                // reset, so the next pull continues from page 2.
                currentSort = 1;
                mPageNum = 1;
                mDatas.clear();
                // The request goes out before notifyDataSetChanged, so the list shows empty until
                // the response handler appends the new first page.
                mUserModel.getCoursePackageList(1, currentSort);
                mCoursePackageAdapter.notifyDataSetChanged();
                tv_price_sort.setText("降序排序");
                popupWindow.dismiss();
                break;
            case R.id.tv_up_sort:
                // Same steps as the descending case, with sort code 2.
                currentSort = 2;
                mPageNum = 1;
                mDatas.clear();
                mUserModel.getCoursePackageList(1, currentSort);
                mCoursePackageAdapter.notifyDataSetChanged();
                tv_price_sort.setText("升序排序");
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The refresh indicator and loading dialog are cleared for every response, including URLs
        // this screen does not handle.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        // Only replies to the package-list request are handled; any other URL is ignored after the
        // cleanup above.
        if ("http://client.example/ws/coursePackage.do?action=getCoursePackageList&pageNumber={pageNumber}&parameter={parameter}&province={province}&city={city}&area={area}".equals(url)) {
            if (isSuccess) {
                PageBean<CoursePackage> pagebean = (PageBean<CoursePackage>) json;
                if (pagebean != null && pagebean.getDataList() != null) {
                    List<CoursePackage> coursePackageList = pagebean.getDataList();
                    this.mCoursePackageAdapter.addDataList(coursePackageList);
                    // The banner is built only from a first-page reply while urls is still null.
                    // initAdViews always assigns a non-null list, so first pages loaded after a
                    // sort change do not rebuild it.
                    if (mPageNum == 1 && urls == null) {
                        mAdvertisementList = pagebean.getPaths();
                        final List<String> adUrlList = toStringArray(mAdvertisementList);
                        initAdViews(adUrlList);
                    }

                } else {
                    // An empty page only shows a toast; mPageNum keeps its value, so the next pull
                    // asks for the following page.
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));

                }

            } else {
                // The failed page is rolled back so the next pull asks for it again: a failed
                // request for page 3 leaves mPageNum at 2, and the next onRefresh requests 3. A
                // failed first load drops it to 0, so the next pull asks for page 1.
                mPageNum--;
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    /**
     *  初始化广告栏
     */
    private void initAdViews(List<String> paths) {
        // Image loading for banner slides is handed to the Universal Image Loader singleton.
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String url, ImageView iv) {
                ImageLoader.getInstance().displayImage(url, iv);
            }
        });

        banner.setSelectedIndicatorRes(R.drawable.gl_adver_circular);
        banner.setUnSelectedIndicatorRes(R.drawable.gl_adver_hollow_circle);
        banner.setDefaultImgPlaceHolder(R.drawable.banner_image);
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void itemClick(View view, String url, int pos) {
                // The clicked position is looked up in mAdvertisementList, and a non-null ad opens
                // the choose screen for its course package.
                if (mAdvertisementList.get(pos) != null) {
                    Advertisement ad = mAdvertisementList.get(pos);
                    NavigationUtils.toThreeGoodCourseChooseUI(getContext(), ad == null ? null : ad.getCoursePackage());
                }

            }

        });

        // Stored before the size check, so an empty ad list still marks the banner as built and
        // leaves it with no slides.
        urls = paths;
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
     * Keeps each non-null ad's path in list order and skips null entries, so the result can be
     * shorter than the input.
     */
    private List<String> toStringArray(List<Advertisement> paths) {
        List<String> urlList = new ArrayList<String>();
        for (Advertisement ad : paths) {
            if (ad != null) {
                urlList.add(ad.getPath());
            }
        }
        return urlList;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each refresh gesture advances to the next page under the current sort; the rows are
        // appended when OnMessageResponse receives the reply.
        mPageNum++;
        mUserModel.getCoursePackageList(mPageNum, currentSort);
    }


}
