/*
 * Shows a screen whose title comes from the launching intent, checks for a network connection, and
 * lets a logged-in user download an APK and install it. Clicking the build button feeds an
 * UpdateInfo into update(), which starts a DownloadTask; a matching server reply in
 * OnMessageResponse can start the same download. The download listener turns each callback into a
 * numbered Message for mHandler, which shows, advances or dismisses the shared progressDialog.
 * mApkFileUrl is set by the success callback before message 4 is sent, so the install step reads
 * the downloaded file name.
 */
package com.dordelix.best_learn.course_market;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.DownloadTask;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.UpdateInfo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.InstallUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;

/**
 * 查看小星星app
 * 
 */

public class CheckStarAppActivity extends BaseActivity  implements BusinessResponse {

    private static final String TAG = CheckStarAppActivity.class.getSimpleName();
    /**
     * Status view shown instead of rl_content when offline or when a server reply is empty or
     * failed; its retry button re-runs init().
     */
    @ViewInject(R.id.main_multiplestatusview)
    MultipleStatusView main_multiplestatusview;
    
    @ViewInject(R.id.rl_check_star_app)
    RelativeLayout rl_content;
    
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    
    @ViewInject(R.id.btn_build)
    Button btn_build;
    
	/**
	 * Stays null until init() finds a network, so checkUpdate() does nothing before that.
	 */
	UserModel mUserModel = null;
	
	/**
	 * Created by showProgressDialog() on message 1 and cleared by dismissProgressDialog();
	 * updatePd() skips its work while this is null.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Written in onSuccess before message 4 is posted, then passed to InstallUtils.install by the
	 * handler.
	 */
	String mApkFileUrl;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_star_app);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        // Injection must run after setContentView so the @ViewInject fields and @OnClick bindings
        // find their views; setRetryClickEvent() and init() read those fields.
        ViewUtils.inject(this);
        setRetryClickEvent();
        
        init();
       
    }
    
    //设置失败视图的重新加载点击事件
    private void setRetryClickEvent() {
        main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // 重试
                ToastUtil.show(CheckStarAppActivity.this,getResources().getString(R.string.tip_click_retry_loading));
                main_multiplestatusview.showLoading();
                // The two-second wait runs on a worker thread so the loading view can show without
                // blocking the UI; init() is posted back with runOnUiThread because it changes
                // view visibility.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        CheckStarAppActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                init();
                            }
                        });
                    }
                }).start();
                
            }
        });
    }
    
    /**
     * 设置标题
     */
    private void init() {
        String title = getIntent().getStringExtra("KEY_ARG_TITLE");
        tv_title.setText(title == null ? "" : title);
        // Online, the content layout replaces the status view and the model is prepared; offline,
        // the status view shows its no-network state, and its retry button can call this method
        // again.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            main_multiplestatusview.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            getDataFromNet();
        } else {
            main_multiplestatusview.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
            main_multiplestatusview.showNoNetwork();
        }
        
    }
    
    
    
    /**
     * 初始化数据模型并注册回调
     */
    private void getDataFromNet() {
        // Only builds the model and registers this activity for OnMessageResponse; no request is
        // sent here.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
    }

    @OnClick({
           R.id.tv_back,R.id.btn_build
    })
    public void viewOnclick(View view){
        switch (view.getId()) {
        case R.id.tv_back:
            finish();
            break;
        case R.id.btn_build:
            // A logged-in user gets the fixed APK download straight away, with no server check;
            // anyone else is sent to the registration screen instead.
            if (NavigationUtils.isUserLogin()) {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setFile_name("http://resource.bestlearn.example/data/star_app_latest.apk");
                final UpdateInfo info = updateInfo;
                update(info);
            }else {
                //跳转登录注册界面
                NavigationUtils.toRegisternUI(getContext());
            }
            break;

        default:
            break;
    }
        
    }
    
    /**
     * 更新
     * @param updateInfo 更新信息
     */
    private void update(UpdateInfo updateInfo){
        // A null UpdateInfo is ignored; otherwise a new DownloadTask is built for every call, with
        // onUpdateListener attached before download() starts.
        if (updateInfo != null) {
            new DownloadTask.Builder()
                            .with(this)
                            .setUpdateInfo(updateInfo)
                            .create()
                            .setOnUpdateListener(onUpdateListener)
                            .download();
        }
    }
    
    
    /**
     * 检查更新
     */
    private void checkUpdate(){
        if (mUserModel != null) {
            mUserModel.getThreeGoodUpdateInfo();    
        }
    }
    
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        dimissDlg();
        // Only replies for the update request are handled. A successful non-null UpdateInfo starts
        // the download, a null one shows the empty view, and a failure shows the error view.
        if ("http://www.bestlearn.example/update.php".equals(url)){
            if (isSuccess) {
                UpdateInfo updateInfo = (UpdateInfo) json;
                if (updateInfo != null) {
                    final UpdateInfo info = updateInfo;
                    update(info);
                }else {
                    setRetryClickEvent();
                    main_multiplestatusview.showEmpty();
                }
            }else {
                setRetryClickEvent();
                main_multiplestatusview.showError();
            }
        }
    }
    
     
    private DownloadTask.OnUpdateListener onUpdateListener = new DownloadTask.OnUpdateListener() {

        @Override
        public void onSuccess(String fileName) {
            // Store the file name before posting message 4, because the handler passes this field
            // to the installer.
            mApkFileUrl = fileName;
            Message msg = Message.obtain();
            msg.what = 4;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onStart() {
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.i(TAG, "total--->>" + total);
            Log.i(TAG, "current--->>" + current);
            Message msg = Message.obtain();
            msg.what = 5;
            // Carries total and current so the handler can turn them into a percentage for the
            // dialog.
            msg.obj = new DownloadTask.Progeress(total,current);
            mHandler.sendMessage(msg);
            
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(String erroInfo) {
            Message msg = Message.obtain();
            msg.what = 3;
            mHandler.sendMessage(msg);
        }

    };
    /**
     * Message codes: 1 means start (show dialog), 3 means failure (close dialog), 4 means success
     * (close dialog, toast and install), 5 means progress. The no-argument Handler uses the looper
     * of the thread that builds the activity, so dialog updates happen there.
     */
    private Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                    if (msg != null) {
                        switch (msg.what) {
                        case 1:
                            showProgressDialog();
                            break;
                        case 3:
                            dismissProgressDialog();
                            break;
                        case 4:
                            dismissProgressDialog();
                            ToastUtil.show(mContext, getResources().getString(R.string.str_download_success));
                            InstallUtils.install(mContext, mApkFileUrl);
                            break;
                        case 5:
                            DownloadTask.Progeress pg = (DownloadTask.Progeress)msg.obj;
                            updatePd(pg.total, pg.current);
                            break;    
                            
                        default:
                            break;
                    }
                    }
                // Any message whose obj is a Progeress updates the dialog here as well, whatever
                // its code.
                if (msg.obj instanceof DownloadTask.Progeress) {
                    DownloadTask.Progeress pg = (DownloadTask.Progeress)msg.obj;
                    updatePd(pg.total, pg.current);
                }
            }

        };
    };
    
   private void showProgressDialog() {
       progressDialog = new ProgressDialog(this);  
       // The maximum is 100 because updatePd() sets the progress as a whole percentage.
       progressDialog.setMax(100);
       progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
       progressDialog.setTitle(getResources().getString(R.string.str_downloading_file));
       progressDialog.show();  
    }
   
   private void dismissProgressDialog() {
       if (progressDialog != null) {
           // The reference is cleared only when the dialog was showing; a dialog that is not
           // showing stays referenced.
           if (progressDialog.isShowing()) {
               progressDialog.dismiss();
               progressDialog = null;
           }
       }
    }
   
   private void updatePd(long total,long current){
       if (progressDialog != null) {
           // The bytes are multiplied by 100 before dividing so the integer result keeps its
           // precision. For example, current 512 and total 2048 give 51200 / 2048 = 25.
           int mPresentProgress = (int) ((current * 100) / total);//当前百分比
           progressDialog.setProgress(mPresentProgress);
       }
   }
   
}
