/*
 * Lists the reading responses for one course package page by page and lets the user pay a reward
 * for one of them. init reads the package from the intent, sets up the pull-to-refresh list with
 * an empty adapter and asks UserModel for page 1. Every reply, whether for the list or for payment
 * data, arrives in OnMessageResponse and is routed by its URL. Pulls from either end go through
 * onRefresh, which sets mRequestPageNum, and the reply decides whether mPageNum advances. A row's
 * reward button opens a dialog whose choice asks the server for WeChat or Alipay payment data, and
 * that reply starts the matching payment request.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.dialog.ReqRewardPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ReadInspiration;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 读后感列表
 *
 */
public class ReadingsActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

    private final static String TAG = ReadingsActivity.class.getSimpleName();

    /**
     * Read from the intent extra "KEY_ARG_COURSE_PACKAGE" in init. Its id goes with every list
     * request, so the extra must be present when the activity starts.
     */
    CoursePackage mCoursePackage;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * The ListView inside mPullToRefreshListView, fetched in init; adapters are set on it, not on
     * the wrapper.
     */
    ListView mListView;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    ReadingsAdapter mReadingsAdapter;
    /**
     * Last page whose reply was taken in; a bottom pull asks for this value plus one.
     */
    int mPageNum = 1;
    /**
     * Page asked for by the request in flight; becomes mPageNum once that page arrives.
     */
    int mRequestPageNum = 1;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    /**
     * Created in init and shared by the list requests and both reward payment requests, with this
     * activity registered as its response listener.
     */
    UserModel mUserModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readings);
        StatusBarUtil.setTransparent(ReadingsActivity.this);
        StatusBarUtil.setStatusBarColor(ReadingsActivity.this, R.color.colorPrimary);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        mCoursePackage = (CoursePackage) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
        tv_title.setText(getResources().getString(R.string.str_readings));

        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // The refreshing and release labels both use the same string, for pulls from either end.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        // Starts empty. The first page reply replaces it anyway, because mRequestPageNum starts at
        // 1.
        mReadingsAdapter = new ReadingsAdapter(getContext(), new ArrayList<ReadInspiration>());
        mListView.setAdapter(mReadingsAdapter);

        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        // Closed in OnMessageResponse when the reply arrives.
        showLoadingDialog();
        mUserModel.getReadThinkingList(mPageNum, mCoursePackage.getId());
    }

    @OnClick({R.id.btn_left})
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
        // Runs for every reply, payment ones included, so the refresh indicator and the loading
        // dialog end whatever the request was.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        if ("http://client.example/ws/coursePackage.do?action=getReadInspirationBySecretId&secretId={secretId}&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                PageBean<ReadInspiration> pagebean = (PageBean<ReadInspiration>) json;
                // A successful reply with no page or no list shows the no-data tip and leaves both
                // the rows and mPageNum as they were.
                if (pagebean != null && pagebean.getDataList() != null) {
                    List<ReadInspiration> readInspirations = pagebean.getDataList();
                    // Page 1 means a fresh load. A new empty adapter replaces the old one, so
                    // older rows are dropped before the new ones are added.
                    if (mRequestPageNum == 1) {
                        mReadingsAdapter = new ReadingsAdapter(getContext(), new ArrayList<ReadInspiration>());
                        mListView.setAdapter(mReadingsAdapter);
                    }
                    mReadingsAdapter.addDataList(readInspirations);
                    // Example: with mPageNum 3, a bottom pull asks for page 4. If page 4 has rows,
                    // mPageNum becomes 4. If it is empty, mPageNum stays 3 and the list shows the
                    // same rows. Page 1 is taken even when empty.
                    if (mRequestPageNum == 1 || !readInspirations.isEmpty()) {
                        mPageNum = mRequestPageNum;
                    }
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                }
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        } else if("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)
                || "http://client.example/secret/wxAwardPayInfo.do?inspirationId={inspirationId}&receiverId={receiverId}&payFee={payFee}".equals(url)){
            // The course package and reward WeChat requests both return prepay info of the same
            // type, so either one goes to wechatPayPerfect.
            if(isSuccess) {
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if("http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)
                || "http://client.example/secret/alipayAwardOrderInfo.do?inspirationId={inspirationId}&receiverId={receiverId}&payFee={payFee}".equals(url)){
            // Both Alipay requests return a signed order string, which is passed on unchanged.
            if(isSuccess) {
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the top reloads page 1; a pull from the bottom asks for the page after the
        // last one loaded, so a failed or empty page is asked for again.
        mRequestPageNum = refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START ? 1 : mPageNum + 1;
        mUserModel.getReadThinkingList(mRequestPageNum, mCoursePackage.getId());
    }

    class ReadingsAdapter extends CommonAdatper<ReadInspiration> {
        public ReadingsAdapter(Context mContext, List<ReadInspiration> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds or reuses one row. A new row inflates item_read_readings and keeps its child
            // views in a ViewHold tag, while a recycled row reads them back. Each optional part is
            // set either visible or gone, because a recycled row still shows the state of the item
            // it held before.
            ViewHold viewHold = null;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_read_readings, null);

                viewHold.iv_graphic1 = (ImageView) convertView.findViewById(R.id.iv_graphic1);

                viewHold.tv_readings_title = (TextView) convertView.findViewById(R.id.tv_readings_title);
                viewHold.tv_readings = (TextView) convertView.findViewById(R.id.tv_readings);

                viewHold.tv_postil_time_title = (TextView) convertView.findViewById(R.id.tv_postil_time_title);
                viewHold.tv_postil_time = (TextView) convertView.findViewById(R.id.tv_postil_time);

                viewHold.tv_postil_content_title = (TextView) convertView.findViewById(R.id.tv_postil_content_title);
                viewHold.tv_postil_content = (TextView) convertView.findViewById(R.id.tv_postil_content);

                viewHold.tv_submit_number = (TextView) convertView.findViewById(R.id.tv_submit_number);
                viewHold.tv_submit_time = (TextView) convertView.findViewById(R.id.tv_submit_time);

                viewHold.btn_reward = (Button) convertView.findViewById(R.id.btn_reward);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // A null item returns the row unchanged, so a recycled row keeps its earlier content.
            if (getDataList().get(position) != null) {
                final ReadInspiration readInspiration = getDataList().get(position);

                viewHold.tv_submit_time.setText(readInspiration.getCreateTime());
                // getUser() must be non-null for every item shown.
                if (!TextUtils.isEmpty(readInspiration.getUser().getUsername())) {
                    // An 11-character username goes through FormatterUtils.formatPhoneNumber; any
                    // other non-empty name is shown as is.
                    if (readInspiration.getUser().getUsername().length() == 11) {
                        viewHold.tv_submit_number.setText(FormatterUtils.formatPhoneNumber(readInspiration.getUser().getUsername()));
                    } else {
                        viewHold.tv_submit_number.setText(readInspiration.getUser().getUsername());
                    }
                } else {
                    viewHold.tv_submit_number.setText("");
                }
                // With no image path the picture is hidden, and its old click listener stays but
                // cannot be tapped.
                if (TextUtils.isEmpty(readInspiration.getImgPath())) {
                    viewHold.iv_graphic1.setVisibility(View.GONE);
                } else {
                    viewHold.iv_graphic1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(readInspiration.getImgPath(), viewHold.iv_graphic1);
                    // Replaced on each bind, so a tap opens the image of the item the row shows
                    // now.
                    viewHold.iv_graphic1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtils.toImageViewScaleActivity(ReadingsActivity.this.mContext, readInspiration.getImgPath());
                        }
                    });
                }
                if (TextUtils.isEmpty(readInspiration.getContent())) {
                    viewHold.tv_readings.setVisibility(View.GONE);
                    viewHold.tv_readings_title.setVisibility(View.GONE);
                } else {
                    viewHold.tv_readings.setVisibility(View.VISIBLE);
                    viewHold.tv_readings_title.setVisibility(View.VISIBLE);
                    // Two full-width spaces indent the first line of the text; the reply text
                    // below gets the same prefix.
                    viewHold.tv_readings.setText("　　" + readInspiration.getContent());
                }
                if (TextUtils.isEmpty(readInspiration.getReplyTime())) {
                    viewHold.tv_postil_time.setVisibility(View.GONE);
                    viewHold.tv_postil_time_title.setVisibility(View.GONE);
                } else {
                    viewHold.tv_postil_time.setVisibility(View.VISIBLE);
                    viewHold.tv_postil_time_title.setVisibility(View.VISIBLE);
                    viewHold.tv_postil_time.setText(readInspiration.getReplyTime());
                }
                if (TextUtils.isEmpty(readInspiration.getReply())) {
                    viewHold.tv_postil_content.setVisibility(View.GONE);
                    viewHold.tv_postil_content_title.setVisibility(View.GONE);
                } else {
                    viewHold.tv_postil_content.setVisibility(View.VISIBLE);
                    viewHold.tv_postil_content_title.setVisibility(View.VISIBLE);
                    viewHold.tv_postil_content.setText("　　" + readInspiration.getReply());
                }
                // Set again on each bind so the dialog pays for this row's current item, not the
                // one a recycled row showed earlier.
                viewHold.btn_reward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReqRewardPayDialog(readInspiration);
                    }
                });
            }
            return convertView;
        }

        /**
         * Child views of one row, kept in the row's tag so findViewById runs only once per
         * inflated row.
         */
        class ViewHold {
            ImageView iv_graphic1;
            TextView tv_readings_title;
            TextView tv_readings;

            TextView tv_postil_time_title;
            TextView tv_postil_time;

            TextView tv_postil_content_title;
            TextView tv_postil_content;

            TextView tv_submit_number;
            TextView tv_submit_time;

            Button btn_reward;

        }
    }

    /**
     * Opens the reward dialog for one item. Its onPay sends a request whose reply comes back to
     * OnMessageResponse, where the payment is started.
     */
    private void showReqRewardPayDialog (final ReadInspiration readInspiration) {
        ReqRewardPayDialog dialog = new ReqRewardPayDialog(mContext);
        dialog.setOnClickDialogListner(new ReqRewardPayDialog.OnClickDialogListner() {
            @Override
            public void onPay(Dialog dialog, int type, float actualPay, int star) {
                // Type 1 asks for WeChat data and type 2 for Alipay data; any other type sends
                // nothing but still closes the dialog.
                if (type == 1) {
                    // WeChat reward amount is sent in cents
                    int actualPayMoney = Math.round(actualPay * 100);
                    mUserModel.getWXRewardPrePayInfo(readInspiration.getId(), readInspiration.getReplyUid(), actualPayMoney);
                } else if (type == 2){
                    // Alipay receives the amount as given, without scaling to cents.
                    getAliPayInfoFromServer(readInspiration, actualPay);
                }

                // Closes the dialog handed to onPay once the request has been sent.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void getAliPayInfoFromServer (ReadInspiration readInspiration, float actualPay) {
        mUserModel.getAliRewardPrePayInfo(readInspiration.getId(), readInspiration.getReplyUid(), actualPay);
    }

    /**
     * Each AliPayReq outcome is only written to the log; nothing on screen changes.
     */
    private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
        @Override public void onPaySuccess(String resultInfo) {
            Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
        }

        @Override public void onPayFailure(String resultInfo) {
            Log.i(TAG, "onPayFailure------>>>" + resultInfo);
        }

        @Override public void onPayConfirmimg(String resultInfo) {
            Log.i(TAG, "onPayConfirmimg------>>>" + resultInfo);
        }

        @Override public void onPayCheck(String status) {
            Log.i(TAG, "onPayCheck------>>>" + status);
        }
    };

    /**
     * Copies the server's prepay fields into a WechatPayReq and hands it to the WechatPayAPI
     * instance. The package value is fixed to "Sign=WXPay" rather than taken from the reply.
     */
    private void wechatPayPerfect (WechatPrePayInfo wechatPayReq) {
        WechatPayReq wePayReq = new WechatPayReq.Builder()
                .with(ReadingsActivity.this)
                .setAppId(wechatPayReq.appid)
                .setPartnerId(wechatPayReq.partnerid)
                .setPrepayId(wechatPayReq.prepayid)
                .setPackageValue("Sign=WXPay")
                .setNonceStr(wechatPayReq.noncestr)
                .setTimeStamp(wechatPayReq.timestamp)
                .setSign(wechatPayReq.sign)
                .create();
        WechatPayAPI.getInstance().sendPayReq(wePayReq);
    }

    /**
     * Builds an AliPayReq bound to this activity, attaches the logging listener and sends the
     * signed order string.
     */
    private void aliPayPerfect (String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(ReadingsActivity.this);
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
    }

}
