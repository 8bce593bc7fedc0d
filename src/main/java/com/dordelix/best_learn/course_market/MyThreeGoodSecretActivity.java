/*
 * Lists the user's book orders in a pull-to-refresh list, paged from the server through UserModel,
 * with an HTML banner shown in a WebView list header. initView wires the views and requests page
 * 1. initData prepares the header and the adapter. OnMessageResponse routes each reply by its
 * request URL: list pages are appended, page 1 also sets the banner, and a confirm-receipt reply
 * resets to page 1 and reloads. onActivityResult performs the same reset for request code 100.
 * pageNumber is the shared paging state: onRefresh increments it and each reset sets it back to 1.
 * The adapter builds every row from scratch, adding one sub-view per book and wiring its
 * after-sale, confirm and reading-note buttons.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.BookSecretOrder;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.StarRegulation;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的三好蜜籍
 */
public class MyThreeGoodSecretActivity extends BaseActivity implements BusinessResponse,PullToRefreshBase.OnRefreshListener<ListView>{
	
	/**
	 * Filled by injection, then assigned again by findViewById in initView with the same id.
	 */
	@ViewInject(R.id.lv_content) private PullToRefreshListView mPullToRefreshListView;
	String topString;
	private ImageButton btn_left;
	private TextView tv_title;
	/**
	 * The page number of the most recent list request. It starts at 1, and only a page-1 reply
	 * sets the header banner.
	 */
	int pageNumber=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_secret);
		StatusBarUtil.setTransparent(MyThreeGoodSecretActivity.this);
		StatusBarUtil.setStatusBarColor(MyThreeGoodSecretActivity.this, R.color.colorPrimary);
		ViewUtils.inject(this);
		// initView must run first because it assigns mListView, which initData then gives an
		// adapter.
		initView();
		initData();
	}

	WaitUseAdapter mAdaper;
	ListView mListView;
	private void initView(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的三好蜜籍");
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView
				.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView
				.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Registering this activity as the listener sends every UserModel reply to
		// OnMessageResponse, which also closes the loading dialog shown below.
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		mUserModel.getMySecretList(pageNumber);
	}

	UserModel userModel;
	View v;
	WebView top_webView;
	ArrayList<BookSecretOrder> mList;
	private void initData(){
		// The header view is inflated once and reused. The reset paths remove it and the next
		// page-1 reply adds it again.
		v = LayoutInflater.from(getContext()).inflate(R.layout.item_webview, null);
		
		top_webView = (WebView) v.findViewById(R.id.top_webview);
		top_webView.setVisibility(View.VISIBLE);
		WebSettings settings = top_webView.getSettings();
		// JavaScript is enabled so the script injected by imgReset can run.
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		top_webView.setWebViewClient(new MyWebViewClient());
		
		
		// The adapter keeps this same list instance, so its clear and addDataList calls change
		// mList directly.
		mList = new ArrayList<BookSecretOrder>();
		mAdaper = new WaitUseAdapter(this,mList);
		mListView.setAdapter(mAdaper);
	}
	
	
	/**
	 * WebView页面处理，调整图片的自适应宽度
	 */
	private void imgReset(){
		// Runs a script that sets every img to 100% width and auto height, so pictures scale to
		// the WebView's width. MyWebViewClient calls it after each page finishes loading.
		top_webView.loadUrl("javascript:(function(){"+
	            "var objs = document.getElementsByTagName('img'); "
					+ "for(var i=0;i<objs.length;i++) "
					+ " {"
					+ "var img = objs[i]; "
					+ "      img.style.width = '100%'; "
					+ "      img.style.height = 'auto'; " + "  }" + "})()");
	}
	
	UserModel mUserModel = null;
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog and the refresh spinner are closed for every reply, whichever request it
		// answers and whether or not it succeeded.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Replies are told apart by their request URL template, so these strings must match
		// exactly what UserModel reports.
		if ("http://api.example/ws/coursePackage.do?action=whyUploadInspiration".equals(url)) {
			if (isSuccess) {
				StarRegulation starRegulation = (StarRegulation) json;
				initWebView(starRegulation);
			} else {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
			}
		} else if("http://client.example/ws/coursePackage.do?action=getBookOrders&pageNumber={pageNumber}".equals(url)){
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<PageBean<BookSecretOrder>> responseMsg = (ResponseMsg<PageBean<BookSecretOrder>>) json;
				if (responseMsg.getT() != null) {
					PageBean<BookSecretOrder> pageBean = responseMsg.getT();
					// Only a page-1 reply sets the banner. customParam is cast to String and
					// loaded as HTML, and the header view is then added to the list.
					if (pageBean.getCustomParam() != null&&pageNumber==1) {
						topString = (String) pageBean.getCustomParam();
						initHtmlCode(topString);
						mListView.addHeaderView(v);
					}
					// A null or empty data list leaves the rows unchanged, while pageNumber keeps
					// the value onRefresh gave it. For example, after page 1 loads, two pulls
					// request pages 2 and 3 and each appends its orders.
					if (pageBean.getDataList() != null && !responseMsg.getT().getDataList().isEmpty()) {
						List<BookSecretOrder> mBookSecretOrders = responseMsg.getT().getDataList();
						mAdaper.addDataList(mBookSecretOrders);
					}
				}
			}
		} else if("http://client.example/ws/coursePackage.do?action=changeSecretState&outTradeNo={outTradeNo}".equals(url)){
			if (isSuccess) {
				ToastUtil.show(this, "已确认收货!");
				// The header is removed before the rows are cleared, so the page-1 reply that
				// follows adds it back exactly once.
				mListView.removeHeaderView(v);
				mAdaper.clear();
				pageNumber = 1;
				mUserModel.getMySecretList(pageNumber);
			} else {
				ToastUtil.show(this, "确认收货失败!");
			}
		}
	}

	private void initWebView(StarRegulation starRegulation) {
		// A null regulation is ignored. Otherwise its HTML is shown in the header WebView.
		if (starRegulation != null) {
			String htmlCode = starRegulation.getStarRegulation();
			initHtmlCode(htmlCode);
		}
	}
	private void initHtmlCode(String htmlCode){
		if (top_webView != null) {
			// Loaded with a null base URL and decoded as UTF-8.
			top_webView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
		}
	}
	
	 private class MyWebViewClient extends WebViewClient {
	        
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	           
	        	// Links open inside this same WebView. Returning true tells the WebView that the
	        	// app handled the navigation.
	        	view.loadUrl(url);
	            return true;
	        }
	        @Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view,url);
	            imgReset();
	        }
	    }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The labels are set for Mode.BOTH, and each pull requests the next page and appends it to
		// the rows already shown.
		pageNumber++;
		mUserModel.getMySecretList(pageNumber);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 with RESULT_OK triggers the same reset as a confirmed receipt: header
		// removed, rows cleared and page 1 requested again.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			 mListView.removeHeaderView(v);
			 if(mAdaper!=null)
				  mAdaper.clear();
			 showLoadingDialog();
			 pageNumber = 1;
			 mUserModel.getMySecretList(pageNumber);
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	 class WaitUseAdapter extends BaseAdapter{
			public static final int TYPE_NORMAL      = 1;
			public static final int TYPE_WEBVIEW = 0;
		   private Context mContext;
		   private List<BookSecretOrder> mData;
		    public WaitUseAdapter(Context context,ArrayList<BookSecretOrder> mList) {
		        this.mContext = context;
		        mData = mList;
		    }
		    public void addDataList(List<BookSecretOrder> mList){
		    	mData.addAll(mList);
		    	notifyDataSetChanged();
		    }
		    public void clear(){
		    	mData.clear();
		    	notifyDataSetChanged();
		    }
		    @Override
		    public int getCount() {
		        // The count covers orders only. The ListView places the header itself, outside
		        // this adapter.
		        return mData.size();
		    }

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}
			@SuppressLint("ViewHolder")
			@Override
			public View getView(int position, View v, ViewGroup parent) {
				// A new row is inflated on every call and the recycled view is ignored, so the
				// book sub-views added below never pile up on a reused row.
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_three_good_secret_finshed, null);
				LinearLayout ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
				
				TextView tv_pay_time = (TextView)view.findViewById(R.id.tv_pay_time);
				TextView tv_num = (TextView)view.findViewById(R.id.tv_num);
				TextView tv_coins = (TextView)view.findViewById(R.id.tv_coins);
				TextView tv_actualpay = (TextView)view.findViewById(R.id.tv_actualpay);
				TextView tv_pay_status = (TextView)view.findViewById(R.id.tv_pay_status);
				TextView tv_apply = (TextView)view.findViewById(R.id.tv_apply);
				TextView tv_confirm = (TextView)view.findViewById(R.id.tv_confirm);
				
				 final BookSecretOrder bookSecretOrder = mData.get(position);
				  //确认收货
				  tv_confirm.setBackground(getResources().getDrawable(R.drawable.btn_after_sale_default));
				  tv_confirm.setClickable(true);
				  if(bookSecretOrder.getState()==0){
					  //已付款
					  tv_pay_status.setText("已付款");
				  }else if(bookSecretOrder.getState()==1){
					  //已发货
					  tv_pay_status.setText("已发货");
					
				  }else if(bookSecretOrder.getState()==2){
					//已收货
					   tv_pay_status.setText("已收货"); 
					  tv_confirm.setBackground(getResources().getDrawable(R.drawable.btn_after_sale_pressed));
					  tv_confirm.setTextColor(getResources().getColor(R.color.common_text_black9));
					  tv_confirm.setClickable(false);
					  tv_confirm.setEnabled(false);
                }
				  //申请售后
				  tv_apply.setOnClickListener(new View.OnClickListener(){
					  @Override
					  public void onClick(View v) {
						  NavigationUtils.toCustomerDemandUI(getContext(), bookSecretOrder, 2);
					  }
				  });
				  //确认收货
				  tv_confirm.setOnClickListener(new View.OnClickListener(){
					  @Override
					  public void onClick(View v) {
						  showLoadingDialog();
						  // The reply arrives in the change-state branch of OnMessageResponse,
						  // which reloads the list from page 1.
						  mUserModel.ConfirmGetGoods(bookSecretOrder.getOutTradeNo());
					  }
				  });
				  
				
				tv_pay_time.setText(bookSecretOrder.getPayTime());
				// These string resources contain a {count} placeholder, which is replaced with the
				// number here.
				tv_num.setText(getResources().getString(R.string.total_num_goods).replace("{count}",  String.valueOf(bookSecretOrder.getBuyAmount())));
				tv_coins.setText(getResources().getString(R.string.coins_deduct_num).replace("{count}", String.valueOf(bookSecretOrder.getCoins())));
				tv_actualpay.setText("￥"+bookSecretOrder.getActualPaid());
				
				 //循环赋值一个图书信息
				 int num = bookSecretOrder.getBooks().size();
				 for(int i = 0; i < num; i++){
					View view1 = View.inflate(mContext, R.layout.ll_three_good_secret, null);
					ImageView iv_pic = (ImageView)view1.findViewById(R.id.iv_pic);
					TextView tv_name = (TextView)view1.findViewById(R.id.tv_name);
					TextView tv_money1 = (TextView)view1.findViewById(R.id.tv_money1);
					TextView tv_money2 = (TextView)view1.findViewById(R.id.tv_money2);
					TextView tv_upload = (TextView)view1.findViewById(R.id.tv_upload);
					TextView tv_buy_num = (TextView)view1.findViewById(R.id.tv_buy_num);
					final Book book =  bookSecretOrder.getBooks().get(i);
					//图书相关信息
					String bookName = book.getName();		//图书名称
					if(book.getPictures()!=null)
					   ImageLoader.getInstance().displayImage(book.getPictures(), iv_pic);	//图书封面
					// A reading-note id of 0 gets the "upload" label. Any other id gets the "read"
					// label.
					if(book.getReadInspiration().getId()==0){
						//上传心得
						tv_upload.setText("上传心得");
						
					}else{
						//阅读心得
						tv_upload.setText("阅读心得");
					}
					tv_upload.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//阅读心得编辑界面
							NavigationUtils.toEditReadingUI(((Activity)mContext), bookSecretOrder.getId(), book);
						}
					});
					tv_buy_num.setText("x"+book.getBuyAmount());
					tv_name.setText(bookName);
					tv_money1.setText("￥"+String.valueOf(book.getDiscountPrice()));
					tv_money2.setText("￥"+String.valueOf(book.getPrice()));
					// setFlags replaces all paint flags with strike-through only, so the original
					// price appears crossed out.
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					ll_item.addView(view1);
				 }
				 return view;
			}
			 
		    }
	 
}
