/*
 * Invite record screen. After view injection it asks UserModel for the stored user's invite
 * records and shows them in the refreshable list inside a PullToRefreshListView. OnMessageResponse
 * closes the loading dialog. For the record request it either installs a new InviteRecordAdapter
 * over the returned users or shows a toast when the list is empty or the request failed. The inner
 * adapter binds each user's avatar, pet name and coin amount into a reused row view.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.List;

public class InviteRecordActivity extends BaseActivity implements BusinessResponse {
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.lv_content)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * The inner ListView of the pull-to-refresh widget; the adapter is set on this list, not on
     * the wrapper.
     */
    ListView mListView;
    InviteRecordAdapter mAdapter;
    UserModel mUserModel;
    List<User> mUserData;
    int uid;
    int mPageNum=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_record);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Must run after setContentView so the annotated fields and the OnClick handler are bound
        // before initData uses tv_title.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_title.setText("邀请记录");
        mListView = mPullToRefreshListView.getRefreshableView();
        mUserModel=new UserModel(this);
        mUserModel.addResponseListener(this);
        // The uid is cast to int for the request.
        uid = (int) DataUtils.getUser(this).getUid();
        showLoadingDialog();
        mUserModel.getInviteRecord(uid);
    }

    /**
     * ViewUtils routes clicks on btn_left here through the OnClick annotation.
     */
    @OnClick({R.id.btn_left})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        // Replies for other urls are ignored, apart from the dialog being closed.
        if("http://api.example/ws/invite.do?action=inviteRecord&uid={uid} ".equals(url)){
            if(isSuccess){
                List<User> userList=(List<User>) json;
                // A null or empty list leaves any current adapter as it is and only shows the
                // no-records toast.
                if(userList!=null && !userList.isEmpty()){
                    // Each successful load installs a new adapter, so the list shows only the
                    // latest result.
                    mUserData=userList;
                    mAdapter=new InviteRecordAdapter(mUserData);
                    mListView.setAdapter(mAdapter);
                }else{
                    ToastUtil.show(this,"抱歉,暂无邀请记录!");
                }
            }else{
                ToastUtil.show(this,"获取兑换记录失败");
            }
        }
    }

    class InviteRecordAdapter extends BaseAdapter {
        private List<User> mData;

        /**
         * Keeps the given list itself, so clear also empties the activity's mUserData.
         */
        public InviteRecordAdapter(List<User> mUserData) {
            this.mData = mUserData;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mData == null ? 0 : mData.size();
        }

        /**
         * Needs a non-null list; notifyDataSetChanged makes the ListView redraw with no rows.
         */
        public void clear() {
            mData.clear();
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            // Rows are never looked up by item or id; getView reads mData directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Each row view is inflated once and then reused, with its ViewHolder kept in the tag
            // so findViewById runs only at inflation.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(InviteRecordActivity.this).inflate(R.layout.item_invite_record, null);

                holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_coins = (TextView) convertView.findViewById(R.id.tv_coins);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            User user=mData.get(position);
            // The avatar is loaded into the reused view each time, so a recycled row shows the new
            // user's image.
            ImageLoader.getInstance().displayImage(user.getAvatar(), holder.iv_avatar);
            holder.tv_name.setText(user.getPetName());
            // Example: money 50 turns {count} in the coins string into 50.0.
            holder.tv_coins.setText(InviteRecordActivity.this.getResources().getString(R.string.str_num_coins).replace("{count}", String.valueOf(user.getMoney())));
            return convertView;
        }

        class ViewHolder {
            CircleImageView iv_avatar;
            TextView tv_name;
            TextView tv_content;
            TextView tv_coins;

        }
    }
}
