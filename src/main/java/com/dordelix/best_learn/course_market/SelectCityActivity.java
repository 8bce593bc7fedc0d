/*
 * Lets the user pick a city from a grid and returns the chosen index to the caller. The city list
 * arrives as a serializable intent extra. The current-city label is filled from the city stored on
 * the application object, with the "市" suffix removed. Picking an item stops location updates and
 * finishes with a "position" extra, while Back finishes with its own result code. initLocation
 * registers a listener that writes new coordinates and address parts into the application object
 * and refreshes the label. locationService stays null until initLocation runs, and onDestroy
 * unregisters and stops it.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CitySelectAdapter;
import com.dordelix.best_learn.pojo.CityInfo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位城市选择
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.gv_citys) private GridView gv_citys;
    private CitySelectAdapter citySelectAdapter;

    private ImageView iv_back;
    @ViewInject(R.id.tv_title) private TextView tv_title;
    @ViewInject(R.id.tv_current_city) private TextView tv_current_city;


    private LocationService locationService;

    List<CityInfo> cityInfoList =new ArrayList<CityInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        //激活 沉浸式状态栏
        StatusBarUtil.setTransparent(this);
        //Android 沉浸式状态栏 -- 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        ViewUtils.inject(this);

        //初始状态值“”
        String strC = "";
        // Only a name containing "市" is shown, with the suffix removed (for example "北京市" becomes
        // "北京"). Any other name leaves the label empty.
        if(StarApplication.getApplication().city.contains("市")){
            strC = StarApplication.getApplication().city.replace("市", "");
        }
        tv_current_city.setText(strC);


        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title.setText("城市选择");

        cityInfoList = (List<CityInfo>) getIntent().getSerializableExtra("cityInfoList");

        citySelectAdapter = new CitySelectAdapter(this, cityInfoList);
        gv_citys.setAdapter(citySelectAdapter);

        gv_citys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops updates before finishing so the listener no longer writes to this screen's
                // label.
                if (null != locationService) {
                    locationService.unregisterListener(mListener);
                    locationService.stop();
                }
                // Reuses the launching intent as the result, so its original extras go back
                // together with "position".
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // 0 equals Activity.RESULT_CANCELED, so the caller has to read the "position"
                // extra rather than test for RESULT_OK.
                setResult(0, intent.putExtras(bundle));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns result code 12131312 with no data and consumes the key. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(12131312);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores null fixes and fixes of type TypeServerError, leaving the stored position
            // and the label unchanged.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                //获取经纬度
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Written to the application object so that other screens, such as the
                // recommendation list, read these coordinates.
                StarApplication.getApplication().latitude = latitude;
                StarApplication.getApplication().longitude = longitude;

                String province = location.getProvince();       // 省信息
                String city = location.getCity();               // 城市信息
                String area = location.getDistrict();           // 区县信息
                String address = location.getAddress().address; // 详细地址信息

                StarApplication.getApplication().province = province;
                StarApplication.getApplication().city = city;
                StarApplication.getApplication().area = area;
                StarApplication.getApplication().address = address;

                String strC = "";
                // Uses the same suffix rule as onCreate, so a fix whose city lacks "市" clears the
                // label.
                if(city.contains("市")){
                    strC = city.replace("市", "");
                }
                tv_current_city.setText(strC);
            }
        }
    };

    public void initLocation() {
        locationService = ((StarApplication) getApplication()).locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例
        locationService.registerListener(mListener);
        //设置检测间隔为60分钟
        locationService.getDefaultLocationClientOption().setScanSpan(3600000);
        // A "from" value of 0 (also the default) applies the default client option, 1 applies
        // getOption, and any other value keeps the option already set.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        startLocationService();
    }

    /**
     * 开始定位
     */
    public void startLocationService() {
        // Public, so it can be called before initLocation has assigned the service; the check
        // makes that a no-op.
        if (locationService != null) {
            locationService.start();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before stopping, the same order as the item click. The null check covers
        // screens where initLocation never ran.
        if (null != locationService) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
