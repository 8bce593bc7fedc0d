/*
 * Shows a paged two-column grid of videos fetched by UserModel.specVideoGet, using the category
 * code from the launching intent. A pull gesture requests the next page. OnMessageResponse
 * replaces the data on page 1, appends it on later pages, and rolls the page counter back when a
 * request fails. A flower response updates the matching item's count. Every response, whatever its
 * URL, ends the pull-to-refresh animation. Users with role code "4" also request the manager data
 * on first load, and onRestart requests it again for every user.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.adapter.DianShiVoiceZJJZAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.LimitSetting;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.SpecVideoMode;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 新版电视电影
 */
public class ZhuanJiaJiangZuoNewActivity extends BaseActivity implements BusinessResponse ,PullToRefreshBase.OnRefreshListener<GridView> {

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.addAboutChildBehaviorRecordRefresh_lay)
    LinearLayout addRecordRefresh_lay;

    PullToRefreshGridView mPullToRefreshListView;

    UserModel userModel;

     /**
      * On page 1 this field is reassigned to the response's list and handed to the adapter. Later
      * pages are appended to whichever list was last assigned here before notifyDataSetChanged is
      * called.
      */
     List<SpecVideoMode> specVideoModes=new ArrayList<SpecVideoMode>();


     DianShiVoiceZJJZAdapter specVideoAdapter;

     /**
      * page starts at 1 and is raised before each pull request. It is lowered again on failure so
      * the next pull retries the same page: if page 2 fails, it returns to 1 and the next pull
      * asks for 2 again.
      */
     int page=1;
     String code;

     BitmapUtils bitmapUtils;

    int type=0;
    int voiceTime=0;
    User user;
    boolean isChild=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_specvideo);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary);
        ViewUtils.inject(this);
        code=getIntent().getStringExtra("code");
        type=getIntent().getIntExtra("type",0);
        bitmapUtils= new BitmapUtils(this);
        userModel=new UserModel(this);
        user= DataUtils.getUser(this);
        isChild=user.getRolecode().equals("4");
        userModel.addResponseListener(this);
        // initRefresh must run before initDate so that the adapter and mPullToRefreshListView
        // exist when the first response arrives. OnMessageResponse uses both.
        initRefresh();
        initDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created in initRefresh, so it is null only if setup did not get that far.
        if(specVideoAdapter!=null){
            specVideoAdapter.clearAllDate();
        }
    }

    public void initDate(){
        tv_title.setText("电视电影");
        if (isChild) {
            userModel.getYiLeYuanManagerDate2(user.getUid(),1);
        }
        userModel.specVideoGet(page,code);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unlike initDate, this call does not check isChild, so it runs for every user each time
        // the screen restarts.
        userModel.getYiLeYuanManagerDate2(user.getUid(),1);
    }




    public void initRefresh() {
        addRecordRefresh_lay = (LinearLayout) findViewById(R.id.addAboutChildBehaviorRecordRefresh_lay);
        // The shared pull-to-refresh layout is inflated into the container view, and the grid is
        // then found inside that container.
        mPullToRefreshListView = (PullToRefreshGridView) this.getLayoutInflater()
                .inflate(R.layout.common_ptr_gridview, addRecordRefresh_lay)
                .findViewById(R.id.pull_refresh_list);
        GridView listview = mPullToRefreshListView.getRefreshableView();
        listview.setNumColumns(2);
        listview.setVerticalSpacing(19);
        listview.setHorizontalSpacing(24);
        //隐藏垂直滚动条
        listview.setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(this);
        listview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        specVideoAdapter = new DianShiVoiceZJJZAdapter(ZhuanJiaJiangZuoNewActivity.this,userModel);
        listview.setAdapter(specVideoAdapter);
        listview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //控制GridView滚动时是否加载图片,与管理滑动图片加载有关
        listview.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
    }


    @OnClick({R.id.btn_left})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // The page number is raised before the request; a failed response undoes this in
        // OnMessageResponse.
        page++;
        userModel.specVideoGet(page,code);
    }


    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        //判断是否是 获取相关当前服务器网络数据
        if (url.startsWith(UrlConstant.VOICEJIANGTANG)) {
            if (isSuccess) {
                PageBean<SpecVideoMode> pMusicModes = (PageBean<SpecVideoMode>) json;
                //如果有网络数据，适配相关的 适配器
                if (!(ToolsKit.isEmpty(pMusicModes.getDataList()))) {
                    // An empty data list changes nothing, and page stays at its raised value. Only
                    // page 1 swaps in a new list for the adapter.
                    if (page == 1) {
                        specVideoModes = pMusicModes.getDataList();
                        specVideoAdapter.setSpecVideoModes(specVideoModes);
                    } else {
                        specVideoModes.addAll(pMusicModes.getDataList());
                    }
                    specVideoAdapter.notifyDataSetChanged();
                }
            } else {
                // Rolling back the page means a failed pull does not skip any page. The error
                // message is shown only when the payload can be read as BasicData.
                page--;
                BasicData mBasicDatas = (BasicData) json;
                if (mBasicDatas != null) {
                    ToastView.makeText(this, mBasicDatas.getMsg()).show();
                }
            }
        }else if(url.startsWith(UrlConstant.SPECVIDEOFLOWER)){
          if(isSuccess){
              SpecVideoMode specVideoMode=(SpecVideoMode)json;
              // Every item whose id matches the response is checked. The stored count is replaced
              // only when the server reports more flowers; otherwise a toast is shown instead.
              for(int i=0;i<specVideoModes.size();i++){
                 if(specVideoModes.get(i).getId()==specVideoMode.getId()){
                     if(specVideoModes.get(i).getFlowers()<specVideoMode.getFlowers()){
                         specVideoModes.get(i).setFlowers(specVideoMode.getFlowers());
                         specVideoAdapter.notifyDataSetChanged();;
                     }else{
                         ToastUtil.show(this,this.getResources().getString(R.string.tip_sv_has_no_enough_red_flower));
                     }
                 }
              }
          }
        }else if (url.equals(UrlConstant.GETYILEYUANMANAGER)){
            if (isSuccess) {
                LimitSetting limitSetting = (LimitSetting)json;
            }else {
                ToastUtil.show(this,this.getResources().getString(R.string.tip_get_data_success));
            }
        }
        // This runs for every URL, including the manager and flower responses, so any reply stops
        // the refresh indicator.
        mPullToRefreshListView.onRefreshComplete();
    }

}
