/*
 * Shows the entertainment-management menu, but only after a group-info request for the current
 * user succeeds. onCreate shows a loading dialog, sends that request and a click-count call, and
 * OnMessageResponse builds the grid once the matching response comes back. The grid has four fixed
 * entries: video and game limits (VoiceGameManagerActivity with key 1 or 2),
 * InternetManagerActivity, and a ReqSetPadUseTimeDialog. On failure the loading dialog stays open
 * with a message and the grid stays empty.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.FuncConstants;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.dialog.ReqSetPadUseTimeDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.widget.FlippingLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class YiLeYuanManagerActivity extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.GridView01)
    private GridView gv;// 显示数据的GridView
    @ViewInject(R.id.tv_title)
    private TextView tv_title;// 标题栏
    @ViewInject(R.id.tv_back)
    private Button tv_back;// 返回按钮
    /** 用户model */
    UserModel userModel;
    /**
     * Built once in onCreate and shared by showLoadingDialog, dismissLoadingDialog and the failure
     * branch of OnMessageResponse.
     */
    private FlippingLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yileyuan_manager);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        tv_title.setText(getResources().getString(R.string.title_spirit_entertainment_manager));
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        User user = DataUtils.getUser(this);
        mLoadingDialog = new FlippingLoadingDialog(this);
        // Title and bottom parts are hidden, and a touch outside closes the dialog.
        mLoadingDialog.hideBottom();
        mLoadingDialog.hideTitle();
        mLoadingDialog.setCanceledOnTouchOutside(true);
        showLoadingDialog(getResources().getString(R.string.tip_loading_data));
        // The uid goes as a string; the reply is handled in OnMessageResponse.
        userModel.getQinRenTuanInfo(user.getUid() + "");
        // 统计家长点击娱乐园管理的次数
        userModel.countClicks(user.getUid(), FuncConstants.YLYGL.getType());
    }

    @OnClick(R.id.tv_back)
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:// 返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示Loading对话框
     * 
     * @param text
     */
    @Override
    public void showLoadingDialog(String text) {
        // A null text keeps whatever text the dialog showed before.
        if (text != null) {
            mLoadingDialog.setText(text);
        }
        mLoadingDialog.show();
    }

    /**
     * 关闭Loading对话框
     */
    public void dismissLoadingDialog() {
        // Dismisses only when the dialog is showing, so calling it twice does nothing.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /*
     * 初始化数据
     */
    private void initData() {
        // The order in which the maps are added fixes the grid positions that the click listener
        // below tests. Reordering the entries means changing its position checks too.
        gv.setNumColumns(2);// 设置每行列数
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();// 存放网格所有数据
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.icon_experience_film_and_television_administration_dis);// 设置影视时间管理图片
        map.put("ItemText", getResources().getString(R.string.tip_spirit_ym_video_manager));// 按序号添加GridItem
        lstImageItem.add(map);
        map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.icon_game_is_management_dis);// 设置游戏时间管理
        map.put("ItemText", getResources().getString(R.string.tip_spirit_ym_game_manager));// 按序号添加GridItem
        lstImageItem.add(map);
        map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.icon__web_management_dis);// 网络管理图片
        map.put("ItemText", getResources().getString(R.string.tip_spirit_ym_website_manager));// 按序号添加GridItem
        lstImageItem.add(map);
        map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.icon_shutdown_management_dis);
        map.put("ItemText", getResources().getString(R.string.tip_spirit_ym_shutdown_manager));// 按序号添加GridItem
        lstImageItem.add(map);
        // The from and to arrays pair up by index: "ItemImage" binds to R.id.ItemImage and
        // "ItemText" to R.id.ItemText.
        SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.item_yileyuan_manager,
                new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
        gv.setAdapter(saImageItems);// 加载适配器
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if (position == 0) {// 影音时间管理
                    intent.setClass(YiLeYuanManagerActivity.this, VoiceGameManagerActivity.class);
                    // VoiceGameManagerActivity reads "key": 1 selects video minutes and 2 selects
                    // game count.
                    intent.putExtra("key", 1);
                    startActivity(intent);
                } else if (position == 1) {// 游戏时间管理
                    intent.setClass(YiLeYuanManagerActivity.this, VoiceGameManagerActivity.class);
                    intent.putExtra("key", 2);
                    startActivity(intent);
                } else if (position == 2) {// 网络管理
                    intent.setClass(YiLeYuanManagerActivity.this, InternetManagerActivity.class);
                    startActivity(intent);
                } else if (position == 3) {// 关机管理
                    // 选择设置时间弹出框
                    ReqSetPadUseTimeDialog dialog = new ReqSetPadUseTimeDialog(YiLeYuanManagerActivity.this);
                    dialog.setTitle(getResources().getString(R.string.tip_spirit_ym_setting_pad_use_time));
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {

        // Matches when the reported url is a prefix of the fixed address template, including the
        // template itself; responses whose url is not such a prefix are ignored.
        if ("http://client.app.example/ws/qun.do?action=getqun&uid={uid}".startsWith(url)) {

            if (isSuccess) {
                // The grid is built only here, so it is filled after a matching successful
                // response.
                dismissLoadingDialog();
                initData();
            } else {
                // On failure the dialog stays open and shows the tip_spirit_qm_need_create_family
                // text instead of closing.
                mLoadingDialog.setText(getResources().getString(R.string.tip_spirit_qm_need_create_family));
                mLoadingDialog.hideTitleOrBottom();
            }
        }
    }
}
