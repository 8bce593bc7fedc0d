/*
 * Shows the user's past evaluations as a paged list that can be pulled from either end. On
 * creation it asks UserModel for page 1 behind a progress dialog. UserModel answers through
 * OnMessageResponse, which either builds the adapter or appends rows to it. A pull calls
 * onRefresh, which chooses the page and stores it in mRequestPage; only a response with rows
 * copies that page into mPageNum. Tapping a row's operation view opens a comment or attainment
 * screen, chosen by the row's type.
 */
package com.dordelix.best_learn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.EvaluationHistory;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

/**
 * Registers itself as both the model's response listener and the list's refresh listener, so every
 * network result and every pull gesture arrives here.
 */
public class DynamicEvaluationListActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
    private static final String TAG = DynamicEvaluationListActivity.class.getSimpleName();

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private UserModel mUserModel;

    @ViewInject(R.id.tv_back)
    private ImageView tv_back;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    EvaluationHitoryAdapter mEvaluationHitoryAdapter;

    /**
     * Last page that returned rows; starts at 1 and changes only in OnMessageResponse. Example:
     * once pages 1 and 2 have arrived it is 2, so a bottom pull asks for 3; if page 3 comes back
     * empty it stays 2, and the next bottom pull asks for 3 again.
     */
    private int mPageNum = 1;
    /**
     * Page of the request in flight, set by onRefresh; the first load keeps it at 1, the same as
     * mPageNum.
     */
    private int mRequestPage = 1;
    int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_evaluation_list);
        StatusBarUtil.setTransparent(this);

        // Must run after setContentView so the annotated fields find their views, and before
        // initView, which reads them.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        if (tv_title != null) {
            tv_title.setText(getResources().getString(R.string.title_evaluation_history_list));
        }

        if (tv_more != null) {
            tv_more.setVisibility(View.INVISIBLE);
        }

        // The launching intent must carry an Integer extra under this key; the value is unboxed
        // into mType.
        mType = (Integer)getIntent().getExtras().get("PARAM_EVALUATION_TYPE");

        mListView = mPullToRefreshListView.getRefreshableView();

        mPullToRefreshListView.setOnRefreshListener(this);
        // Mode.BOTH gives the top and bottom pull indicators the same label.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        mUserModel = new UserModel(mContext);
        // The listener is registered before the first request so that its response reaches
        // OnMessageResponse.
        mUserModel.addResponseListener(this);
        // This dialog is dismissed in OnMessageResponse, whatever the result.
        showDlg();
        mUserModel.getEvaluationHistoryList(mPageNum);
    }

    @OnClick({R.id.tv_back, R.id.tv_more})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling from the top, or pulling before any page is shown, asks for page 1. Pulling from
        // the bottom asks for the page after the last one received.
        mRequestPage = (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START || mEvaluationHitoryAdapter == null) ? 1 : mPageNum + 1;
        mUserModel.getEvaluationHistoryList(mRequestPage);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // These two steps run for every response, whether it succeeded or failed and whatever its
        // url, so neither the dialog nor the refresh indicator stays on screen.
        dimissDlg();
        mPullToRefreshListView.onRefreshComplete();

        if (isSuccess) {
            // Only the evaluation-history request is handled here, matched against its template
            // string with the page placeholder still in it.
            if ("http://client.example/ws/selfCommendResults.do?action=getHistoryTime&pageNumber={pageNumber}".equals(url)) {
                // Unchecked cast; it relies on the model delivering a PageBean of
                // EvaluationHistory for this url.
                PageBean<EvaluationHistory> pageBean = (PageBean<EvaluationHistory>) json;
                if (pageBean != null && pageBean.getDataList() != null) {
                    List<EvaluationHistory> dataList = pageBean.getDataList();
                    if (dataList.size() > 0) {
                        // A non-empty page 1 creates the adapter around the received list
                        // itself. Every later page is appended onto that same list, so the page
                        // bean's list becomes the one backing store.
                        mPageNum = mRequestPage;
                        if (mEvaluationHitoryAdapter == null || mRequestPage == 1) {
                            mEvaluationHitoryAdapter = new EvaluationHitoryAdapter(mContext, dataList);
                            mListView.setAdapter(mEvaluationHitoryAdapter);
                        } else {
                            mEvaluationHitoryAdapter.addDataResource(dataList);
                            mEvaluationHitoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page leaves mPageNum and the rows already shown unchanged and
                        // only shows a toast.
                        ToastUtil.show(mContext, getResources().getString(R.string.tips_no_evaluation_history_list));
                    }
                } else {
                    ToastUtil.show(mContext, getResources().getString(R.string.tips_no_evaluation_history_list));
                }
            }
        } else {
            if ("http://client.example/ws/selfCommendResults.do?action=getHistoryTime&pageNumber={pageNumber}".equals(url)) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    /**
     * Adapts a list of EvaluationHistory rows; it keeps the list it is given, without copying it,
     * and that list grows through addDataResource.
     */
    private class EvaluationHitoryAdapter extends BaseAdapter {
        private Context sContext;
        private List<EvaluationHistory> dataList;

        public EvaluationHitoryAdapter(Context sContext, List<EvaluationHistory> dataList) {
            this.sContext = sContext;
            this.dataList = dataList;
        }

        /**
         * Appends in place to the held list and refreshes the views bound to it.
         */
        public void addDataResource(List<EvaluationHistory> list) {
            dataList.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the row; getView reads dataList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHold viewHold;
            // Inflates a row only when there is no view to recycle, and stores its child views in
            // the tag so later binds skip findViewById.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(sContext).inflate(R.layout.item_evaluation_history, null);

                viewHold.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
                viewHold.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                viewHold.tv_opertaion = (TextView) convertView.findViewById(R.id.tv_opertaion);

                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            final EvaluationHistory evaluationHistory = dataList.get(position);
            // A null entry skips binding, and the view is returned as it is.
            if (evaluationHistory != null) {

                viewHold.tv_duration.setText(evaluationHistory.getTitle());
                // Types 1 and 2 pick the label; any other value sets no text here.
                if(evaluationHistory.getType() == 1) {
                    viewHold.tv_type.setText(sContext.getResources().getString(R.string.str_good_habit));
                } else if(evaluationHistory.getType() == 2) {
                    viewHold.tv_type.setText(sContext.getResources().getString(R.string.str_good_attainment));
                }

                // A new listener is attached on each bind, so a recycled row acts on the item now
                // at its position.
                viewHold.tv_opertaion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the comment screen and type 2 the attainment screen; both
                        // pass the row's id and title under the same keys, and other types do
                        // nothing.
                        if(evaluationHistory.getType() == 1) {
                            Intent intent = new Intent(sContext, DynamicCommentActivity.class);
                            intent.putExtra("PARAM_LIST_EVALUATION_HISTORY", evaluationHistory.getId());
                            intent.putExtra("PARAM_EVALUATION_HISTORY_DATE", evaluationHistory.getTitle());
                            startActivity(intent);
                        } else if(evaluationHistory.getType() == 2) {
                            Intent intent = new Intent(sContext, DynamicAttainmentActivity.class);
                            intent.putExtra("PARAM_LIST_EVALUATION_HISTORY", evaluationHistory.getId());
                            intent.putExtra("PARAM_EVALUATION_HISTORY_DATE", evaluationHistory.getTitle());
                            startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches a row's three text views so a recycled view can be bound without searching again.
         */
        public class ViewHold {
            TextView tv_duration;
            TextView tv_type;
            TextView tv_opertaion;
        }
    }
}
