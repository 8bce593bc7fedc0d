/*
 * Shows a group's members in a list and adds new members. A click on add reads the phone and
 * nickname fields, requires an 11-character phone and a non-empty nickname, then calls
 * getAddQunUser with the group id from stored data. On success, OnMessageResponse parses the reply
 * as a Qun<QunMember>, replaces list with its members and refreshes QinRenAdapter, which reads
 * list directly.
 */
package com.dordelix.best_learn.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dordelix.best_learn.R;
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

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class QinRenDetailsFragment extends Fragment implements View.OnClickListener,BusinessResponse{

	/**
	 * Static and set by newInstance, so one value is shared by every instance.
	 */
	private static Context mContext;
	View viewGroup;
	ListView lv;
	QinRenAdapter adapter;
	Button  add,delete;
	EditText et_qinrentuan_have_qinren_NAME, et_qinrentuan_have_qinren_ID;
	/**
	 * Backing data for QinRenAdapter; emptied and refilled on each successful add reply.
	 */
	List<QunMember> list = new ArrayList<QunMember>();
	
	public static QinRenDetailsFragment newInstance(Context context){
		QinRenDetailsFragment qrf = new QinRenDetailsFragment();
		mContext = context;
		return qrf;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with a null parent, so the root gets no layout params from the container.
		viewGroup = inflater.inflate(R.layout.qinren_detail_fragment_layout, null);
		lv = (ListView)viewGroup.findViewById(R.id.listview_id);
		adapter = new QinRenAdapter();
		lv.setAdapter(adapter);
		add=(Button)viewGroup.findViewById(R.id.add_qinren);
		delete=(Button)viewGroup.findViewById(R.id.button_delete_qinren);
		setListener();
		return viewGroup;
	}

	private void setListener() {
		// The add and delete buttons get their listeners here.
		add.setOnClickListener(this);
		delete.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_delete_qinren:
			deleteQinRen();
			break;
		case R.id.add_qinren:
			addQunUser();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 删除qinren
	 */
	private void deleteQinRen() {
		delete.setOnClickListener(this);
		TextView phoneTV = (TextView)viewGroup.findViewById(R.id.tv_qinrentuan_have_qinren_ID);
		String phone = phoneTV.getText().toString();
		
		 UserModel mUserModel = new UserModel(getActivity());
	}
	/**
	 * 添加亲人
	 */
	public void addQunUser(){
		et_qinrentuan_have_qinren_ID = (EditText)viewGroup.findViewById(R.id.et_qinrentuan_have_qinren_ID);
		et_qinrentuan_have_qinren_NAME = (EditText)viewGroup.findViewById(R.id.et_qinrentuan_have_qinren_NAME);
		String etPhone = et_qinrentuan_have_qinren_ID.getText().toString();
		// The length must be exactly 11: a 10-character entry shows the toast and sends nothing.
		// Only length is checked, not the characters.
		if(etPhone.length() != 11){
			ToastUtil.show(getActivity(), getResources().getString(R.string.usser_verify_username));
		}else{
			String etNickname =et_qinrentuan_have_qinren_NAME.getText().toString();
			// An empty nickname shows a toast and sends no request.
			if(etNickname.length() ==0){
				ToastUtil.show(getActivity(), getString(R.string.qin_ren_tuan_manager_nickname));
			}else{
				// The group id comes from locally stored data and is sent as a string.
				int qid = DataUtils.getQinRenTuanInfo(getActivity()).getQid();
				// A fresh UserModel is made for each add and registered so its reply reaches
				// OnMessageResponse.
				UserModel um = new UserModel(getActivity());
				um.addResponseListener(this);
				um.getAddQunUser(qid+"",etPhone,etNickname,3+"",null);
			}
		}
		
		
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		System.out.println("url"+url+"json"+json+"isSuccess"+isSuccess);
		String addUrl = "http://client.dordelix.com/ws/qun.do?action=addquser";
		// startsWith lets a URL with extra text after the action still match.
		if(url.startsWith(addUrl)){
			if(isSuccess){
				System.out.println(getActivity().getResources().getString(R.string.tip_resolve)+getActivity().getResources().getString(R.string.tip_success));
				ToastUtil.show(getActivity(), getResources().getString(R.string.qin_ren_tuan_manager_add_qinren_ok));
				// TypeToken keeps the generic type, so the parser can build a Qun of QunMember
				// objects.
				Type type = new TypeToken<Qun<QunMember>>(){}.getType();
				Qun<QunMember> qun = (Qun<QunMember>) JsonUtil.parseObjecta(json.toString(), type);
				// The reply is the group with its members; the list shows them.
				list.clear();
				list.addAll(qun.getQusers());
				adapter.notifyDataSetChanged();
			}else{
				System.out.println(getActivity().getResources().getString(R.string.tip_handle_a_defeate));
				// json can be null on failure, so it is parsed only when present; the toast text
				// is the same either way.
				ResponseData data = json == null ? null : JsonUtil.parseObject(json.toString(), ResponseData.class);
				ToastUtil.show(getActivity(),this.getString(R.string.qin_ren_tuan_manager_add_qinren_fill));
			}
			
			
		}
		
	}
	
	
	/******************************************************************************************************************************
	 * 这是listview的包装类
	 *
	 */
	
	public class QinRenAdapter extends BaseAdapter{
		
		/**
		 * Created when the adapter is built in onCreateView, while the fragment is attached to its
		 * activity.
		 */
		LayoutInflater inflarer = LayoutInflater.from(getActivity());

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoldr holder;
			// A new row inflates its layout and keeps its two TextViews in the tag; a reused row
			// reads them back from the tag instead of looking them up again.
			if(convertView ==null){
				convertView = inflarer.inflate(R.layout.item_qin_ren_details, null);
				holder = new ViewHoldr();
				holder.ph = (TextView)convertView.findViewById(R.id.tv_qinrentuan_have_qinren_ID);
				holder.ni = (TextView)convertView.findViewById(R.id.tv_qinrentuan_have_qinren_NAME);
				convertView.setTag(holder);
			}else{
				holder = (ViewHoldr)convertView.getTag();
			}
			
			QunMember qm = list.get(position);
			// Only members whose rolecode is "3" get their phone and nickname written; the row is
			// returned without setting text for any other member.
			if(String.valueOf(3).equals(qm.getRolecode())){//家长
				holder.ph.setText(qm.getPhone());//phone
				holder.ni.setText(qm.getNickname());//parname
			}
			return convertView;
		}
		class ViewHoldr{
			TextView ph,ni;
		}
		
	}
}
