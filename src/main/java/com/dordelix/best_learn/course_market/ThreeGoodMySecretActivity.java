/*
 * Lists the user's purchased secret-book package orders in a pull-to-refresh list whose first row
 * is a web view holding explanatory HTML. init wires the list and an adapter over an empty list,
 * then asks UserModel for page 1. Every result comes back through OnMessageResponse, which tells
 * requests apart by exact URL. A filled page replaces or extends the adapter rows. An empty first
 * page swaps the list for a panel with a buy prompt and a button that loads the same HTML. That
 * HTML request is also sent when the header row is first built, and the reply is pushed into both
 * web views.
 */
package com.dordelix.best_learn.course_market;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.dordelix.best_learn.pojo.BookSecret;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.StarRegulation;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 三好我的 秘籍
 */
public class ThreeGoodMySecretActivity extends BaseActivity implements BusinessResponse,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = ThreeGoodMySecretActivity.class.getSimpleName();
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	ListView mListView;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	/**
	 * The 1-based page of orders last requested: a pull from the top resets it to 1, a pull from
	 * the bottom adds one, and a failed load above page 1 takes one back.
	 */
	int mPageNum = 1;

	@ViewInject(R.id.rl_submit)
	RelativeLayout rl_submit;
	@ViewInject(R.id.btn_submit)
	Button btn_submit;
	@ViewInject(R.id.btn_why_upload)
	Button btn_why_upload;

	ThreeGoodComboAdapter mCoursePackageAdapter;

	@ViewInject(R.id.webView)
	WebView webView;
	/**
	 * Set only when the adapter builds the header row on page 1, so it is null until then;
	 * initHtmlCode checks for that.
	 */
	WebView top_webView;
	UserModel mUserModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_three_good_secret_mine);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {

		tv_title.setText(getResources().getString(R.string.str_my_three_good_secret_package));
		tv_right.setVisibility(View.INVISIBLE);
		tv_right.setText(getResources().getString(R.string.title_three_good_course_mine));

		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		// The adapter starts empty, but its getCount still reports one row for the web view
		// header.
		mCoursePackageAdapter = new ThreeGoodComboAdapter(getContext(), new ArrayList<BookSecret>());
		mListView.setAdapter(mCoursePackageAdapter);

		// 设置支持javascript脚本
		WebSettings settings = webView.getSettings();
		// JavaScript must be on for the javascript: URL in imgReset to run after each page load.
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new MyWebViewClient());

		mUserModel = new UserModel(mContext);
		// Registering before the first request makes sure the page-1 result reaches
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		mUserModel.getMySecretCoursePackageList(mPageNum);

	}

	/**
	 * 重置webview中img标签的图片大小
	 */
	private void imgReset() {

		// Injects a script that sets every img to full width and auto height, so images scale to
		// the view's width and keep their aspect ratio.
		webView.loadUrl(
				"javascript:(function(){" +

						"var objs = document.getElementsByTagName('img'); " +

						"for(var i=0;i<objs.length;i++) " +

						" {" +

						"var img = objs[i]; " +

						"      img.style.width = '100%'; " +

						"      img.style.height = 'auto'; " +

						"  }" +

						"})()");

	}

	@OnClick({ R.id.btn_left, R.id.btn_right })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs before the URL check, so any response stops the pull animation and closes the
		// loading dialog.
		mPullToRefreshListView.onRefreshComplete();
		closeLoadingDialog();
		// An exact match on the template string, including its {pageNumber} placeholder, so
		// UserModel must report the URL in that unfilled form.
		if ("http://api.example/ws/coursePackage.do?action=getBookSecretOrderList&pageNumber={pageNumber}"
				.equals(url)) {

			if (isSuccess) {

				PageBean<BookSecret> pagebean = (PageBean<BookSecret>) json;
				// A null page, a null list and zero rows all count as empty. Only on page 1 does
				// the screen switch to the empty panel; an empty later page leaves the rows and
				// mPageNum unchanged.
				if (pagebean == null || pagebean.getDataList() == null || pagebean.getDataList().size() <= 0) {
					if (mPageNum == 1) {
						mPullToRefreshListView.setVisibility(View.GONE);
						rl_submit.setVisibility(View.VISIBLE);
						btn_submit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								AlertDialog.Builder builder = new AlertDialog.Builder(ThreeGoodMySecretActivity.this,
										AlertDialog.THEME_HOLO_LIGHT).setMessage("您还没有购买三好成长蜜籍,请先购买");
								// 设置确定按钮
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});

								// ---------------------显示对话框
								builder.create().show();

							}
						});
						btn_why_upload.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Fetches the explanatory HTML; the reply lands in the
								// whyUploadInspiration branch below and is loaded into the web
								// views.
								showLoadingDialog();
								mUserModel.getWhyUploadInspiration();
							}
						});

					}

				} else {
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					rl_submit.setVisibility(View.GONE);
					List<BookSecret> coursePackageList = pagebean.getDataList();
					// Page 1, whether from the first load or a pull from the top, replaces the
					// rows instead of appending to them.
					if (mPageNum == 1) {
						mCoursePackageAdapter.getDataList().clear();
					}
					mCoursePackageAdapter.addDataList(coursePackageList);
				}
			}

			else {
				// Only pages above 1 step back, so a failed first load keeps mPageNum at 1.
				if (mPageNum > 1) {
					mPageNum--;
				}
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
			}
		}

		else if ("http://api.example/ws/coursePackage.do?action=whyUploadInspiration".equals(url)) {
			if (isSuccess) {
				StarRegulation starRegulation = (StarRegulation) json;
				// initWebView ignores a null body, which leaves the web views as they were.
				initWebView(starRegulation);
			} else {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	/**
	 * 初始化web
	 */
	private void initWebView(StarRegulation starRegulation) {
		if (starRegulation != null) {
			initHtmlCode(starRegulation.getStarRegulation());
		}

	}

	/**
	 * 加载html界面
	 * 
	 * @param code
	 */
	private void initHtmlCode(String code) {
		// Loads the same HTML into each web view that exists at this point.
		if (webView != null) {
			// 第一个参数就是加载的html文件内容，常见的有html文本、对html文本进行base64位处理的串
			webView.loadDataWithBaseURL(null, code, "text/html", "UTF-8", null);
		}

		if (top_webView != null) {
			top_webView.loadDataWithBaseURL(null, code, "text/html", "UTF-8", null);
		}

	}

	/**
	 * 三好成长蜜籍 adapter
	 */
	class ThreeGoodComboAdapter extends CommonAdatper<BookSecret> {

		/**
		 * Row 0 is the web view header; every other row is an order.
		 */
		public static final int TYPE_WEBVIEW = 0;// web 页面
		public static final int TYPE_NORMAL = 1;// 正常页

		public ThreeGoodComboAdapter(Context mContext, List<BookSecret> mDataList) {
			super(mContext, mDataList);
		}

		@Override
		public int getItemViewType(int position) {

			// Position 0 is always the header, so data item i sits at adapter position i + 1.
			if (position == 0) {
				return TYPE_WEBVIEW;

			}
			return TYPE_NORMAL;
		}

		@Override
		public int getCount() {
			// Adds one row for the header: 5 orders give a count of 6.
			return super.getCount() + 1;
		}

		@Override
		public int getViewTypeCount() {
			// Two types matching the constants, so the ListView recycles a header view only into
			// position 0 and an order view only into the other positions.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			switch (getItemViewType(position)) {
			case TYPE_WEBVIEW:

				// Only on page 1, and only with a new view, is top_webView set up and the HTML
				// requested. Otherwise a plain item_webview is inflated or the recycled view is
				// reused.
				if (mPageNum == 1) {

					if (convertView == null) {
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_webview, null);

						top_webView = (WebView) convertView.findViewById(R.id.top_webview);
						top_webView.setVisibility(View.VISIBLE);

						// 设置支持javascript脚本
						WebSettings settings = top_webView.getSettings();
						settings.setJavaScriptEnabled(true);
						settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

						top_webView.setWebViewClient(new MyWebViewClient());
						// Each header view inflated on page 1 sends a new HTML request.
						showLoadingDialog();
						mUserModel.getWhyUploadInspiration();
					}
				}
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_webview, null);
				}

				break;
			case TYPE_NORMAL:
				if (convertView == null) {
					viewHold = new ViewHold();
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_combo_new, null);
					viewHold.tv_combo_name = (TextView) convertView.findViewById(R.id.tv_combo_name);
					viewHold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
					viewHold.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
					viewHold.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
					viewHold.tv_combo_desc = (TextView) convertView.findViewById(R.id.tv_combo_desc);
					viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
					viewHold.tv_out_price = (TextView) convertView.findViewById(R.id.tv_out_price);
					viewHold.tv_check_thinking = (TextView) convertView.findViewById(R.id.tv_check_thinking);
					viewHold.btn_operation1 = (TextView) convertView.findViewById(R.id.btn_operation1);
					viewHold.btn_datail = (TextView) convertView.findViewById(R.id.btn_datail);
					viewHold.tv_combo_status = (TextView) convertView.findViewById(R.id.tv_combo_status);

					convertView.setTag(viewHold);
				} else {
					viewHold = (ViewHold) convertView.getTag();
				}
				viewHold.tv_check_thinking.setVisibility(View.VISIBLE);
				// position - 1 steps back past the header, so position 1 reads order 0.
				if (getDataList().get(position - 1) != null) {

					final BookSecret bookSecret = getDataList().get(position - 1);

					// State 0 shows "paid" and opens the detail screen with mode 2; any other
					// state shows "shipped" with mode 1.
					if (bookSecret.getUserRelation().getState() == 0) {
						viewHold.tv_combo_status.setText("已付款");
						viewHold.btn_datail.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								NavigationUtils.toThreeGoodMySecretPacakageOrderDetailActivity(getContext(),
										bookSecret, 2);

							}
						});

					} else {
						viewHold.tv_combo_status.setText("已发货");
						viewHold.btn_datail.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								NavigationUtils.toThreeGoodMySecretPacakageOrderDetailActivity(getContext(),
										bookSecret, 1);

							}
						});
					}

					String comboName = bookSecret.getName();
					// Keeps the text before the first "(": "Pack A(3 books)" shows as "Pack A".
					if (comboName.contains("(")) {
						int index = comboName.indexOf("(");
						// 蜜籍套餐
						String combString = comboName.substring(0, index);
						viewHold.tv_combo_name.setText(combString);
					} else {
						viewHold.tv_combo_name.setText(comboName);
					}

					// 套餐总价
					viewHold.tv_price.setText("¥" + bookSecret.getPricePackage());
					viewHold.tv_out_price.setText(getContext().getString(R.string.str_price_counter)
							.replace("{money}", String.valueOf(bookSecret.getPriceCounter())));
					viewHold.tv_time.setText(bookSecret.getCreatTime());
					viewHold.tv_num.setText("共计" + bookSecret.getBuyAmount() + "件蜜籍");
					// The total is package price times quantity, for example 12.5 × 3 = 37.5, then
					// formatted by FormatterUtils.
					viewHold.tv_all.setText("合计："
							+ FormatterUtils.formateFloat(bookSecret.getPricePackage().floatValue()
									* bookSecret.getBuyAmount()));
					// A null introduction and an empty one both hide the description row.
					if (bookSecret.getIntroduction() != null && !"".equals(bookSecret.getIntroduction())) {
						viewHold.tv_combo_desc.setVisibility(View.VISIBLE);
						viewHold.tv_combo_desc.setText(
								getContext().getString(R.string.str_combo_desc).replace("{desc}", bookSecret.getIntroduction()));

					} else {
						viewHold.tv_combo_desc.setVisibility(View.GONE);
					}

					// 状态控制
					viewHold.btn_operation1.setVisibility(View.VISIBLE);
					viewHold.btn_operation1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

					viewHold.tv_check_thinking.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NavigationUtils.toCustomerDemandUI(getContext(), bookSecret, 2, 0);
						}
					});

					viewHold.tv_check_thinking.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 跳转到课程详情中
							NavigationUtils.toThreeGoodSecretPackageCourseDetailActivity(getContext(), bookSecret);
						}
					});

					// Tapping anywhere else on the row opens the same course detail screen.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NavigationUtils.toThreeGoodSecretPackageCourseDetailActivity(getContext(), bookSecret);

						}
					});

				}
				break;

			default:
				break;
			}

			return convertView;
		}

		@Override
		public View convert(int position, View convertView, ViewGroup parent) {

			return null;
		}

		class ViewHold {

			TextView tv_check_thinking, tv_combo_name, tv_time, tv_num, tv_all, tv_price, tv_choose_howmuch,
					tv_detail_company, tv_detail_number, tv_area_number, tv_combo_desc, tv_out_price, btn_operation1,
					btn_datail, tv_combo_status;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull from the top reloads page 1, and a pull from the bottom asks for the next page.
		// No loading dialog is shown on this path.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			mPageNum = 1;
		} else {
			mPageNum++;
		}

		mUserModel.getMySecretCoursePackageList(mPageNum);
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each followed link inside the same web view and returns true, so the link is
			// not handed to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 当每个页面加载完成以后，都进行对图片标签的重置的代码
			imgReset();

		}

	}

}
