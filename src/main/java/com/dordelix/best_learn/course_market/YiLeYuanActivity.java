/*
 * Shows a two-column grid of four fixed tiles and routes each tap either straight to another
 * screen or, for a user whose role code is "4", through a UserModel request first. Results come
 * back asynchronously in OnMessageResponse, which picks a branch by the request URL. A relax-time
 * answer opens the game web view with a countdown. A site-list answer shows a picker dialog and
 * then opens the browser with the allowed addresses. initData runs before mUserModel and user are
 * assigned, so the click listener depends on them only at tap time, never during setup.
 */
package com.dordelix.best_learn.course_market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.adapter.YiLeYuanAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.LimitSetting;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.UrlSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.pojo.YiLeYuanModel;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.BrowserWebViewActivity;
import com.dordelix.best_learn.ui.YiLeYuanWebViewActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 益乐园管理模块
 */
public class YiLeYuanActivity extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.GridView01)
    private GridView gv;

    @ViewInject(R.id.tv_back)
    private ImageButton tv_back;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    UserModel mUserModel;

    User user;

    boolean isChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yileyuan_manager);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
        tv_title.setText("益乐园");

        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        user = DataUtils.getUser(this);

        // isChild is true only when the stored role code equals "4"; it decides whether the first
        // two tiles go through a server check or open directly.
        isChild = user.getRolecode().equals("4");
    }

    @OnClick({R.id.tv_back})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    /**
     * Tiles are added in a fixed order, and the click handler relies on it: 0 is the mini game, 1
     * the browser, 2 the film share and 3 the music world. Reordering the maps without updating
     * the position checks would send taps to the wrong screen.
     */
    private void initData() {
        gv.setNumColumns(2);
        //生成动态数组，并且转载数据
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.happy_family_icon_jj_little_game_default);//图像资源的ID
        map.put("ItemText", "JJ小游戏");
        lstImageItem.add(map);
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ItemImage", R.drawable.happy_family_icon_regional_information_default);//图像资源的ID
        map1.put("ItemText", "浏览器");
        lstImageItem.add(map1);
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("ItemImage", R.drawable.happy_family_icon_film_share_default);//图像资源的ID
        map2.put("ItemText", "星影分享");
        lstImageItem.add(map2);
        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("ItemImage", R.drawable.happy_family_icon_music_world_default);//图像资源的ID
        map3.put("ItemText", "音乐世界");
        lstImageItem.add(map3);
        //生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem,//数据来源
                R.layout.item_yileyuan_manager,//yuleyuangridview的XML实现
                //   动态数组与ImageItem对应的子项
                new String[]{"ItemImage", "ItemText"},
                //xml文件里面的一个ImageView和一个TextView的ID
                new int[]{R.id.ItemImage, R.id.ItemText});
        //添加并且显示
        gv.setAdapter(saImageItems);
        //添加消息处理
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Positions 2 and 3 ignore isChild and always navigate directly; only positions 0
                // and 1 branch on role.
                if (position == 0) {
                    if (isChild) {
                        // The tile does not open the game here; the screen is launched later from
                        // the GET_YILEYUAN_RELAX_TIME branch of OnMessageResponse, based on the
                        // returned value.
                        mUserModel.getYileyuanRelaxTime(user.getUid(), 2);
                    } else {
                        Intent intent1 = new Intent(YiLeYuanActivity.this, YiLeYuanWebViewActivity.class);
                        startActivity(intent1);
                    }
                } else if (position == 1) {
                    if (isChild) {
                        // The request uses the user's invite_uid rather than uid; the resulting
                        // list becomes the dialog choices in OnMessageResponse.
                        mUserModel.getSettingUrlList(String.valueOf(user.getInvite_uid()));
                    }else{
                        Intent intent2 = new Intent(YiLeYuanActivity.this, BrowserWebViewActivity.class);
                        startActivity(intent2);
                    }
                } else if (position == 2) {
                    NavigationUtils.toZhuanJiaJiangZuoNewActivity(getContext());
                } else if (position == 3) {
                    NavigationUtils.toMusicWorldNewActivity(getContext());
                }

            }

        });

    }

    /**
     * Branches are tested in order, and the first one matches by prefix. Any URL starting with
     * UrlConstant.YILEYUAN is therefore handled there before the exact-match checks below are
     * reached. A URL that matches no branch is ignored.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        //判断是否是 获取相关当前服务器网络数据
        if (url.startsWith(UrlConstant.YILEYUAN)) {
            if (isSuccess) {
                PageBean<YiLeYuanModel> pMusicModes = (PageBean<YiLeYuanModel>) json;
                if (!(ToolsKit.isEmpty(pMusicModes.getDataList()))) {
                    if (!(ToolsKit.isEmpty(pMusicModes.getDataList()))) {
                        List<YiLeYuanModel> yiLeYuanModels = pMusicModes.getDataList();
                        YiLeYuanAdapter adapter = new YiLeYuanAdapter(this);
                        adapter.setYiLeYuanDetas(yiLeYuanModels);
                    }
                }
            }else {
                ToastUtil.show(this,this.getResources().getString(R.string.lianzilianyin_code_1001));
            }
        }else if (url.equals(UrlConstant.GETYILEYUANMANAGER)){
            if (isSuccess) {
                LimitSetting limitSetting = (LimitSetting)json;
            }else {
                ToastUtil.show(this,this.getResources().getString(R.string.lianzilianyin_code_1001));
            }
        }else if (url.equals(UrlConstant.SETYILEYUANMANAGER)){

        } else if (UrlConstant.GET_YILEYUAN_RELAX_TIME.equals(url)) {
            if (isSuccess) {
                // The payload is turned into text and parsed as an int, so a non-numeric response
                // throws NumberFormatException here. A value of -1 or 0 only shows a toast.
                int retResult=Integer.parseInt(String.valueOf(json));
                if(retResult==-1){
                    ToastUtil.show(this,this.getResources().getString(R.string.tip_iw_not_within));
                }else if(retResult==0){
                    ToastUtil.show(this,this.getResources().getString(R.string.tip_iw_no_games_times));
                }else {
                    Intent intent = new Intent(this, YiLeYuanWebViewActivity.class);
                    // A positive result is multiplied by 60 before it is passed on. For example,
                    // 15 becomes 900 in the timeToCountDown extra.
                    intent.putExtra("timeToCountDown", retResult * 60);
                    startActivity(intent);
                }
            }else{
                ToastUtil.show(this,this.getResources().getString(R.string.tip_iw_server_error));
            }
        }else if (url.equals("http://client.example/ws/internet.do?action=getSetting&uid={uid}")){
            if (isSuccess) {
                ResponseMsg<List<UrlSetting>> resp = (ResponseMsg<List<UrlSetting>>) json;
                if(resp!=null){
                    final List<UrlSetting> settings = resp.getT();
                    // When the list is null or empty, only a toast is shown and the method returns
                    // before any dialog is built.
                    if(settings==null||settings.isEmpty()){
                        ToastUtil.show(this,getResources().getString(R.string.tip_iw_your_parents_have_not_add_any_website));
                        return;
                    }
                    // Two parallel arrays are filled so that index i holds the name and address of
                    // the same setting. The dialog index which then lines up with both the arrays
                    // and the settings list.
                    int settingLen=settings.size();
                    String[] settingItems=new String[settingLen];
                    final String[] settingItemUrls=new String[settingLen];
                    for(int i=0;i<settingLen;i++){
                        UrlSetting setting=settings.get(i);
                        settingItems[i]=setting.getAddrName();
                        settingItemUrls[i]=setting.getAddrUrl();
                    }
                    final String[] allowUrlNames= settingItems;
                    final String[] allowUrls= settingItemUrls;
                    // The dialog is built on the main thread from the response callback. Tapping
                    // an item is the only path from here to the browser.
                    AlertDialog dialog  = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(getResources().getString(R.string.tip_iw_please_choose_a_page))
                            .setItems(allowUrlNames, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(YiLeYuanActivity.this, BrowserWebViewActivity.class);
                                    // The browser receives every allowed address plus the chosen
                                    // one as the current page. With three settings and a tap on
                                    // the second, ALLOW_URLS holds all three and CUR_URL holds
                                    // settings.get(1)'s address.
                                    intent.putExtra(BrowserWebViewActivity.ALLOW_URLS, allowUrls);
                                    intent.putExtra(BrowserWebViewActivity.CUR_URL,settings.get(which).getAddrUrl());
                                    startActivity(intent);
                                }
                            })
                            .create();
                    dialog.show();
                }
            } else {
                ToastUtil.show(this, this.getResources().getString(R.string.lianzilianyin_code_1001));
            }
        }
    }

}
