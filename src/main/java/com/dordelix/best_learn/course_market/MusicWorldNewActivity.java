/*
 * Shows a paged music list from the server and, on request, the music files already on the SD
 * card, in one pull-to-refresh list driven by MusicWorldAdapter. The text of the right header
 * button doubles as the mode state. In the haveDown mode the list shows server pages and can be
 * pulled in both directions, with adapter flag 1. In the allreturn mode it shows local files,
 * pulling is limited to manual refresh, and the flag is 2. DownFileService is bound in onStart and
 * unbound in onStop; server replies and the service connection may arrive in either order, and the
 * adapter redraws its data only once the service is attached.
 */
package com.dordelix.best_learn.course_market;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.FuncConstants;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.adapter.MusicWorldAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.MusicMode;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.DownFileService;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull listener and as the callback for every UserModel request it sends.
 */
public class MusicWorldNewActivity extends BaseActivity implements OnRefreshListener<ListView>, BusinessResponse {
    @ViewInject(R.id.addAboutChildBehaviorRecordRefresh_lay)
    LinearLayout addRecordRefresh_lay;
    PullToRefreshListView mPullToRefreshListView;
    /**
     * Server page last requested; starts at 1, rises with each pull, and falls again when a
     * request fails or returns a pageCount of 0.
     */
    int page = 1;
    long uid = 0;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    /**
     * Set when the service connects and cleared on disconnect; OnMessageResponse checks for a
     * non-null value to decide whether it may close the loading dialog and redraw.
     */
    DownFileService bindService;
    MusicWorldAdapter musicWorldAdapter;
    UserModel userModel;
    ServiceConnection bindeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 当Activity与Service建立连接时回调该方法
            DownFileService.DownFileBind bind = (DownFileService.DownFileBind) service;
            // 获取Service对象
            bindService = bind.getService();
            // The adapter needs the service before it is redrawn, so data that arrived earlier is
            // shown here rather than in OnMessageResponse. This also closes the loading dialog
            // that a server reply left open while the service was unbound.
            musicWorldAdapter.setBindService(bindService);
            musicWorldAdapter.registerService();
            closeLoadingDialog();
            if (musicWorldAdapter.getMusicModesSize() > 0) {
                musicWorldAdapter.showAdapterDateSouce();
                musicWorldAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 当Activity与Service解除连接时回调该方法
            bindService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_musicworld);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must run before initRefresh and initDate, which use the injected container and
        // header views.
        ViewUtils.inject(this);
        initRefresh();
        initDate();
    }

    public void initRefresh() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the shared pull-to-refresh layout into the injected container and takes the
        // list view from the inflated tree.
        mPullToRefreshListView = (PullToRefreshListView) inflater.inflate(R.layout.common_ptr_list, addRecordRefresh_lay)
                .findViewById(R.id.pull_refresh_list);

        ListView listview = mPullToRefreshListView.getRefreshableView();// 获取ListView对象
        listview.setDivider(getResources().getDrawable(R.drawable.img_music_divi));
        listview.setCacheColorHint(0);
        listview.setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(this);
        listview.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        musicWorldAdapter = new MusicWorldAdapter(this, listview);
        listview.setAdapter(musicWorldAdapter);
    }

    @OnClick({R.id.btn_left, R.id.tv_right})
    public void viewClick(View view) {
        switch (view.getId()) {
        case R.id.btn_left:// 头部左边按钮
            // In server mode the back arrow leaves the screen. In downloaded-files mode it returns
            // to the server list, following the same steps as onBackPressed.
            if (tv_right.getText().toString().equals(getResources().getString(R.string.haveDown))) {
                this.finish();
            } else if (tv_right.getText().toString().equals(getResources().getString(R.string.allreturn))) {
                musicWorldAdapter.flag = 1;
                tv_right.setText(getResources().getString(R.string.haveDown));
                mPullToRefreshListView.setMode(Mode.BOTH);
            }
            musicWorldAdapter.showAdapterDateSouce();
            musicWorldAdapter.notifyDataSetChanged();
            break;
        case R.id.tv_right:// 头部右边按钮
            if (tv_right.getText().toString().equals(getResources().getString(R.string.haveDown))) {
                // Without a mounted card no local list can be read, so the mode stays unchanged.
                if (!FileUtils.isSdcardExist()) {
                    ToastUtil.show(this, getResources().getString(R.string.tip_cannot_check_memory_card_cannot_get_local_data));
                    return;
                }
                List<MusicMode> musicModes = new ArrayList<MusicMode>();
                // Fills the given list with the music entries found on the card and hands the
                // result to the adapter as the downloaded list.
                musicModes = FileUtils.getMusicDirInfors(musicModes);
                musicWorldAdapter.addHaveDownMusicListModes(musicModes);
                tv_right.setText(getResources().getString(R.string.allreturn));
                // Local files are not paged, so pulling is restricted, and onRefresh ignores pulls
                // while flag is 2.
                mPullToRefreshListView.setMode(Mode.MANUAL_REFRESH_ONLY);
                musicWorldAdapter.flag = 2;
            } else if (tv_right.getText().toString().equals(getResources().getString(R.string.allreturn))) {
                musicWorldAdapter.flag = 1;
                tv_right.setText(getResources().getString(R.string.haveDown));
                mPullToRefreshListView.setMode(Mode.BOTH);
            }
            musicWorldAdapter.showAdapterDateSouce();
            musicWorldAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same two-mode rule as the header back arrow.
        if (tv_right.getText().toString().equals(getResources().getString(R.string.haveDown))) {
            this.finish();
        } else if (tv_right.getText().toString().equals(getResources().getString(R.string.allreturn))) {
            musicWorldAdapter.flag = 1;
            tv_right.setText(getResources().getString(R.string.haveDown));
            mPullToRefreshListView.setMode(Mode.BOTH);
        }
        musicWorldAdapter.showAdapterDateSouce();
        musicWorldAdapter.notifyDataSetChanged();
    }

    public void initDate() {
        // Sets the header, then records one usage click for this feature under the stored user's
        // id, so a stored user must exist.
        tv_title.setText("音乐世界");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("已下载");
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        User user = DataUtils.getUser(this);
        uid = user.getUid();
        userModel.countClicks(uid, FuncConstants.YYSJ.getType());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent downFileServet = new Intent(this, DownFileService.class);
        // Binding runs on every start and is undone in onStop, so the adapter receives a fresh
        // service reference each time the screen comes back.
        bindService(downFileServet, bindeServiceConnection, Context.BIND_AUTO_CREATE);
        // Only an empty server-mode list triggers the first page load. Returning with data already
        // loaded, or while in local mode, sends no request.
        if (musicWorldAdapter.flag == 1 && musicWorldAdapter.getCount() == 0) {
            showLoadingDialog();
            userModel.musicWorldGet(page);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(bindeServiceConnection);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both pull directions request the next page; in local mode a pull does nothing.
        if (musicWorldAdapter.flag == 1) {
            page++;
            userModel.musicWorldGet(page);
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Ends the pull animation for every reply, whatever its URL.
        mPullToRefreshListView.onRefreshComplete();
        // While the service is unbound the dialog stays up, and onServiceConnected closes it
        // later.
        if (bindService != null) {
            closeLoadingDialog();
        }
        // Matched by prefix, because the request URL carries the page number.
        if (url.startsWith(UrlConstant.MUSICWORLD)) {
            if (isSuccess) {
                List<MusicMode> MusicModes = null;
                PageBean<MusicMode> pMusicModes = (PageBean<MusicMode>) json;
                if (pMusicModes != null) {
                    MusicModes = pMusicModes.getDataList();
                    if (MusicModes == null || MusicModes.size() == 0) {
                        ToastUtil.show(this, "已经没有更多数据");
                        // An empty page ends paging. Pulling stays off until a mode switch back to
                        // the server list sets the mode to BOTH again.
                        mPullToRefreshListView.setMode(Mode.DISABLED);
                        return;
                    } else {
                        int pageCount = pMusicModes.getPageCount();
                        if (pageCount == 0) {
                            // 请求分页超出了可以请求的分页数
                            page--;
                        }
                    }

                }
                if (!ToolsKit.isEmpty(MusicModes) && MusicModes.size() > 0) {
                    musicWorldAdapter.addMusiceListModes(MusicModes);
                    // Without the service the rows are only stored in the adapter;
                    // onServiceConnected shows them once it connects.
                    if (bindService != null) {
                        musicWorldAdapter.showAdapterDateSouce();
                        musicWorldAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Rolls the page back so the next pull asks for the same page again. For example,
                // a failed page 3 leaves page at 2, and the next pull requests 3. Page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                // On failure the reply object is a BasicData, and its message is shown when
                // present.
                BasicData mBasicDatas = (BasicData) json;
                if (mBasicDatas != null) {
                    ToastView.makeText(this, mBasicDatas.getMsg()).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the media player held by AudioUtils when the screen is destroyed.
        AudioUtils.killMediaPlayer();
    }

}
