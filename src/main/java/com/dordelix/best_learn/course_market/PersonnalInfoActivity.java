/*
 * Shows and edits the signed-in user's profile. It loads the profile through UserModel and fills
 * the account, name, grade and region fields, plus the child's fields for a parent. Grade,
 * province, city and district are picked from list dialogs; the region lists come from a local
 * database, and the chosen ids are kept in the check* fields until the save click posts them. Each
 * region level needs the level above it, and changing a higher level clears the ones below. The
 * large avatar is downloaded on start, and a new avatar from the camera or a cropped gallery image
 * is shown and uploaded. Server replies come back through OnMessageResponse, which matches the
 * request URL.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.dialog.ChangePhotosUtils;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.SystemPicUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.util.XUtilsDBManager;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.ToastView;

import java.io.File;
import java.util.List;

/**
 * 家长界面和学生修改个人信息界面
 */
public class PersonnalInfoActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

    /**
     * Holds the photo path from ChangePhotosUtils after a camera result, then the path of the
     * compressed copy; it is set to null after every camera result.
     */
    String mCameraImagePath = "";
    /**
     * Created in initData with this activity as its listener, so getMineData and postMineData
     * replies arrive in OnMessageResponse.
     */
    UserModel mUserModel = null;
    /**
     * Cached logged-in user, read in initData; its uid and invite uid are sent on load and on
     * save.
     */
    User mUser;
    /**
     * Each list is loaded when its picker opens, and the names array is built in the same order,
     * so DialogOnClick can use the dialog's index to look up the matching row.
     */
    List<ShengFenModel> mShengFenModels;
    List<CitisModel> mCitisModels;
    List<QuXianModel> mQuXianModels;

    RelativeLayout rl_grade, rl_province, rl_city, rl_xianqu;
    private LinearLayout ll_children_info;
    private TextView tv_children_info;
    TextView tv_account;
    TextView tv_name;
    RelativeLayout rl_avatar;
    EditText et_children_name;   // 孩子的姓名
    EditText et_children_num; // 孩子的号码
    EditText et_children_psw; // 孩子的密码

    // 将选择的年纪传给这个值
    int checkShengFen = 0; // 选择的省份
    /**
     * With checkShengFen above, these hold the selected region ids, and 0 means nothing chosen.
     * The city picker refuses to open while the province is 0, and the district picker refuses
     * while the province or the city is 0.
     */
    int checkQuXian = 0; // 选择的县区
    int checkCitis = 0; // 选择的城市
    /**
     * Grade as a 1-based index: showYearDialog stores which + 1, so picking the third entry stores
     * 3. initMineData loads it from the profile's gradeid.
     */
    int checkYear = 0; // 年纪

    /**
     * Opened at the end of initData; the region pickers query it for ShengFenModel, CitisModel and
     * QuXianModel rows.
     */
    DbUtils db;
    EditText et_choose_grade, et_choose_province, et_choose_city, et_choose_xianqu;

    /**
     * Static, so the value outlives this instance. It is set only when an avatar download
     * succeeds, and read when a later download reports the file is already complete.
     */
    static String headFilePath = "";
    private CircleImageView avatar;
    /**
     * Set from the cached user in downHeadImg; used as the uid for avatar uploads.
     */
    int uid = 0;


    /**
     * Receives the message that OnMessageResponse posts for the QR-code reply, tagged with
     * SIGIN_DATAIL_CODE in arg1; handleMessage reads only arg1.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int arg1 = msg.arg1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_personal_info);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private ImageButton btn_left;
    private TextView tv_right;
    /**
     * Put in Message.arg1 so the handler can tell the QR-code reply apart.
     */
    private static final int SIGIN_DATAIL_CODE = 1123445; // 二维码界面的code

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * Finds the views and sets this activity as their click listener. Each picker row and its edit
     * field are both registered, so tapping either one opens the same dialog.
     */
    private void initView() {

        tv_children_info = (TextView) findViewById(R.id.tv_children_info);
        ll_children_info = (LinearLayout) findViewById(R.id.ll_children_info);
        rl_grade = (RelativeLayout) findViewById(R.id.rl_grade);
        rl_grade.setOnClickListener(this);

        rl_province = (RelativeLayout) findViewById(R.id.rl_province);
        rl_province.setOnClickListener(this);
        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        rl_city.setOnClickListener(this);
        rl_xianqu = (RelativeLayout) findViewById(R.id.rl_xianqu);
        rl_xianqu.setOnClickListener(this);


        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_name = (TextView) findViewById(R.id.tv_name);

        et_children_name = (EditText) findViewById(R.id.et_children_name);
        et_children_num = (EditText) findViewById(R.id.et_children_num);
        et_children_psw = (EditText) findViewById(R.id.et_children_psw);

        et_choose_grade = (EditText) findViewById(R.id.et_choose_grade);
        et_choose_province = (EditText) findViewById(R.id.et_choose_province);
        et_choose_city = (EditText) findViewById(R.id.et_choose_city);
        et_choose_xianqu = (EditText) findViewById(R.id.et_choose_xianqu);

        rl_avatar = (RelativeLayout) findViewById(R.id.rl_avatar);

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        avatar = (CircleImageView) findViewById(R.id.avatar);

        tv_title.setText("个人资料");
        tv_right.setVisibility(View.VISIBLE);

        if (rl_avatar != null) {
            rl_avatar.setOnClickListener(this);
        }

        btn_left.setOnClickListener(this);
        avatar.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        et_choose_grade.setOnClickListener(this);
        et_choose_province.setOnClickListener(this);
        et_choose_city.setOnClickListener(this);
        et_choose_xianqu.setOnClickListener(this);

    }


    /**
     * 初始化头信息
     */
    private void initHeaderUI() {
        // Returns without change when no user is cached; otherwise ImageLoader draws the cached
        // avatar URL into the round image view.
        User user = DataUtils.getUser(mContext);
        if (user == null) {
            return;
        }
        String headUrl = user.getAvatar();
        ImageLoader.getInstance().displayImage(headUrl, avatar);
    }

    /**
     * The loading dialog shown here is closed in OnMessageResponse. mUser must be non-null, since
     * getUid is called on it without a check. The database handle is opened last, so the region
     * pickers need initData to have finished.
     */
    private void initData() {
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        mUser = DataUtils.getUser(this);
        showLoadingDialog();
        mUserModel.getMineData(String.valueOf(mUser.getUid()));
        initHeaderUI(); // 显示头像
        // Starts the large-avatar download; when it finishes, the image drawn by initHeaderUI is
        // replaced.
        downHeadImg();
        db = XUtilsDBManager.createDBUtils(this);
    }


    @Override
    public void onClick(View v) {
        // Row and field ids for the same setting share one case. The empty rl_province and rl_city
        // blocks fall through into the field cases below.
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.rl_avatar: {
                // On API 23 and above the storage and camera permissions are requested at runtime.
                // changePhotos runs right after the request is made, without waiting for the
                // user's answer.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    int REQUEST_EXTERNAL_STORAGE = 11;
                    String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                    if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        this.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    }
                    // From API 24, sets a VM policy built with no detections, which replaces the
                    // process policy. VM-level StrictMode checks are then off for whatever
                    // changePhotos launches.
                    if (Build.VERSION.SDK_INT >= 24) {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                    }
                    ChangePhotosUtils.changePhotos(this);
                } else {
                    ChangePhotosUtils.changePhotos(this);
                }

                break;
            }
            // 选择年级
            case R.id.rl_grade:
            case R.id.et_choose_grade: {
                showYearDialog();

                break;
            }
            case R.id.rl_province: {
            }
            case R.id.et_choose_province: {
                try {
                    // Reads every province. If the read throws DbException, the catch block
                    // swallows it and no dialog or toast appears.
                    mShengFenModels = db.findAll(ShengFenModel.class);
                    if (mShengFenModels == null || mShengFenModels.size() == 0) {
                        ToastView.makeText(PersonnalInfoActivity.this, getResources().getString(R.string.title_spirit_bi_have_no_data)).show();
                    } else {
                        String shengfenNames[] = new String[mShengFenModels.size()];
                        for (int i = 0; i < mShengFenModels.size(); i++) {
                            shengfenNames[i] = mShengFenModels.get(i).getProvincename();
                        }
                        // Tag 1 tells DialogOnClick that this selection is a province.
                        dialogDiQu(getResources().getString(R.string.title_spirit_bi_province), shengfenNames, 1);
                    }
                } catch (DbException e) {
                }

                break;
            }
            case R.id.rl_city: {

            }
            case R.id.et_choose_city: {

                // A province must be chosen first, because cities are filtered by its id.
                if (checkShengFen == 0) {
                    ToastView.makeText(PersonnalInfoActivity.this, getResources().getString(R.string.title_spirit_bi_choose_province)).show();
                    break;
                }

                try {
                    // Only the cities whose provinceid equals the chosen province are listed; tag
                    // 2 marks them as cities.
                    mCitisModels = db.findAll(Selector.from(CitisModel.class).where("provinceid", "=", checkShengFen));
                    if (mCitisModels == null || mCitisModels.size() == 0) {
                        ToastView.makeText(PersonnalInfoActivity.this, getResources().getString(R.string.title_spirit_bi_have_no_data)).show();
                    } else {
                        String shengfenNames[] = new String[mCitisModels.size()];
                        for (int i = 0; i < mCitisModels.size(); i++) {
                            shengfenNames[i] = mCitisModels.get(i).getCityname();
                        }
                        dialogDiQu(getResources().getString(R.string.title_spirit_bi_city), shengfenNames, 2);
                    }
                } catch (DbException e) {
                }

                break;
            }
            case R.id.rl_xianqu:
            case R.id.et_choose_xianqu: {

                // A district needs both a province and a city, checked in that order, so the first
                // missing level is the one the toast names.
                if (checkShengFen == 0) {
                    ToastView.makeText(PersonnalInfoActivity.this, getResources().getString(R.string.title_spirit_bi_choose_province)).show();
                    break;
                }
                if (checkCitis == 0) {
                    ToastView.makeText(PersonnalInfoActivity.this, getResources().getString(R.string.title_spirit_bi_choose_city)).show();
                    break;
                }

                try {
                    // Districts are filtered by the chosen city's id and shown with tag 3.
                    mQuXianModels = db.findAll(Selector.from(QuXianModel.class).where("cityid", "=", checkCitis));
                    if (mQuXianModels == null || mQuXianModels.size() == 0) {
                        ToastView.makeText(PersonnalInfoActivity.this, getResources().getString(R.string.title_spirit_bi_have_no_data)).show();
                    } else {
                        String shengfenNames[] = new String[mQuXianModels.size()];
                        for (int i = 0; i < mQuXianModels.size(); i++) {
                            shengfenNames[i] = mQuXianModels.get(i).getAreaname();
                        }
                        dialogDiQu(getResources().getString(R.string.title_spirit_bi_country), shengfenNames, 3);
                    }
                } catch (DbException e) {
                }

                break;
            }
            case R.id.btn_left: {// 返回
                PersonnalInfoActivity.this.finish();
                break;
            }

            // Sends the child name, the uid, the four selected ids, the invite uid and rolecode.
            // rolecode is set only by initMineData, so this uses the role from the last profile
            // load.
            case R.id.tv_right: {

                // 将年级 ,省, 市, 县区的对应的值传过去
                String childrenName = et_children_name.getText().toString().trim();
                // 修改孩子信息.
                mUserModel.postMineData(childrenName, mUser.getUid(), checkShengFen, checkCitis, checkQuXian, checkYear, String.valueOf(mUser.getInvite_uid()), rolecode);

                break;
            }


        }

    }


    /**
     * 年纪选择对话框
     */
    private void showYearDialog() {
        // The position in grade_arrays decides the stored grade: the first entry gives checkYear 1
        // and the sixth gives 6.
        final String yearArray[] = getResources().getStringArray(R.array.grade_arrays);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(PersonnalInfoActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle(getResources().getString(R.string.tip_submit_choose_year)).setIcon(android.R.drawable.ic_dialog_info).setItems(yearArray, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkYear = which + 1;
                et_choose_grade.setText(yearArray[which]);
            }

        }).setNegativeButton(getResources().getString(R.string.tip_cancel), null);
        AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }


    /**
     * The title is the shared prefix string plus diquName. The click handler gets the tag and the
     * names array, so one dialog builder serves all three region levels.
     */
    public void dialogDiQu(String diquName, String diquInfos[], int tag) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(PersonnalInfoActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle(getResources().getString(R.string.tip_submit_choose) + diquName).setIcon(android.R.drawable.ic_dialog_info).setItems(diquInfos, new DialogOnClick(tag, diquInfos)).setNegativeButton(getResources().getString(R.string.tip_cancel), null);
        AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }

    /**
     * Every reply closes the loading dialog first. The QR-code branch tests whether that fixed
     * address ends with url; the other two branches need an exact match.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        if ("http://client.app-server.example/ws/user.do?action=getQrCode&type=1".endsWith(url)) {// 头像二维码
            if (isSuccess) {
                Message msg = Message.obtain();
                msg.arg1 = SIGIN_DATAIL_CODE;
                msg.obj = json;
                handler.sendMessage(msg);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        } else if ("http://client.app-server.example/ws/user.do?action=getParentAndChildInfo&uid={uid}".equals(url)) { // 请求该用户的数据
            if (isSuccess) {
                // On success the profile reply's payload is a User, and it fills the form.
                User user = (User) json;
                initMineData(user);
            } else {
                ToastUtil.show(this, "获取数据失败!");
            }

        } else if (UrlConstant.POST_MINE_DATA.equals(url)) { // 修改用户的数据
            if (isSuccess) {
                ToastUtil.show(this, "保存成功!");
                // The save reply carries a string. If it is non-empty it is shown in the
                // red-flower dialog, which closes the activity when confirmed; if it is empty the
                // activity finishes at once.
                ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
                if (!TextUtils.isEmpty(responseMsg.getT())) {
                    showRedFlowerDialog(PersonnalInfoActivity.this, responseMsg.getT());
                } else {
                    finish();
                }
            } else {
                ToastUtil.show(this, "保存失败!");
            }

        }

    }

    /**
     * 收到红花的对话框
     *
     * @param context
     */
    private void showRedFlowerDialog(final PersonnalInfoActivity context, String paramString) {
        // Builds a dialog from a custom layout with zero padding. Touching outside does not close
        // it; that setting does not cover the back key. The OK button dismisses the dialog and
        // finishes the passed activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_flower, null);

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        TextView tv_get_flower = (TextView) view.findViewById(R.id.tv_get_flower);

        tv_get_flower.setText(paramString);

        final AlertDialog dialog = builder.create();

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });

        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    /**
     * rolecode = 3 家长， 4 学生
     *
     * @param user
     */
    private void initMineData(User user) {
        // 是否有孩子信息 rolecode == 4 是孩子, 否则
        rolecode = user.getRolecode();
        // Role "4" hides the child section and loads the user's own grade. Role "3" fills the
        // child's name, number and grade from getChildOrFather. For any other role only the
        // account and region fields below are filled.
        if (rolecode.equals("4")) { // 如果不是家长身份, 则不需要孩子信息
            tv_children_info.setVisibility(View.GONE); // 隐藏孩子的基本信息
            ll_children_info.setVisibility(View.GONE);
            tv_account.setText(user.getUsername());  // 账号不能修改
            tv_name.setText(user.getPetName()); // 自己的名字
            // 自己当前年级
            checkYear = user.getGradeid();
            // Grade ids 1 to 6 get fixed labels. Any other positive id leaves the field as it was,
            // and 0 or below clears it. checkYear takes the raw id in every case.
            if (user.getGradeid() > 0) {
                switch (user.getGradeid()) {
                    case 1: {
                        et_choose_grade.setText("一年级");
                        break;
                    }
                    case 2: {
                        et_choose_grade.setText("二年级");
                        break;
                    }
                    case 3: {
                        et_choose_grade.setText("三年级");
                        break;
                    }
                    case 4: {
                        et_choose_grade.setText("四年级");
                        break;
                    }
                    case 5: {
                        et_choose_grade.setText("五年级");
                        break;
                    }
                    case 6: {
                        et_choose_grade.setText("六年级");
                        break;
                    }
                    default:
                        break;
                }
            } else {
                et_choose_grade.setText("");
            }
        } else if (rolecode.equals("3")) { // 家长时
            tv_account.setText(user.getUsername());
            tv_name.setText(user.getPetName());
            et_children_name.setText(user.getChildOrFather().getPetName());
            // Moves the cursor to the end of the prefilled child name.
            et_children_name.setSelection(user.getChildOrFather().getPetName().length());
            et_children_num.setText(user.getChildOrFather().getUsername());
            // The password box is filled with a fixed string, not a value from the profile.
            et_children_psw.setText("123456");
            // 孩子当前年级
            checkYear = user.getChildOrFather().getGradeid();
            if (user.getChildOrFather().getGradeid() > 0) {
                switch (user.getChildOrFather().getGradeid()) {
                    case 1: {
                        et_choose_grade.setText("一年级");
                        break;
                    }
                    case 2: {
                        et_choose_grade.setText("二年级");
                        break;
                    }
                    case 3: {
                        et_choose_grade.setText("三年级");
                        break;
                    }
                    case 4: {
                        et_choose_grade.setText("四年级");
                        break;
                    }
                    case 5: {
                        et_choose_grade.setText("五年级");
                        break;
                    }
                    case 6: {
                        et_choose_grade.setText("六年级");
                        break;
                    }

                    default:
                        break;
                }
            } else {
                et_choose_grade.setText("");
            }

        }

        // 省份
        et_choose_province.setText(user.getProvince().getProvincename());
        // Loading the ids here lets the city and district pickers open without picking the
        // province again. The three levels are set together, so no reset from DialogOnClick is
        // needed.
        checkShengFen = user.getProvince().getProvinceid();

        // 城市
        et_choose_city.setText(user.getCity().getCityname());
        checkCitis = user.getCity().getCityid();

        // 县区
        et_choose_xianqu.setText(user.getArea().getAreaname());
        checkQuXian = user.getArea().getAreaid();
    }

    /**
     * 下载用户头像大图
     */
    public void downHeadImg() {
        // Downloads into the final path plus ".bak", with resume on and auto-rename off. On
        // success the file is renamed to the final path, which is recorded in headFilePath and
        // decoded into avatar.
        User user = DataUtils.getUser(this);
        //获取登录用户的uid,作为个人头像的名字
        uid = (int) user.getUid();
        String headUrl = FileUtils.getFaceImageUrl(uid, "o");
        HttpUtils http = new HttpUtils();
        //第一个参数：下载的url
        //第二个参数：下载好的头像的路径
        //第三个参数：设置支持断点下载
        //第四个参数：不自动重命名
        http.download(headUrl, FileUtils.getFaceImage(uid, "o") + ".bak", true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
            }

            //下载进度
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Percent as a float ratio; for example, 512 of 2048 bytes gives 25.
                int p = (int) (((float) current / total) * 100);
            }

            /**
             * 设置头像下载成功时的回调函数
             * @param responseInfo
             */
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File ff = responseInfo.result;
                File newFIle = new File(FileUtils.getFaceImage(uid, "o"));
                ff.renameTo(newFIle);
                headFilePath = newFIle.getAbsolutePath();
                // Decodes from the final path, so the bitmap comes from the renamed file.
                Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getFaceImage(uid, "o"));

                avatar.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only the library's "already downloaded" message is handled. It redraws from
                // headFilePath, which a successful download earlier in this process must have set.
                if (msg.equals("maybe the file has downloaded completely")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(headFilePath);
                    avatar.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 上传用户头像方法
     *
     * @param uid     上传的uid
     * @param imgPath 图片的路径
     */
    public void upImg(int uid, String imgPath) {
        // With no network it only shows a toast. Otherwise it posts the uid and the image file as
        // multipart fields to UPHEADIMGURL.
        if (!ToolsValidate.hasInternetConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
        } else {
            RequestParams params = new RequestParams();
            User currentUser = DataUtils.getUser(this);
            if (currentUser != null) {
                // The auth header is built only when a user is cached: "username:password" is
                // encoded through Authcode. With no cached user the request is sent without it.
                String authHeaderValue = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), "AUTHCODE_KEY_PLACEHOLDER");
                params.addHeader("auth", authHeaderValue);
            }
            params.addBodyParameter("uid", String.valueOf(uid));
            params.addBodyParameter("imgFile", new File(imgPath));

            HttpUtils http = new HttpUtils();

            http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPHEADIMGURL, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Integer percent of upload progress; for example, 300 of 1200 bytes gives
                        // 25.
                        int p = (int) (current * 100 / total);
                        Log.i("onLoading", "" + p);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ToastUtil.show(PersonnalInfoActivity.this, getResources().getString(R.string.title_spirit_bi_upload_success));
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.i("onFailure", "" + msg);
                    // A message containing both "401" and that marker text shows the re-login
                    // prompt; any other message is shown as it is.
                    if (msg != null && msg.contains("401") && msg.contains("Android Toast")) {
                        ToastUtil.show(PersonnalInfoActivity.this, getResources().getString(R.string.please_login_again));
                    } else {
                        ToastUtil.show(PersonnalInfoActivity.this, msg);
                    }
                }
            });

        }
    }

    String rolecode;

    /**
     * Request code 0 is a gallery pick, 1 a camera shot and 2 a crop result with the image path in
     * the "path" extra.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相册的回调
            case 0: {
                if (data != null && resultCode == RESULT_OK) {
                    if (data.getData() != null) {
                        // The gallery branch needs both data and RESULT_OK, and stops early if
                        // there is no SD card. The resolved path is passed to
                        // PhotoUtils.cropPhoto; the image is not uploaded directly.
                        if (!FileUtils.isSdcardExist()) {
                            ToastUtil.show(PersonnalInfoActivity.this, getResources().getString(R.string.tip_hf_ft_sdcard_not_use));
                            return;
                        }
                        Uri headUri = data.getData();
                        String headPath = SystemPicUtils.getPicPathFrom(PersonnalInfoActivity.this, headUri);
                        if (headPath != null) {
                            PhotoUtils.cropPhoto(this, PersonnalInfoActivity.this, headPath);// 裁剪图片
                        } else {
                            ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_pic_failure));
                        }
                    }
                }
                break;
            }
            //拍照返回
            case 1: {
                if (resultCode == RESULT_OK) {
                    // The camera path is read from ChangePhotosUtils' static field. The photo is
                    // compressed using the screen width and factor 2, saved, and decoded. If
                    // decoding fails a toast is shown; otherwise a copy of the bitmap is displayed
                    // and the saved file is uploaded.
                    mCameraImagePath = ChangePhotosUtils.mCameraImagePath;
                    if (mCameraImagePath != null) {
                        //初始化图片大小
                        DisplayMetrics metric = new DisplayMetrics();
                        this.getWindowManager().getDefaultDisplay().getMetrics(metric);//从系统中获取显示当前屏幕的参数
                        mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(metric.widthPixels, mCameraImagePath, 2));
                        Bitmap bitmap = BitmapFactory.decodeFile(mCameraImagePath);
                        if (bitmap == null) {
                            ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                        } else {
                            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            avatar.setImageBitmap(newBitmap);
                            upImg(uid, mCameraImagePath);
                        }
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                    }
                }
                // Cleared after every camera result, including a cancelled one, so a later result
                // cannot reuse an old path.
                mCameraImagePath = null;
                break;
            }
            //返回裁剪后的图片
            case 2: {
                if (resultCode == RESULT_OK) {
                    String headPath = data.getStringExtra("path");
                    if (headPath != null) {// 裁剪图片回调
                        // The cropped file is loaded, and a copy of the bitmap is drawn before the
                        // same path is uploaded under uid.
                        Bitmap bitmap = PhotoUtils.getBitmapFromFile(headPath);
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        avatar.setImageBitmap(newBitmap);
                        upImg(uid, headPath);
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                    }
                }

                break;
            }
        }
    }


    /**
     * Maps a dialog index back to the row in the list that was loaded for that dialog. Tag 1 is a
     * province, 2 a city, 3 a district. For example, with province 10 and city 101 chosen, picking
     * province 20 sets the city and district to 0, so the district picker then asks for a city.
     */
    class DialogOnClick implements DialogInterface.OnClickListener {

        int tag;
        String diquInfos[];

        public DialogOnClick(int tag, String diquInfos[]) {
            this.tag = tag;
            this.diquInfos = diquInfos;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (tag == 1) {
                // The old id is compared before it is overwritten. Picking the same province again
                // keeps the city and district.
                if (checkShengFen != mShengFenModels.get(which).getProvinceid()) {
                    checkQuXian = 0;
                    checkCitis = 0;
                    mCitisModels = null;
                    mQuXianModels = null;
                    et_choose_city.setText("");
                    et_choose_xianqu.setText("");
                }
                checkShengFen = mShengFenModels.get(which).getProvinceid();
                int ss = checkShengFen;
                et_choose_province.setText(diquInfos[which]);
            } else if (tag == 2) {
                // Changing the city clears only the district and leaves the province as it is.
                if (checkCitis != mCitisModels.get(which).getCityid()) {
                    checkQuXian = 0;
                    mQuXianModels = null;
                    et_choose_xianqu.setText("");
                }
                checkCitis = mCitisModels.get(which).getCityid();
                et_choose_city.setText(diquInfos[which]);
            } else if (tag == 3) {
                // The district has no level below it, so nothing is reset.
                checkQuXian = mQuXianModels.get(which).getAreaid();
                et_choose_xianqu.setText(diquInfos[which]);
            }
        }

    }


}
