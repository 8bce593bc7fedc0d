/*
 * Shows a dialog that lists recommended web addresses page by page and lets the user tick entries
 * to submit their ids. show() builds the view, which sends two requests through UserModel: the
 * first page of recommendations and the user's current address settings. Replies come back in
 * OnMessageResponse, told apart by request url. Pull-to-refresh appends the next page, and a
 * failed page rolls the counter back. Ticked ids gather in mNeedUrlSet, and a tick is refused when
 * the address, minus its scheme, already appears in the loaded settings.
 */
package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.RecommendUrl;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.UrlSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Implements BusinessResponse so the model reports each reply to OnMessageResponse, and the
 * refresh listener so pull gestures reach onRefresh.
 */
public class ReqShowGroupMemberDialog extends AlertDialog implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
    private static final String TAG = ReqShowGroupMemberDialog.class.getSimpleName();
    private UserModel userModel;
    private Activity mActivity;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private RecommendUrlAdapter mRecommendUrlAdapter;
    /**
     * Number of the last page requested. It starts at 1, onRefresh raises it, and a failed reply
     * lowers it so the next pull asks for the same page again.
     */
    int mPageNum = 1;
    private User currentUser;
    /**
     * Ids of ticked recommendations. Being a set, ticking the same id twice keeps one copy.
     */
    private HashSet<Integer> mNeedUrlSet = null;

    /**
     * The user's existing address settings, null until the settings reply succeeds; while null,
     * isAlreadyExist reports no duplicates, so any tick is accepted.
     */
    private List<UrlSetting> mUrlSettingList = null;

    /**
     * The listener is registered before any request is sent, so no reply is missed; currentUser
     * supplies the uid that setView's settings request needs.
     */
    public ReqShowGroupMemberDialog(Activity act, int groupId) {
        super(act);
        mActivity = act;
        userModel = new UserModel(mActivity);
        userModel.addResponseListener(this);
        currentUser = DataUtils.getUser(mActivity);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    /**
     * Runs on every show(), so each showing inflates a new layout, empties the list and selection,
     * and reloads from page 1.
     */
    protected void setView() {
        View view = View.inflate(mActivity, R.layout.dialog_req_recommend_internet_addr, null);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();

        mPullToRefreshListView.setOnRefreshListener(this);

        mPullToRefreshListView.setRefreshingLabel(mActivity.getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(mActivity.getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        // The adapter starts empty and is filled only by page replies.
        mRecommendUrlAdapter = new RecommendUrlAdapter(mActivity, new ArrayList<RecommendUrl>());
        mListView.setAdapter(mRecommendUrlAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.show(mActivity, mRecommendUrlAdapter.getDataList().get(position).toString());
            }
        });


        // Reset before the first request so a reshown dialog starts again at page 1.
        mPageNum = 1;
        userModel.getRecommendUrlList(mPageNum);

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecommendUrlList();
            }
        });

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // A fresh set on each showing, so ticks from an earlier showing are dropped.
        mNeedUrlSet = new HashSet<>();

        // The reply fills mUrlSettingList, which the checkbox listener uses to refuse duplicates.
        userModel.getSettingUrlList(String.valueOf(currentUser.getUid()));

        super.setView(view);
    }

    @Override
    public void show() {
        // The view is built before super.show() so the dialog has its content when it first
        // appears.
        setView();
        super.show();
    }

    /**
     * Does nothing when no id is ticked. Ids {3, 7} give "3,7," and the trailing comma is cut to
     * send "3,7"; the order follows set iteration, not tick order. The dialog stays open
     * afterwards.
     */
    private void saveRecommendUrlList() {
        if (mNeedUrlSet != null && mNeedUrlSet.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Iterator<Integer> it = mNeedUrlSet.iterator(); it.hasNext(); ) {
                int id = it.next();
                sb.append(id + ",");
            }
            userModel.saveRecommendUrlList(sb.toString().endsWith(",") ? sb.toString().substring(0, sb.toString().length() - 1) : sb.toString());
        }
    }


    /**
     * Backs the list with one growing list: addDataSource appends without clearing, so pages pile
     * up, and the caller must call notifyDataSetChanged afterwards.
     */
    private class RecommendUrlAdapter extends BaseAdapter {

        private Context sContext;
        private List<RecommendUrl> dataList;

        public RecommendUrlAdapter(Context context, List<RecommendUrl> dataList) {
            this.sContext = context;
            this.dataList = dataList;

        }

        public void addDataSource(List<RecommendUrl> list) {
            dataList.addAll(list);
        }

        public List<RecommendUrl> getDataList() {
            return dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as item id; the recommendation's own id is not used here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row inflates its views once and keeps them in a ViewHolder tag; recycled rows
            // reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(sContext).inflate(R.layout.item_recommend_url, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
                holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final RecommendUrl ru = dataList.get(position);
            if (ru != null) {
                holder.tv_name.setText(ru.getUrlName());
                // Tapping the name opens a popup under it showing the recommendation's
                // description.
                holder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        View rootView = LayoutInflater.from(sContext).inflate(R.layout.view_popwin_url_description, null);
                        TextView tv_description = (TextView) rootView.findViewById(R.id.tv_description);
                        tv_description.setText(ru.getDescription());

                        // The popup is 400 by 160 pixels, width then height.
                        PopupWindow popupWindow = new PopupWindow(rootView, 400, 160);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.setTouchable(true);
                        // A non-null background lets touches outside the popup close it, together
                        // with setOutsideTouchable.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.update();

                        popupWindow.showAsDropDown(v);
                    }
                });
                holder.tv_addr.setText(ru.getUrl());

                // Rows are recycled, so the listener is replaced on every bind. The checked state
                // is restored from the selection set before the new listener is attached.
                holder.cb_check.setOnCheckedChangeListener(null);
                holder.cb_check.setChecked(mNeedUrlSet.contains(ru.getId()));
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // A duplicate is unticked again at once. That unticking calls this
                        // listener once more with a false state, which only removes the id.
                        if (!isChecked) {
                            mNeedUrlSet.remove(ru.getId());
                        } else if (isAlreadyExist(mUrlSettingList, ru)) {
                            buttonView.setChecked(false);
                            ToastUtil.show(sContext, sContext.getResources().getString(R.string.tip_already_have_some_url));
                        } else {
                            // Ticking adds the id; unticking removes it again.
                            mNeedUrlSet.add(ru.getId());
                        }
                    }
                });
            }
            return convertView;
        }
    }

    private boolean isAlreadyExist(List<UrlSetting> urlSettingList, RecommendUrl recommendUrl) {
        // 比较是不是已经存在
        boolean exists = false;
        if (urlSettingList == null) {
            return exists;
        }
        for (UrlSetting urlSetting : urlSettingList) {
            String url = urlSetting.getAddrUrl().trim();
            // replace removes every occurrence of the scheme text in the string, not just the
            // leading one.
            if (url.startsWith("http://")) {
                url = url.replace("http://", "");
            } else if (url.startsWith("http:")) {
                url = url.replace("http:", "");
            } else if (url.startsWith("https://")) {
                url = url.replace("https://", "");
            } else if (url.startsWith("https:")) {
                url = url.replace("https:", "");
            }
            String rurl = recommendUrl.getUrl().trim();
            if (rurl.startsWith("http://")) {
                rurl = rurl.replace("http://", "");
            } else if (rurl.startsWith("http:")) {
                rurl = rurl.replace("http:", "");
            } else if (rurl.startsWith("https://")) {
                rurl = rurl.replace("https://", "");
            } else if (rurl.startsWith("https:")) {
                rurl = rurl.replace("https:", "");
            }
            if (url.equals(rurl)) {
                exists = true;
                break;
            }
        }
        return exists;
    }


    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs for every reply, including settings and save, so a pending refresh indicator always
        // stops.
        mPullToRefreshListView.onRefreshComplete();
        if ("http://client.dordelix.com/ws/yipark.do?action=sendRecommendUrl&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                // Unchecked cast; the model is expected to hand back a PageBean of RecommendUrl
                // for this request.
                PageBean<RecommendUrl> resp = (PageBean) json;
                if (resp != null && resp.getDataList() != null) {
                    mRecommendUrlAdapter.addDataSource(resp.getDataList());
                    mRecommendUrlAdapter.notifyDataSetChanged();
                }
            } else {
                // Undo the increment: if page 3 fails the counter returns to 2, so the next pull
                // asks for 3 again; a failed first page drops it to 0 and the next pull asks for
                // 1.
                mPageNum--;
                ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_add_failure_try_again));
            }
        } else if (url.equals("http://client.example/ws/internet.do?action=getSetting&uid={uid}")) {
            if (isSuccess) {
                ResponseMsg<List<UrlSetting>> resp = (ResponseMsg) json;
                if (resp != null) {
                    mUrlSettingList = resp.getT();
                }
            }
        } else if (url.equals("http://client.dordelix.com/ws/internet.do?action=saveRecommendUrlList&ids={ids}")) {
            if (isSuccess) {
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull asks for the following page, and its reply is appended under the rows already
        // shown.
        mPageNum++;
        userModel.getRecommendUrlList(mPageNum);
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_addr;
        CheckBox cb_check;
    }
}
