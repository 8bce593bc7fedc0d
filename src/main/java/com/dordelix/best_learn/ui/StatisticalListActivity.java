/*
 * Lets the user pick elements of a lesson to apply for. The lesson id comes from the intent (0 if
 * absent). The element list returned for it is shown through StacistiAppointAdapter, which
 * receives handler and reports each check change by position. Apply sends the ids of checked
 * elements, joined with commas, through saveReinforceLessonApply, and a successful save closes the
 * screen.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.StacistiAppointAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StatisticalListActivity extends BaseActivity implements BusinessResponse {
    @ViewInject(R.id.mlv_result) private ListView mlv_result;
    @ViewInject(R.id.tv_apply) private TextView tv_apply;
    @ViewInject(R.id.tv_cancel) private TextView tv_cancel;
    private UserModel userModel;
    private int lessonId = 0;
    private String elements = "";
    private StacistiAppointAdapter stacistiAppointAdapter = null;
    /**
     * Shared by the adapter, the handler and the apply step. It is replaced wholesale when the
     * element list arrives, so positions reported by the adapter index this same list.
     */
    private List<ElementStatisticsCount> elementStatisticsCount = new ArrayList<ElementStatisticsCount>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistical_list);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }
    private void initData() {
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        // lessonId also keys the later save request.
        lessonId = getIntent().getIntExtra("lessonId",0);
        showLoadingDialog();
        userModel.enrollReinforce(lessonId);
    }

    @OnClick({R.id.tv_apply,R.id.tv_cancel})
    public void OnViewClick(View v){
        switch (v.getId()){
            case R.id.tv_apply:
                elements = "";
                // Builds a comma-prefixed string and then drops the first character. For example,
                // checked ids 3 and 7 give ,3,7 and then 3,7. With nothing checked, elements stays
                // empty and is sent as such.
                for(int i=0;i<elementStatisticsCount.size();i++){
                    if(elementStatisticsCount.get(i).getIsChecked())
                        elements = elements + ","+elementStatisticsCount.get(i).getSetCourseComment().getId();
                }
                // drop the leading comma
                if(elements.length() > 0)
                    elements = elements.substring(1);
                Log.e("elementStatisticsCount",elements);

                userModel.saveReinforceLessonApply(lessonId,elements);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    // the adapter reports item check changes: 11111 = checked, 22222 = unchecked
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11111) {
                // msg.obj must be a boxed list position; a position outside the list throws
                // IndexOutOfBoundsException.
                int pos = (Integer) msg.obj;
                elementStatisticsCount.get(pos).setIsChecked(true);
            } else if (msg.what == 22222) {
                int pos = (Integer) msg.obj;
                elementStatisticsCount.get(pos).setIsChecked(false);
            }
        }
    };

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs for every response, matching or not, so the loading dialog from initData never
        // stays open.
        closeLoadingDialog();
        if("http://client.app.example/ws/trainLesson.do?action=getElementByLessinId&lessonId={lessonId}".equals(url)){
            if(isSuccess){
                elementStatisticsCount = (List<ElementStatisticsCount>)json;
                if(!elementStatisticsCount.isEmpty()){
                    for(int i=0;i<elementStatisticsCount.size();i++){
                        // Every element starts unchecked, so apply sends only what the user ticks
                        // on this screen.
                        elementStatisticsCount.get(i).setIsChecked(false);
                    }
                    stacistiAppointAdapter = new StacistiAppointAdapter(this, elementStatisticsCount,handler);
                    mlv_result.setAdapter(stacistiAppointAdapter);
                }else{
                    ToastUtil.show(this,"抱歉,暂无数据!");
                }
            }else{
                ToastUtil.show(this,"获取数据失败!");
            }
        }else if("http://client.app.example/ws/trainLesson.do?action=saveReinforceLessonApply&lessonId={lessonId}&elements={elements}".equals(url)){
            if(isSuccess){
                ToastUtil.show(this,"报名成功!");
                // Leaves only after the server accepts the application.
                finish();
            }else{
                ToastUtil.show(this,"获取数据失败!");
            }
        }
    }
}
