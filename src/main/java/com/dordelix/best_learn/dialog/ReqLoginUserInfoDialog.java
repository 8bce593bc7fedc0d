/*
 * Lists the saved login accounts and lets the user either pick one, which is passed to
 * OnClickUserListener, or delete entries. Each show() rereads the stored string through DataUtils,
 * parses comma-separated "name#password" entries and builds a new adapter. A null adapter after
 * setView means no accounts were found, and show() then returns without displaying. Deleting a row
 * removes it from storage and from the list; emptying the list closes the dialog and reports null
 * to the listener.
 */
package com.dordelix.best_learn.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReqLoginUserInfoDialog extends AlertDialog{
    private static final String TAG = ReqLoginUserInfoDialog.class.getSimpleName();
    
    private Context mContext;
    private ListView mListView;
    private LoginUserInfoAdapter mLoginUserInfoAdapter;
    private OnClickUserListener mOnClickUserListener;
    /**
     * Must be set before the last row is deleted: the adapter checks this field too, and when it
     * is null the empty dialog stays open with no callback.
     */
    public void setOnClickUserListener(OnClickUserListener onClickUserListener) {
        this.mOnClickUserListener = onClickUserListener;
    }
    public ReqLoginUserInfoDialog(Context context) {
        super(context);
        this.mContext  = context;
    }
    
    /**
     * Runs on each show(), so rows deleted or added elsewhere since the last display are picked
     * up.
     */
    protected void setView(){
        View view = View.inflate(mContext, R.layout.dialog_req_login_user_info, null);
        
        String userLoginInfo = DataUtils.getUserLoginInfos(mContext);
        final List<User> userList = parse(userLoginInfo);
        // With no saved users the view is never attached, and show skips displaying the dialog
        // after the toast.
        if(userList == null || userList.size()==0){
        	ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_have_no_user_login_info));
        	mLoginUserInfoAdapter = null;
        	return;
        }
        mListView = (ListView)view.findViewById(R.id.lv_content);
        mLoginUserInfoAdapter = new LoginUserInfoAdapter(mContext, userList);
        mLoginUserInfoAdapter.setOnLoginUserInfoChangeListnener(new OnLoginUserInfoChangeListnener() {
            @Override
            public void noUserCallback() {
                 ReqLoginUserInfoDialog.this.dismiss();
                 ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_have_no_user_login_info));
                 if(mOnClickUserListener!=null){
                     mOnClickUserListener.callBack(null);
                 }
            }
        });
        mListView.setAdapter(mLoginUserInfoAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReqLoginUserInfoDialog.this.dismiss();
                if(mOnClickUserListener!=null){
                    // getItem returns only the position, so the selected User is fetched from the
                    // adapter's own list.
                    mOnClickUserListener.callBack(mLoginUserInfoAdapter.getDataList().get(position));
                }
            }
        });

        // Title and view go through the AlertDialog setters before super.show() is called, which
        // is the order AlertDialog needs for them to appear.
        super.setTitle(mContext.getResources().getString(R.string.tip_please_choose_login_user));
        super.setView(view);
    }
    
    /**
     * A single trailing comma is dropped first, e.g. "amy#p1,bob#p2," yields two users; null or an
     * empty string yields an empty list. Each entry must hold a '#' followed by non-empty text,
     * because split drops trailing empty parts and reading index 1 otherwise throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<User> parse(String confStr){
        List<User> users = new ArrayList<User>();
        if(confStr!=null && confStr.endsWith(",")){
            confStr = confStr.substring(0,confStr.length()-1);
        }
        if(confStr==null ||"".equals(confStr)){
            return users;
        }
        User user;
        String [] userConfs = confStr.split(",");
        for(int i=0;i<userConfs.length;i++){
            user = new User();
            user.setUsername(userConfs[i].split("#")[0]);
            user.setPassword(userConfs[i].split("#")[1]);
            users.add(user);
        }
        return users;
        
    }
    
    @Override
    public void show() {
        setView();
        // The adapter doubles as the "there is something to show" flag set by setView.
        if(mLoginUserInfoAdapter == null){
            return;
        }
        super.show();
    }


    /**
     * Caches a row's name and delete views in its tag so recycled rows skip findViewById.
     */
    public static class ViewHolder{
        ImageView iv;
        TextView tv;
    }
    
    public interface OnClickUserListener{
        public void callBack(User user);
    }
    
    public interface OnLoginUserInfoChangeListnener{
        public void noUserCallback();
    }
    /**
     * Holds the parsed list directly, so removals made here are what item clicks later read
     * through getDataList.
     */
    class LoginUserInfoAdapter extends BaseAdapter{

        private Context sContext; 
        private List<User> sUserList;
        private OnLoginUserInfoChangeListnener mOnLoginUserInfoChangeListnener;
        public void setOnLoginUserInfoChangeListnener(OnLoginUserInfoChangeListnener onLoginUserInfoChangeListnener) {
            this.mOnLoginUserInfoChangeListnener = onLoginUserInfoChangeListnener;
        }
        public LoginUserInfoAdapter(Context sContext, List<User> sUserList ) {
            this.sContext = sContext;
            this.sUserList = sUserList;
        }
        
        public List<User> getDataList() {
            return sUserList;
        }

        @Override
        public int getCount() {
            return sUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(sContext, R.layout.item_req_login_user_info,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.tv = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewHolder.iv = (ImageView) convertView
                        .findViewById(R.id.iv_del);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            // The delete listener is attached again on every bind, so the position it removes
            // always matches the row as currently drawn.
            if(sUserList.get(position)!=null){
                final User user = sUserList.get(position);
                viewHolder.tv.setText(user.getUsername());
                viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //del current user
                        DataUtils.delUserLoginInfo(user.getUsername(), sContext);
                        sUserList.remove(position);
                        notifyDataSetChanged();
                        
                        if(sUserList!=null && sUserList.size() == 0){
                            if(mOnLoginUserInfoChangeListnener!=null && mOnClickUserListener != null){
                                mOnLoginUserInfoChangeListnener.noUserCallback();
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        

    }
}
