/*
 * Shows the signed-in user's downloaded test papers for one paper type at a time, and lets the
 * user delete a paper, open it to answer, or open the study tips attached to its group. On create,
 * the screen binds its views and asks UserModel for page mPageNum of type mType; every result
 * arrives later in OnMessageResponse, which tells requests apart by their request key. Type 3
 * fills the list with PaperAdapter1, which shows one flat row per paper group. Types 4 and 5 go
 * through parseConsolidatePaperInfoList and PaperAdapter, which show groups with child rows. mType
 * is shared state: tab clicks, delete clicks and response handling all read it, so it decides both
 * what is requested and how the reply is laid out.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ConsolidatePaperInfo;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.pojo.ExamTips;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的试卷
 */
public class DownloadTestParperActivity extends BaseActivity implements BusinessResponse{
    private final static String TAG= DownloadTestParperActivity.class.getSimpleName();

    /**
     * Loaded in initView from DataUtils; delete and download clicks cast its uid to int and send
     * it to the model.
     */
    private User currentUser =null;//当前登录的用户
    private UserModel mUserModel;
    private ProgressDialog dlg;

    private List<ConsolidatePaperInfo> mConsolidatePaperInfoList =new ArrayList<ConsolidatePaperInfo>();//试卷列表

    /**
     * Paper type sent with every list request and delete, and read again when a reply arrives to
     * pick the adapter: 3, 4 or 5 here, set by the three tab buttons, starting at 3.
     */
    private int mType=3;
    /**
     * Page requested each time; nothing shown here changes it, so every request asks for page 1.
     */
    private int mPageNum =1;//当前页的页码

    public static int PAPER_TYPE_KNOWLEDGE_POINT=1;//知识点试卷
    public static int PAPER_TYPE_UNIT=2;//单元试卷
    public static int PAPER_TYPE_SEMESTER=3;//期末预测


    @ViewInject(R.id.lv_result)
    ExpandableListView lv_result;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_back)
    private ImageView tv_back;

    @ViewInject(R.id.tv_knowledege_point_paper)
    private TextView tv_knowledege_point_paper;
    @ViewInject(R.id.tv_unit_paper)
    private TextView tv_unit_paper;
    @ViewInject(R.id.tv_semester_paper)
    private TextView tv_semester_paper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because injection finds the annotated
        // views in this content view.
        setContentView(R.layout.activity_download_test_parper);
        //设置状态栏(沉浸式状态栏)
        StatusBarUtil.setTransparent(this);

        // Binds the @ViewInject fields and routes clicks on the ids listed in @OnClick to
        // viewOnclick; the fields stay null until this runs.
        ViewUtils.inject(this);

        initView();

        // Sends the first list request for the default type 3 and shows the loading dialog until
        // OnMessageResponse dismisses it.
        initData();
    }

    private void initView() {
        if (tv_title != null) {
            tv_title.setText(getResources().getString(R.string.tip_basic_test_downloaded_paper));
        }
        this.currentUser = DataUtils.getUser(mContext);
    }

    private void initData() {
        mUserModel = new UserModel(mContext);
        // Registers this activity so the model's results come back through OnMessageResponse.
        mUserModel.addResponseListener(this);
        mUserModel.getDownloadedPapers2(mType,mPageNum);
        this.showDlg();
    }


    /**
     * Cancels any showing progress dialog and clears the reference, so a later showDlg starts from
     * no dialog and never leaves an older one on screen.
     */
    @Override
    public void dimissDlg() {
        if (this.dlg != null) {
            this.dlg.cancel();
        }
        this.dlg = null;
    }

    @Override
    public void showDlg() {
        this.dimissDlg();
        // Indeterminate and cancelable, so the user can back out of a slow request; dimissDlg runs
        // first so two loading dialogs are never stacked.
        this.dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
    }

    /**
     * Tab switching: each paper tab stores its type in mType and requests that type again. The
     * list is rebuilt only when the reply comes back, and no loading dialog is shown for these
     * requests.
     */
    @OnClick({R.id.tv_back,R.id.tv_knowledege_point_paper,R.id.tv_unit_paper,R.id.tv_semester_paper})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_knowledege_point_paper://知识点
                Log.i(TAG,"======>>>tv_knowledege_point_paper 点击");
                this.mType=3;
                mUserModel.getDownloadedPapers2(mType,mPageNum);
                break;
            case R.id.tv_unit_paper://单元
                Log.i(TAG,"======>>>tv_unit_paper 点击");
                this.mType=4;
                mUserModel.getDownloadedPapers2(mType,mPageNum);
                break;
            case R.id.tv_semester_paper://期末预测
                Log.i(TAG,"======>>>tv_semester_paper 点击");
                this.mType=5;
                mUserModel.getDownloadedPapers2(mType,mPageNum);
                break;

        }
    }



    /**
     * 把每组的第一个秘籍作为试卷项加入该组的试卷列表
     */
    private List<ConsolidatePaperInfo> parseConsolidatePaperInfoList(List<ConsolidatePaperInfo> mConsolidatePaperInfoList){
        // Changes the given groups in place and returns the same list. Each group with at least
        // one tip gets one extra ExamPaper appended, so the tip shows up as a child row after the
        // real papers. For example, papers [P12] with tips [T7 "A"] become [P12, entry named "A"
        // with knowledge id 7]. Calling this twice on the same list appends a second entry.
        for(ConsolidatePaperInfo conP:mConsolidatePaperInfoList){
            if(conP.getTips()!=null && conP.getTips().size()>0){

                ExamTips examTips=conP.getTips().get(0);
                // Only the knowledge id and name are set; getChildView looks at getId() <= 0 to
                // give such rows the tip-viewing button instead of the answering button.
                ExamPaper xp=new ExamPaper();
                xp.setKnowledgeid(examTips.getId());
                xp.setName(examTips.getName());
                conP.getPapers().add(xp);//必须放在paper集合中去，适配方便

            }
        }
        return mConsolidatePaperInfoList;

    }

    @Override
    public void OnMessageResponse(String url, Object ojb, boolean sta) {
        if (sta) {
            // The dialog is dismissed before any branch runs; the delete branches then show it
            // again for the reload they start.
            dimissDlg();
            // Reply to the request keyed by uid and type: it always uses the grouped adapter with
            // tip rows, whatever mType is.
            if ("http://client.dordelix.com/ws/consolidate.do?action=getDownloadedPapers&uid={uid}&type={type}".equals(url)) {
                ResponseMsg<PageBean<ConsolidatePaperInfo>> resp = (ResponseMsg<PageBean<ConsolidatePaperInfo>>) ojb;
                if(resp!=null && resp.getT()!=null && resp.getT().getDataList()!=null && resp.getT().getDataList().size()>0){
                    // Replaces the stored list with the server's page; an empty or missing page
                    // leaves the old adapter on screen and only shows a toast.
                    this.mConsolidatePaperInfoList = resp.getT().getDataList();

                    //填充数据到界面
                    PaperAdapter adapter=new PaperAdapter(parseConsolidatePaperInfoList(mConsolidatePaperInfoList), mContext);
                    lv_result.setAdapter(adapter);

                }else{
                    ToastUtil.show(this, getResources().getString(R.string.tip_oto_consolidate_has_no_paper));
                }

            } else if ("http://client.dordelix.com/ws/consolidate.do?action=getDownloadedPapers&pageNumber={pageNumber}&type={type}".equals(url)) {
                ResponseMsg<PageBean<ConsolidatePaperInfo>> resp = (ResponseMsg<PageBean<ConsolidatePaperInfo>>) ojb;
                if(resp!=null && resp.getT()!=null && resp.getT().getDataList()!=null && resp.getT().getDataList().size()>0){
                    this.mConsolidatePaperInfoList = resp.getT().getDataList();

                    //填充数据到界面
                    switch (mType){
                        case 3: //知识点试卷
                            // Type 3 groups are shown as single rows, with no tip child added.
                            lv_result.setAdapter(new PaperAdapter1(mConsolidatePaperInfoList, mContext));
                                break;
                        case 4://单元
                        case 5://期末预测
                            PaperAdapter adapter1=new PaperAdapter(parseConsolidatePaperInfoList(mConsolidatePaperInfoList), mContext);
                            lv_result.setAdapter(adapter1);
                                break;
                    }


                }else{
                    ToastUtil.show(this, getResources().getString(R.string.tip_oto_consolidate_has_no_paper));
                    // An empty adapter clears the rows of the previously selected type, so they do
                    // not stay under the new tab.
                    lv_result.setAdapter(new PaperAdapter(new ArrayList<ConsolidatePaperInfo>(), mContext));
                }

            } else if ("http://client.dordelix.com/ws/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}".equals(url)) {
                ToastUtil.show(this, getResources().getString(R.string.tip_remove_paper_success));
                mUserModel.getDownloadedPapers((int)currentUser.getUid(), 0);
                showDlg();
            }else if ("http://client.dordelix.com/ws/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}&ptype={ptype}".equals(url)) {
                ToastUtil.show(this, getResources().getString(R.string.tip_remove_paper_success));

                // Re-requests the current type after a delete. Each case leaves mType unchanged. A
                // type other than 3 to 5 sends no request, but the dialog below is still shown.
                switch (this.mType){
                    case 3:
                        this.mType=3;
                        mUserModel.getDownloadedPapers2(mType,mPageNum);
                        break;
                    case 4:
                        this.mType=4;
                        mUserModel.getDownloadedPapers2(mType,mPageNum);
                        break;
                    case 5:
                        this.mType=5;
                        mUserModel.getDownloadedPapers2(mType,mPageNum);
                        break;
                }
                showDlg();
            }
        } else {
            // On failure the dialog is closed and a toast is picked by request key; the list
            // already shown is left as it was.
            this.dimissDlg();
            if ("http://client.dordelix.com/ws/consolidate.do?action=getDownloadedPapers&uid={uid}&type={type}".equals(url)) {
                ToastUtil.show(this, "获取选择列表失败！");
            } else if ("http://client.dordelix.com/ws/consolidate.do?action=getDownloadedPapers&pageNumber={pageNumber}&type={type}".equals(url)) {
                ToastUtil.show(this, "获取选择列表失败！");
            }else if ("http://client.dordelix.com/ws/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}".equals(url)) {
                ToastUtil.show(this, "删除试卷失败！");
            }else if ("http://client.dordelix.com/ws/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}&ptype={ptype}".equals(url)) {
                ToastUtil.show(this, "删除试卷失败！");
            }
        }
    }



    /**
     * 列表项控件缓存
     */
    static class ViewHold {
        TextView tv_examination,tv_check,tv_download;
    }

    /**
     * 一级列表数据 适配器
     *
     */
    private class PaperAdapter extends BaseExpandableListAdapter {

        private List<ConsolidatePaperInfo> sConsolidatePaperInfoList;
        private Context sContext;

        public PaperAdapter(List<ConsolidatePaperInfo> consolidatePaperInfoList, Context context) {
            this.sConsolidatePaperInfoList = consolidatePaperInfoList;
            this.sContext = context;
        }

        @Override
        public int getGroupCount() {
            return sConsolidatePaperInfoList.size()<=0?0: sConsolidatePaperInfoList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A null group or an empty papers list gives 0 children. getPapers() itself is called
            // without a null check.
            return sConsolidatePaperInfoList.get(i)==null || sConsolidatePaperInfoList.get(i).getPapers().size()<=0?0:sConsolidatePaperInfoList.get(i).getPapers().size();
        }

        @Override
        public Object getGroup(int i) {

            return sConsolidatePaperInfoList.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return sConsolidatePaperInfoList.get(i).getPapers().get(i1);
        }

        @Override
        public long getGroupId(int i) {
            // Ids are plain positions and hasStableIds is false, because the list is replaced as a
            // whole on every reload.
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            ViewHold viewHold = null;
            // Inflates only when the list has no recycled view to reuse; otherwise the holder
            // comes from the tag set at inflation.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_knowledge_examination, null);
                viewHold = new ViewHold();
                viewHold.tv_examination = (TextView) view.findViewById(R.id.tv_examination);
                viewHold.tv_check = (TextView) view.findViewById(R.id.tv_check);
                viewHold.tv_download = (TextView) view.findViewById(R.id.tv_download);
                view.setTag(viewHold);
            } else {
                viewHold = (ViewHold) view.getTag();
            }
            final ConsolidatePaperInfo consolidatePaperInfo = sConsolidatePaperInfoList.get(i);

            if (consolidatePaperInfo != null) {
                viewHold.tv_examination.setText(consolidatePaperInfo.getPaperName());
                viewHold.tv_check.setVisibility(View.VISIBLE);
                // The check button is reused as the delete button on group rows; it is made
                // visible here because the same layout is recycled between rows.
                viewHold.tv_check.setText(sContext.getResources().getString(R.string.tip_basic_test_delete));

                //删除
                viewHold.tv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"======>>>viewHold.tv_check删除");
                        // Sends the current mType along with the paper id; when the delete
                        // succeeds, OnMessageResponse reloads the same type.
                        mUserModel.deleteDownloadedPaper2((int) currentUser.getUid(), consolidatePaperInfo.getId(),mType);
                        showDlg();
                    }
                });

                //下载
                viewHold.tv_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"======>>>viewHold.tv_download");
                        mUserModel.downloadPaper((int) currentUser.getUid(), consolidatePaperInfo.getId());
                    }
                });
                // The download listener is attached, but the view is then made invisible, which
                // keeps its space in the row while hiding it from the user.
                viewHold.tv_download.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            ViewHold viewHold = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_knowledge_examination_item, null);
                viewHold = new ViewHold();
                viewHold.tv_examination = (TextView) view.findViewById(R.id.tv_examination);
                viewHold.tv_check = (TextView) view.findViewById(R.id.tv_check);
                viewHold.tv_download = (TextView) view.findViewById(R.id.tv_download);
                view.setTag(viewHold);
            } else {
                viewHold = (ViewHold) view.getTag();
            }

            // The child is read from the adapter's own list at group i, position i1, matching
            // getChildrenCount.
            final ExamPaper examPaper= sConsolidatePaperInfoList.get(i).getPapers().get(i1);
            if(examPaper!=null){
                viewHold.tv_examination.setText(examPaper.getName());

                // Entries whose id is not positive open the tips page for their knowledge id; real
                // papers open the answering page with their paper id.
                if (examPaper.getId() <= 0) {
                    viewHold.tv_check.setText(getText(R.string.title_oto_consolidate_check));
                    viewHold.tv_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "======>>>viewHold.tv_download查看秘籍");
                            Intent intent=new Intent();
                            // WebViewActivity is given a code that selects the page and an id for
                            // that page.
                            intent.putExtra("code","TEST_PAPERS_CHEATS");
                            intent.putExtra("id",examPaper.getKnowledgeid());
                            intent.setClass(sContext,WebViewActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    //做题
                    viewHold.tv_check.setText(getText(R.string.tip_basic_test_do_paper));
                    viewHold.tv_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG,"======>>>viewHold.tv_download做题");
                            Intent intent=new Intent();
                            intent.putExtra("code","dopaper");
                            intent.putExtra("id",examPaper.getId());
                            intent.setClass(sContext,WebViewActivity.class);
                            startActivity(intent);

                        }
                    });
                }

            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Children cannot be selected, so row taps do nothing and only the buttons inside a
            // row start actions.
            return false;
        }
    }


    /**
     * 试卷列表 适配器
     *
     */
    private class ConsolidatePaperAdapter extends BaseAdapter {

        private List<ConsolidatePaperInfo> sConsolidatePaperInfoList;
        private Context sContext;

        public ConsolidatePaperAdapter(List<ConsolidatePaperInfo> consolidatePaperInfoList, Context context) {
            this.sConsolidatePaperInfoList = consolidatePaperInfoList;
            this.sContext = context;
        }

        @Override
        public int getCount() {
            return sConsolidatePaperInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return sConsolidatePaperInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_examination_download, null);
                viewHold = new ViewHold();
                viewHold.tv_examination = (TextView) convertView.findViewById(R.id.tv_examination);
                viewHold.tv_check = (TextView) convertView.findViewById(R.id.tv_check);
                viewHold.tv_download = (TextView) convertView.findViewById(R.id.tv_download);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            final ConsolidatePaperInfo consolidatePaperInfo = sConsolidatePaperInfoList.get(position);
            if (consolidatePaperInfo != null) {
                viewHold.tv_examination.setText(consolidatePaperInfo.getPaperName());

                //删除
                viewHold.tv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"======>>>viewHold.tv_check删除");
                        mUserModel.deleteDownloadedPaper((int) currentUser.getUid(), consolidatePaperInfo.getId());
                        // The dialog stays up until the delete reply arrives, and that reply's
                        // branch then starts a reload.
                        showDlg();
                    }
                });

                //做题
                viewHold.tv_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"======>>>viewHold.tv_download做题");
                        Intent intent=new Intent();
                        intent.putExtra("code","dopaper");
                        intent.putExtra("id",consolidatePaperInfo.getId());
                        intent.setClass(sContext,WebViewActivity.class);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * 一级列表数据 适配器
     *
     */
    private class PaperAdapter1 extends BaseExpandableListAdapter {

        private List<ConsolidatePaperInfo> sConsolidatePaperInfoList;
        private Context sContext;

        public PaperAdapter1(List<ConsolidatePaperInfo> consolidatePaperInfoList, Context context) {
            this.sConsolidatePaperInfoList = consolidatePaperInfoList;
            this.sContext = context;
        }

        @Override
        public int getGroupCount() {
            return sConsolidatePaperInfoList.size()<=0?0: sConsolidatePaperInfoList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            //列表中 已经没有 子列表数据
            return 0;
        }

        @Override
        public Object getGroup(int i) {

            return sConsolidatePaperInfoList.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return 0;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            ViewHold viewHold = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_knowledge_examination, null);
                viewHold = new ViewHold();
                viewHold.tv_examination = (TextView) view.findViewById(R.id.tv_examination);
                viewHold.tv_check = (TextView) view.findViewById(R.id.tv_check);
                viewHold.tv_download = (TextView) view.findViewById(R.id.tv_download);
                view.setTag(viewHold);
            } else {
                viewHold = (ViewHold) view.getTag();
            }
            final ConsolidatePaperInfo consolidatePaperInfo = sConsolidatePaperInfoList.get(i);

            if (consolidatePaperInfo != null) {
                viewHold.tv_examination.setText(consolidatePaperInfo.getPaperName());
                viewHold.tv_check.setVisibility(View.VISIBLE);
                viewHold.tv_check.setText(sContext.getResources().getText(R.string.tip_basic_test_delete));
                //删除试卷
                viewHold.tv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"======>>>viewHold.tv_check删除");
                        // Unlike PaperAdapter, no loading dialog is shown here; the type-aware
                        // delete reply still reloads the list for mType.
                        mUserModel.deleteDownloadedPaper2((int) currentUser.getUid(), consolidatePaperInfo.getId(),mType);
                    }
                });

                //做题
                viewHold.tv_download.setText(getText(R.string.tip_basic_test_do_paper));
                viewHold.tv_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"======>>>viewHold.tv_download做题");
                        Intent intent=new Intent();
                        intent.putExtra("code","dopaper");
                        intent.putExtra("id",consolidatePaperInfo.getId());
                        intent.setClass(sContext,WebViewActivity.class);
                        startActivity(intent);
                    }
                });
            }

            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            // Returns the recycled view unchanged, since getChildrenCount is always 0 and no child
            // rows exist.
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }
    }

}
