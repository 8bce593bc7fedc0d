/*
 * Lets the user add a teacher to a group by phone number and nickname, then shows the group's
 * member list that the server returns. A click on the add button checks both fields, reads the
 * group id from stored data and sends the add request. The request goes through a new user model
 * that reports back to this fragment. OnMessageResponse handles only the add-user URL. On success
 * it parses the reply into a group and replaces the list rows with its members; on failure it
 * shows a toast.
 */
package com.dordelix.best_learn.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.TeacherDeatilsAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Qun;
import com.dordelix.best_learn.pojo.QunMember;
import com.dordelix.best_learn.pojo.ResponseData;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class TeacherDetailsFragment extends Fragment implements View.OnClickListener, BusinessResponse {
    LayoutInflater inflater;
    static Context mcontext;
    View viewGroup;
    ListView lv;
    List<QunMember> listData;
    TeacherDeatilsAdapter adapter;
    Button add;
    EditText etNickname;
    EditText etPhone;

    /**
     * The context goes into a static field, so each call replaces the value for every instance.
     */
    public static TeacherDetailsFragment newInstance(Context context) {
        TeacherDetailsFragment tdf = new TeacherDetailsFragment();
        mcontext = context;
        return tdf;
    }
    @Override 
     public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                        Bundle savedInstanceState) { 
    	viewGroup = inflater.inflate(R.layout.teacher_detail_fragment_layout, null);
    	add=(Button)viewGroup.findViewById(R.id.add_teacher);
    	 lv = (ListView) viewGroup.findViewById(R.id.listv_id);
         // The list starts empty; rows appear only after a successful add reply.
         listData = new ArrayList<QunMember>();
         adapter = new TeacherDeatilsAdapter(getActivity(), listData);
         lv.setAdapter(adapter);
    	setListener();
    	return viewGroup; 
     }
    private void setListener() {
		add.setOnClickListener(this);
	}
    @Override
	public void onClick(View v) {
		// Only the add button is registered with this listener, so any other id falls through.
		switch (v.getId()) {
		case R.id.add_teacher:
			addQunUser();
			break;
		default:
			break;
		}
	}
    
    private void addQunUser() {
    	// Both fields are looked up again on every click instead of once in onCreateView.
    	etPhone = (EditText) viewGroup.findViewById(R.id.et_qinrentuan_have_teacher_ID);
		etNickname = (EditText) viewGroup.findViewById(R.id.et_qinrentuan_have_teacher_NAME);
		String phone = etPhone.getText().toString();
		// Only the length is checked, with no trimming or digit check. A ten-digit entry is
		// refused, while ten digits plus a trailing space pass.
		if(phone.length()!=11){
			ToastUtil.show(getActivity(), getResources().getString(R.string.usser_verify_username));
		}else{
			String nickname=etNickname.getText().toString();
			if (nickname.length()==0) {
				ToastUtil.show(getActivity(), getString(R.string.qin_ren_tuan_manager_nickname));
			}else{
				// The group id comes from the group info stored through DataUtils and is sent as a
				// string.
				int qid=DataUtils.getQinRenTuanInfo(getActivity()).getQid();
				// Each click builds a fresh model and registers this fragment on it, so each
				// request's reply arrives in OnMessageResponse.
				UserModel um = new UserModel(getActivity());
                um.addResponseListener(this);
				um.getAddQunUser(qid+"", phone, nickname,"2", null);
			}
		}
	}
    
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        System.out.println("url" + url + "json" + json + "isSuccess" + isSuccess);
        // A prefix match, so the add-user action is handled whatever query parameters follow it.
        if (url.startsWith("http://client.dordelix.com/ws/qun.do?action=addquser")) {
            if (isSuccess) {
                System.out.println(getActivity().getResources().getString(R.string.tip_handle_a_successful));
                // The anonymous TypeToken subclass keeps the full generic type Qun<QunMember>, so
                // the parser can build QunMember elements.
                Type type = new TypeToken<Qun<QunMember>>() {
                }.getType();
                @SuppressWarnings("unchecked")
                Qun<QunMember> qun = (Qun<QunMember>) JsonUtil.parseObjecta(json.toString(), type);
               
                // The reply is the group with its members; the list shows them.
                listData.clear();
                listData.addAll(qun.getQusers());
                adapter.notifyDataSetChanged();
                ToastUtil.show(getActivity(), getResources().getString(R.string.qin_ren_tuan_manager_add_teacher_ok));
            } else {
                System.out.println(getActivity().getResources().getString(R.string.tip_handle_a_defeate));
                ResponseData data = json == null ? null : JsonUtil.parseObject(json.toString(), ResponseData.class);
                // The toast text is fixed and does not depend on the server's reply.
                ToastUtil.show(getActivity(), getString(R.string.qin_ren_tuan_manager_add_teacher_fill));
            }
        }
    }

}
