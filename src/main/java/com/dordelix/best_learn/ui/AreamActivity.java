/*
 * Lets the user pick a province, city and district from lists stored in the local database and
 * send the choice to the server. onCreate loads the saved user's current ids and shows their
 * names. Each label click queries the children of the current selection and opens a list dialog,
 * whose DialogOnClick writes back into the three check ids. The submit button sends those ids
 * through UserModel. OnMessageResponse, called back as the registered listener, saves them into
 * the user and then starts a login2 request whose reply refreshes the stored user.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.XUtilsDBManager;
import com.dordelix.best_learn.widget.ToastView;

import java.util.List;

/**
 * 选择区域界面
 *
 */
public class AreamActivity extends BaseActivity implements BusinessResponse{
	String TAG = AreamActivity.class.getSimpleName();
	/**
	 * All three ids use 0 to mean nothing chosen; the submit button and the city and district
	 * pickers test for 0 before they proceed.
	 */
	int checkShengFen = 0;//当前选择省份id
	int checkQuXian = 0;//当前选择区县id
	int checkCitis = 0;//当前选择城市id
	@ViewInject(R.id.aream_shengfen) TextView aream_shengfen;
	@ViewInject(R.id.aream_citis)TextView aream_citis;
	@ViewInject(R.id.aream_xianqu)TextView aream_xianqu;
	DbUtils db;
	UserModel mUserModel;
	User user;

	/**
	 * Hold the rows last shown in each picker dialog; DialogOnClick maps the clicked index back to
	 * an id through these lists, so each must stay in the same order as the names array given to
	 * the dialog.
	 */
	List<ShengFenModel> mShengFenModels;
	List<CitisModel> mCitisModels;
	List<QuXianModel> mQuXianModels;
	@ViewInject(R.id.tv_title)private TextView tv_title;
	/**
	 * Kept apart from the private dialog in BaseActivity; showDialog cancels any earlier one so at
	 * most one is open, and dismissDialog clears it when a server reply arrives.
	 */
	ProgressDialog dlg;
	
	void showDialog(){
		if(dlg != null)dlg.cancel();
		// The last argument is true, so the user can cancel the dialog before the reply arrives.
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.title_spirit_bi_submit_data), true, true);
	}
	
	void dismissDialog(){
		if(dlg != null){
			dlg.cancel();
		}
		dlg = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_aream);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		tv_title.setText(getResources().getString(R.string.title_spirit_bi_area_info));
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		user = DataUtils.getUser(this);
		db = XUtilsDBManager.createDBUtils(this);
		try {
			// The saved ids seed the selection, so submitting without changes resends the current
			// area.
			checkShengFen = user.getProvince().getProvinceid();
			checkCitis = user.getCity().getCityid();
			checkQuXian = user.getArea().getAreaid();
			// Each lookup by id turns a stored id into a display name. The district is optional: a
			// missing district row still shows province and city, while a missing province or city
			// row shows a prompt to set the area instead.
			ShengFenModel mShengFenModel = db.findFirst(Selector.from(ShengFenModel.class).where(WhereBuilder.b("provinceid", "=", user.getProvince().getProvinceid())));
			CitisModel mCitisModel = db.findFirst(Selector.from(CitisModel.class).where(WhereBuilder.b("cityid", "=", user.getCity().getCityid())));
			QuXianModel mQuXianModel =  db.findFirst(Selector.from(QuXianModel.class).where(WhereBuilder.b("areaid", "=", user.getArea().getAreaid())));
			if(mShengFenModel==null||mCitisModel==null){
			    ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_set_area_info)).show();
			}else {
				aream_shengfen.setText(mShengFenModel.getProvincename());
				aream_citis.setText(mCitisModel.getCityname());
			    if(mQuXianModel!=null){
			    	aream_xianqu.setText(mQuXianModel.getAreaname());
			    }
			}
		} catch (DbException e) {
		}
		
	}
	
	@OnClick({R.id.retrun,R.id.aream_btn,R.id.aream_shengfen,R.id.aream_citis,R.id.aream_xianqu})
	public void viewOnClick(View view){
		try {
			switch(view.getId()){
			case R.id.retrun:
				finish();
				break;
			case R.id.aream_btn:
				// Submitting needs a province and a city but not a district, so checkQuXian may be
				// sent as 0.
				if(!isChildRole()){
					if(checkShengFen==0||checkCitis == 0){
						ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_fill_area_info)).show();
						return;
					}
					showDialog();
					mUserModel.upDatePersonAreamInfo(user.getUid(), checkShengFen, checkCitis, checkQuXian);
				} 
				break;
			case R.id.aream_shengfen:
				if(!isChildRole()){
					mShengFenModels = db.findAll(ShengFenModel.class);
					if(mShengFenModels==null||mShengFenModels.size()==0){
						ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_have_no_data)).show();
						return;
					}
					String[] shengfenNames = new String[mShengFenModels.size()];
					for(int i = 0 ; i<mShengFenModels.size();i++){
						shengfenNames[i] = mShengFenModels.get(i).getProvincename();
					}
					// The last argument tells DialogOnClick which level was picked: 1 for
					// province, 2 for city, 3 for district.
					dialogDiQu(getResources().getString(R.string.title_spirit_bi_province), shengfenNames,1);
				}
				break;
			case R.id.aream_citis:
				if(!isChildRole()){
					if(checkShengFen==0){
						ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_choose_province)).show();
						return;
					}
					// Cities are filtered by the chosen province id and districts by the chosen
					// city id; with the guards above and the resets in DialogOnClick this keeps
					// the province, city and district chain consistent.
					mCitisModels = db.findAll(Selector.from(CitisModel.class).where("provinceid", "=", checkShengFen));
					if(mCitisModels==null||mCitisModels.size()==0){
						ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_have_no_data)).show();
						return;
					}
					String[] shengfenNames = new String[mCitisModels.size()];
					for(int i = 0 ; i<mCitisModels.size();i++){
						shengfenNames[i] = mCitisModels.get(i).getCityname();
					}
					dialogDiQu(getResources().getString(R.string.title_spirit_bi_city), shengfenNames,2);
				} 
				break;
			case R.id.aream_xianqu:
				if(!isChildRole()){
					if(checkShengFen==0){
						ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_choose_province)).show();
						return;
					}
					if(checkCitis == 0){
						ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_choose_city)).show();
						return;
					}
					mQuXianModels = db.findAll(Selector.from(QuXianModel.class).where("cityid", "=", checkCitis));
					if(mQuXianModels==null||mQuXianModels.size()==0){
						ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_have_no_data)).show();
						return;
					}
					String[] shengfenNames = new String[mQuXianModels.size()];
					for(int i = 0 ; i<mQuXianModels.size();i++){
						shengfenNames[i] = mQuXianModels.get(i).getAreaname();
					}
					dialogDiQu(getResources().getString(R.string.title_spirit_bi_country), shengfenNames,3);
				}
				break;
			}
		} catch (DbException e) {
			// A DbException from any query is only logged, and no picker dialog is opened.
			Log.e(getClass().getSimpleName(), e.getMessage());
		}
	}
	
	
	/**
	 * The title is the prompt string followed by the level name. The negative button has a null
	 * listener, so cancelling just closes the dialog and leaves the selection unchanged.
	 */
	public void dialogDiQu(String diquName,String diquInfos[],int tag){
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip_submit_choose)+diquName).setIcon(android.R.drawable.ic_dialog_info).
				setItems(diquInfos, new DialogOnClick(tag, diquInfos)).
	    		setNegativeButton(getResources().getString(R.string.tip_cancel), null);
		AlertDialog mAlertDialog = mBuilder.create();
		mAlertDialog.show();
	}
	
	/**
	 * Captures the level tag and the names array so the click handler updates the matching id and
	 * label.
	 */
	class DialogOnClick implements android.content.DialogInterface.OnClickListener{
		
		int tag = 0;
		String diquInfos[];
		public DialogOnClick(int tag,String diquInfos[]){
			this.tag =tag;
			this.diquInfos = diquInfos;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Choosing a different province clears city and district, and a different city clears
			// district, so a stale child never pairs with a new parent; picking the same item
			// again keeps the children. Example: with province 11 and city 1101 chosen, picking
			// province 12 sets checkCitis and checkQuXian to 0 and blanks both labels.
			if(tag==1){
				if(checkShengFen!=mShengFenModels.get(which).getProvinceid()){
					checkQuXian = 0;
					checkCitis = 0;
					mCitisModels = null;
					mQuXianModels =null;
					aream_citis.setText("");
					aream_xianqu.setText("");
				} 
				checkShengFen = mShengFenModels.get(which).getProvinceid();
				aream_shengfen.setText(diquInfos[which]);
			} else if(tag ==2){
				if(checkCitis!=mCitisModels.get(which).getCityid()){
					checkQuXian = 0;
					mQuXianModels =null;
					aream_xianqu.setText("");
				} 
				checkCitis = mCitisModels.get(which).getCityid();
				aream_citis.setText(diquInfos[which]);
			}else if(tag==3){
				checkQuXian = mQuXianModels.get(which).getAreaid();
				aream_xianqu.setText(diquInfos[which]);
			}
		}
		
	}
	
	/**
	 * 判断当前身份是否为孩子角色（角色码为4），是则提示不可修改
	 */
	 public boolean isChildRole(){
			
		// Compares the role code as a string and shows the toast itself, so callers only have to
		// skip their action.
		boolean isTrue = user.getRolecode().equals("4");
		if(isTrue){
			ToastView.makeText(AreamActivity.this, getResources().getString(R.string.title_spirit_bi_not_modify)).show();
		}
		return isTrue;
	}
	 
	 
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Every reply closes the progress dialog, including the reply to the follow-up login2
		// call.
		dismissDialog();
		// The login reply refreshes the stored user only when its code is 1000 and it carries a
		// user. Every other URL is handled as the reply to the area update.
		if(url.startsWith("http://client.example/ws/user.do?action=login2&phone={phone}&password={password}")){
			if(isSuccess){
				ResponseMsg<User> resp =(ResponseMsg<User>) json;
				if(resp!=null&&resp.getT()!=null){
					if(resp.getCode()==1000){
				         User user =  resp.getT();
						 DataUtils.saveUser(user, AreamActivity.this);
				    }
				}
			}
		}else {
			if(isSuccess){
				// Success means the reply's string form equals "true". Only then are the new ids
				// written into the user and saved, and login2 is started with the saved username
				// and password to reload the full user.
				if(json.toString().equals(true+"")){
					user.getCity().setCityid(checkCitis);
					user.getProvince().setProvinceid(checkShengFen);
					user.getArea().setAreaid(checkQuXian);
					 DataUtils.saveUser(user, AreamActivity.this);
					ToastView.makeText(AreamActivity.this, getResources().getString(R.string.tip_submit_success)).show();
					 mUserModel.login2(user.getUsername(), user.getPassword());
				} else{
					ToastView.makeText(AreamActivity.this, getResources().getString(R.string.tip_submit_failure)).show();
				}
			}else {
				ToastView.makeText(AreamActivity.this, getResources().getString(R.string.tip_submit_failure)).show();
			}
		}
	}
}
