/*
 * Runs the headline home screen: a search field and icon that open a search screen, a back button
 * and a publish action above a tab pager. The pager's pages come from a category list that is
 * fetched from the server. initData wires the clicks and requests the categories. The pager is
 * built only when OnMessageResponse receives a non-empty category list, so no tabs appear until
 * then. Publishing needs a login and opens a dialog that chooses between a full post, which opens
 * another activity, and sending a link to the server; the public field which carries that choice
 * from the radio handlers to the confirm handler.
 */
package com.dordelix.best_learn.course_market;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.factory.HeadLineFragmentFactory;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *@desc 三好头条主页
 */
public class ThreeGoodHeadLineActivity extends FragmentActivity implements
		BusinessResponse, OnClickListener {

	TabPageIndicatorAdapter adapter;
	UserModel mUserModel;

	/** tab */
	TabPageIndicator indicator;
	int mPosition = 0;
	/** 搜索按钮 */
	ImageView iv_search;
	/** 返回按钮 */
	ImageView iv_back;
	/** 搜索框 */
	EditText edt_search;
	/** 发布按钮 */
	TextView tv_right;
	/** 发布时选择的发布方式 */
	public int which = 1;

	/** viewPager*/
	ViewPager viewPager;
	/** fragment缓存*/
	public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<Integer, BaseFragment>();
	
	/**
	 * Views are looked up by hand in initData, so injection here does not supply them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_threegood_headline);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		edt_search = (EditText) findViewById(R.id.edt_search);
		// Making the field unfocusable means a tap fires onClick and opens the search screen
		// instead of starting text entry.
		edt_search.setFocusable(false);
		edt_search.setOnClickListener(this);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setFocusable(false);
		iv_search.setOnClickListener(this);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("发布");
		tv_right.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		mUserModel = new UserModel(this);
		// The listener is registered before the request is sent, so the category reply reaches
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
		// 请求数据
		mUserModel.getThreeGoodHeadLineData();
	}

	@Override
	public void onClick(View v) {
		// The search icon and the search field share one case, so either opens the same search
		// screen.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_search:
		case R.id.edt_search:
			NavigationUtils.toThreeGoodHeadLineSearchActivity(this);
			break;
		case R.id.tv_right:
			// Guests are sent to login and the publish dialog is not opened.
			if(!NavigationUtils.isUserLogin()){
				NavigationUtils.toLoginUI(this);
				return;
			}
			// Resets the mode to full post every time, so a link choice from an earlier dialog
			// does not carry over.
			which = 1;
			SelectPulishWay();
			break;

		default:
			break;
		}

	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Replies are told apart only by comparing the request URL string; anything unmatched is
		// ignored.
		if ("http://api.studyhub.example/ws/trainLesson.do?action=getInvitationCategory"
				.equals(url)) {
			// A failed category request is silently ignored and leaves the pager unbuilt.
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<List<ProductCategory>> responseMsg = (ResponseMsg<List<ProductCategory>>) json;
				// A null or empty list returns early, so the adapter is never created and the
				// indicator stays in its layout state.
				if (responseMsg.getT() == null
						|| responseMsg.getT().isEmpty()) {
					return;
				}
				List<ProductCategory> mProductCategories = responseMsg.getT();
				initCategoryData(mProductCategories);
			}
		} else if ("http://api.studyhub.example/ws/trainLesson.do?action=saveInvitationLink&link={link}"
				.equals(url)) {
			// The URL compared here is the literal template that still contains {link}, not the
			// filled-in address.
			if (isSuccess) {
				ToastUtil.show(this, "发布成功！");
				@SuppressWarnings("unchecked")
				ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
				// The reward dialog appears only when the server returns non-empty text, which
				// becomes its message.
				if (!TextUtils.isEmpty(responseMsg.getT())) {
					showRedFlowerDialog(this, responseMsg.getT());
				}

			} else {
				ToastUtil.show(this, "发布失败");
			}
		}

	}

	private void initCategoryData(List<ProductCategory> mProductCategories) {

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The limit equals the page count, so once a page is created it is kept while switching
		// tabs.
		viewPager.setOffscreenPageLimit(mProductCategories.size());
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(),
				mProductCategories);
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);

		indicator.setViewPager(viewPager);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		private List<ProductCategory> mDatas;

		public TabPageIndicatorAdapter(FragmentManager fm,
				List<ProductCategory> mProductCategories) {
			super(fm);
			mDatas = mProductCategories;
		}

		@Override
		public Fragment getItem(int position) {
			// The factory decides which fragment type serves each position, given the full
			// category list.
			BaseFragment fragment=HeadLineFragmentFactory.createFragment(position, mDatas);
			return fragment;
		}

		@Override
		public int getCount() {

			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For positions inside the list the modulo leaves the index unchanged; with 5
			// categories, position 3 reads element 3.
			return mDatas.get(position % mDatas.size()).getCategoryName();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

		}
	}

	/** 选择发布方式的对话框 */
	public void SelectPulishWay() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.select_pulish_way_dialog, null);
		// Theme 0 means the dialog takes the context's default dialog theme.
		final Dialog dialog = new Dialog(this, 0);
		// A transparent window background lets the layout's own shape and corners show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog is 87% of the screen width; a 1080-pixel-wide display gives 939 pixels after
		// the int cast.
		lp.width = (int) (display.getWidth() * 0.87);
		dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
		// The width and animation are applied after show(), when the window already exists, and
		// then the content view is attached.
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setContentView(view);
		final RadioButton radio1 = (RadioButton) view.findViewById(R.id.radio1);
		final RadioButton radio2 = (RadioButton) view.findViewById(R.id.radio2);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		final EditText et_link = (EditText) view.findViewById(R.id.et_link);
		radio1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mode 1 hides the link field, because a full post does not need a link.
				et_link.setVisibility(View.GONE);
				which = 1;
				radio1.setChecked(true);
				radio2.setChecked(false);
			}
		});
		radio2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mode 2 shows the link field; the radios are checked by hand, so only one is ever
				// checked.
				et_link.setVisibility(View.VISIBLE);
				which = 2;
				radio1.setChecked(false);
				radio2.setChecked(true);
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mode 1 opens the publish screen; otherwise the link is checked and sent, and the
				// server's reply comes back through OnMessageResponse.
				if (which == 1) {
					startActivity((new Intent(ThreeGoodHeadLineActivity.this,
							PublishThreeGoodHeadActivity.class)));
				} else {

					if (StringUtils.isEmpty(et_link.getText().toString())) {
						ToastUtil.show(ThreeGoodHeadLineActivity.this,
								"推荐链接不能为空");
						// Returning here keeps the dialog open, so the user can type a link and
						// confirm again.
						return;
					}
					mUserModel.saveInvitationLink(et_link.getText().toString());
				}

				// Reached for a full post and for a link that was sent; the empty-link case never
				// gets here.
				dialog.dismiss();
			}
		});
	}

	public void showRedFlowerDialog(Context context, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_red_flower, null);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		TextView tv_get_flower = (TextView) view
				.findViewById(R.id.tv_get_flower);
		tv_get_flower.setText(text);

		final AlertDialog dialog = builder.create();

		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Zero spacing lets the custom layout fill the dialog without default padding.
		dialog.setView(view, 0, 0, 0, 0);
		// Touching outside does not close the dialog; the button inside it dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
