/*
 * Runs the app's home screen: six tiles that each open another screen, plus a weather panel whose
 * text and backgrounds follow the forecast. onCreate binds the views, asks the server about a
 * newer version and starts the luck_ tile animation, and onStart requests the weather each time
 * the screen comes into view. Both replies arrive through SimpleCallback and check tvList before
 * touching any view, because onDestroy's unbind sets it to null. A second back press within one
 * second releases navigation and ends the process.
 */
package com.solreren.didipark.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UpgradeController;
import com.solreren.didipark.controller.WeatherController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UpgradeEntity;
import com.solreren.didipark.entity.WeatherEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didipark.ui.activity.luck.SignActivity;
import com.solreren.didipark.ui.activity.mine.MyselfActivity;
import com.solreren.didipark.ui.activity.parking.LocationActivity;
import com.solreren.didipark.ui.activity.parking.SearchActivity;
import com.solreren.didipark.ui.activity.parking.help.HelpActivity;
import com.solreren.didipark.ui.activity.pay.OrderActivity;
import com.solreren.didipark.ui.helper.UpgradeHelper;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.CLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseLocActivity implements View.OnClickListener {
    public static final String TAG = "MainActivity";
    /**
     * Index 5 is luck_, the tile that getAnimation animates.
     */
    @Bind({R.id.pay_parking, R.id.jump_person, R.id.find_parking, R.id.search_parking, R.id.help_parking, R.id.luck_})
    List<ImageView> imgList;
    @Bind({R.id.temperature, R.id.weather_case, R.id.weather_date, R.id.weather_sign})
    List<TextView> tvList;
    @Bind(R.id.main_sign)
    ImageView main_sign;
    @Bind(R.id.weather_desc)
    LinearLayout weather_desc;
    @Bind(R.id.bg_main_rain)
    RelativeLayout bg_main_rain;
    
    @Bind(R.id.main_)
    LinearLayout main_;

    private UpgradeController mUpgradeController;
    private UpgradeHelper mUpgradeHelper;

    private WeatherController weatherController;
    /** A refused weather request is asked again once, not on and on. */
    private boolean weatherRetried;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mUpgradeController = new UpgradeController();
        mUpgradeHelper = new UpgradeHelper(this);
        weatherController = new WeatherController();
        // Must follow setContentView, since the ids are looked up in that layout, and must precede
        // getAnimation, which reads imgList.
        ButterKnife.bind(this);
        reqUpgrade();

        getAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the panel also refreshes after another screen
        // closes.
        getWeather();
    }

    private void getAnimation() {
        imgList.get(5).setBackgroundResource(R.anim.luck_sign);
        AnimationDrawable mAnimation = (AnimationDrawable) imgList.get(5).getBackground();
        mAnimation.start();
    }

    @OnClick({R.id.luck_, R.id.pay_parking, R.id.find_parking, R.id.search_parking, R.id.help_parking, R.id.jump_person})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.luck_:
                startAnimActivity(SignActivity.class);
                break;
            case R.id.pay_parking:
                startAnimActivity(OrderActivity.class);
                break;
            // The location screen opens only once both a latitude and a longitude are stored; with
            // either one empty, the tap does nothing and shows no message.
            case R.id.find_parking: {
                String lat = mConfigDao.getLat();
                String lon = mConfigDao.getLon();
                if (!(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon))) {
                    startAnimActivity(LocationActivity.class);
                }
                break;
            }
            case R.id.search_parking: {
                startAnimActivity(SearchActivity.class);
                break;
            }
            case R.id.help_parking:
                startAnimActivity(HelpActivity.class);
                break;
            case R.id.jump_person:
                if (checkLogin()) {
                    startAnimActivity(MyselfActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取天气信息
     */
    private void getWeather() {
        String cityName = mConfigDao.getCity();
        // Cuts from the first 市 onward, so 北京市 becomes 北京; a name without 市 is sent as is.
        if(cityName.indexOf("市") != -1){
            cityName = cityName.substring(0,cityName.indexOf("市"));
        }
        String userID = mConfigDao.getUserId();
        // When the stored user id equals this fixed value, the device IMEI is sent in its place.
        if("9999999999".equals(userID)){
            userID = AppUtil.getIMEI();
        }
        weatherController.getWeather("https://www.parking-app.example/parkapp/ap/app/FsGetWeather",cityName,userID, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (tvList == null) return; // the screen is gone (unbound in onDestroy)
                // A null reply only shows the network-error toast and is not retried.
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<WeatherEntity> entity = (RetEntity<WeatherEntity>) data;
                    if (entity.success) {
                        showWeather(entity.result.weatherInfo);
                    } else if (!weatherRetried) {
                        weatherRetried = true;
                        getWeather();
                    }
                }
            }
        });
    }

    private void reqUpgrade() {
        mUpgradeController.reqUpgrade("https://www.parking-app.example/parkapp/ap/app/FsGetAppVersion", new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (tvList == null) return; // the screen is gone (unbound in onDestroy)
                if (data != null) {
                    RetEntity<UpgradeEntity> upgradeBean = (RetEntity<UpgradeEntity>) data;
                    if (upgradeBean.success) {
                        CLog.d(TAG, "upgradeBean:" + upgradeBean.result.update);
                        // needupdate is tested first, so a reply with both flags set gets the
                        // forced dialog (true), while update alone gets the normal one (false).
                        // Either way the download url is stored before the dialog opens, and a
                        // null or unsuccessful reply changes nothing.
                        if (upgradeBean.result.needupdate) {//强制更新
                            mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
                            mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, true);
                        } else if (upgradeBean.result.update) {//普通更新
                            mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
                            mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, false);
                        }
                    } else {
                        CLog.d(TAG, "false");
                    }
                }
            }
        });
    }


    /**
     * 显示天气信息到界面
     *
     * @param weatherEntity
     */
    private void showWeather(WeatherEntity weatherEntity) {
        // A day or night type that the server leaves out reads as none.
        if (weatherEntity.daytype1 == null) weatherEntity.daytype1 = "";
        // Both type1 fields must be non-null for the equals below and for the indexOf tests that
        // choose the background.
        if (weatherEntity.nighttype1 == null) weatherEntity.nighttype1 = "";
        // The night temperature comes first, so 18 and 26 give 气温:18℃ - 26℃.
        tvList.get(0).setText("气温:" + weatherEntity.nighttemp1 + "℃ - " + weatherEntity.daytemp1 + "℃");
        // A change from night to day reads as night转day, so 多云 and 小雨 give 天气情况:多云转小雨. Equal
        // types, or an empty day type, show the night type alone.
        if (!weatherEntity.nighttype1.equals(weatherEntity.daytype1)) {
            if (!TextUtils.isEmpty(weatherEntity.daytype1))
                tvList.get(1).setText("天气情况:" + weatherEntity.nighttype1 + "转" + weatherEntity.daytype1);
            else {
                tvList.get(1).setText("天气情况:" + weatherEntity.nighttype1);
            }
        } else {
            tvList.get(1).setText("天气情况:" + weatherEntity.nighttype1);
        }
        tvList.get(2).setText(weatherEntity.curDate);


        //根据白天天气情况和晚上天气情况判断出来
        if (!TextUtils.isEmpty(weatherEntity.daytype1) && !weatherEntity.daytype1.equals("晴")
                && !weatherEntity.daytype1.equals("多云") && !weatherEntity.daytype1.equals("阴")
                && !weatherEntity.daytype1.equals("霾") || !weatherEntity.nighttype1.equals("晴")
                && !TextUtils.isEmpty(weatherEntity.nighttype1) && !weatherEntity.nighttype1.equals("多云")
                && !weatherEntity.nighttype1.equals("霾") && !weatherEntity.nighttype1.equals("阴")) {
            // && binds tighter than ||, so each branch asks whether that day's day or night type
            // is non-empty and is none of 晴, 多云, 阴 or 霾. The first of days 1 to 3 that matches
            // gives 不宜洗车; for example, day1 晴 with night1 小雨 lands here. 宜洗车 needs all six types
            // to be empty or among those four.
            tvList.get(3).setText("不宜洗车");
        } else if (!TextUtils.isEmpty(weatherEntity.daytype2) && !weatherEntity.daytype2.equals("晴")
                && !weatherEntity.daytype2.equals("霾") && !weatherEntity.daytype2.equals("多云")
                && !weatherEntity.daytype2.equals("阴") || !TextUtils.isEmpty(weatherEntity.nighttype2)
                && !weatherEntity.nighttype2.equals("晴") && !weatherEntity.nighttype2.equals("霾")
                && !weatherEntity.nighttype2.equals("阴") && !weatherEntity.nighttype2.equals("多云")) {
            // The day 2 and 3 types are not null-filled, but TextUtils.isEmpty runs before each
            // equals and && stops there, so a missing type raises no objection.
            tvList.get(3).setText("不宜洗车");
        } else if (!TextUtils.isEmpty(weatherEntity.daytype3) && !weatherEntity.daytype3.equals("晴")
                && !weatherEntity.daytype3.equals("霾") && !weatherEntity.daytype3.equals("阴")
                && !weatherEntity.daytype3.equals("多云") || !TextUtils.isEmpty(weatherEntity.nighttype3)
                && !weatherEntity.nighttype3.equals("晴") && !weatherEntity.nighttype3.equals("霾")
                && !weatherEntity.nighttype3.equals("阴") && !weatherEntity.nighttype3.equals("多云")) {
            tvList.get(3).setText("不宜洗车");
        } else {
            tvList.get(3).setText("宜洗车");
        }

        weather_desc.setVisibility(View.VISIBLE);
        
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        String dateStr = formatter.format(new Date());
        int time = Integer.parseInt(dateStr);

        //设置背景
            if (weatherEntity.daytype1.indexOf("晴") != -1 || weatherEntity.nighttype1.indexOf("晴") != -1) {
                // These are substring tests, so any type that merely contains 晴 picks the sun set,
                // even if it also contains 云. Otherwise any 云, 阴 or 霾 picks the cloudy set.
                main_.setBackgroundResource(R.drawable.bg_main_sun);
                tvList.get(3).setBackgroundResource(R.drawable.bg_main_traffic_sun);
                main_sign.setBackgroundResource(R.drawable.bg_main_cloud_sun);
            } else if (weatherEntity.daytype1.indexOf("云") != -1 || weatherEntity.daytype1.indexOf("阴") != -1
                    || weatherEntity.daytype1.indexOf("霾") != -1 || weatherEntity.nighttype1.indexOf("云") != -1
                    || weatherEntity.nighttype1.indexOf("阴") != -1 || weatherEntity.nighttype1.indexOf("霾") != -1){
                main_.setBackgroundResource(R.drawable.bg_main_cloudy);
                tvList.get(3).setBackgroundResource(R.drawable.bg_main_traffic_cloudy);
                main_sign.setBackgroundResource(R.drawable.bg_main_cloud_cloudy);
            }else {
                // Everything else, including both types empty, takes the rain set. Only this
                // branch sets the bg_main_rain overlay; the other two leave it as it was.
                main_.setBackgroundResource(R.drawable.bg_main_rain);

                bg_main_rain.setBackgroundResource(R.drawable.main_rain);
                tvList.get(3).setBackgroundResource(R.drawable.bg_main_traffic_rain);
                main_sign.setBackgroundResource(R.drawable.bg_main_cloud_rain);
            }

    }


    /**
     * Starts at 0, so the first back press always finds more than a second elapsed and only shows
     * the toast.
     */
    long exitTime = 0;

    @Override
    public void onBackPressed() {
        // A press at 5000 ms stores 5000 and shows the toast. A press at 5600 falls within 1000 ms
        // and exits, while one at 6200 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            showShortToast("再按一次退出程序 ");
            exitTime = System.currentTimeMillis();
        } else {
            if (BaiduNaviManager.isNaviInited()) {
                BaiduNaviManager.getInstance().uninit();
            }
            this.finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the bound fields here is what the tvList checks in both network callbacks rely
        // on.
        ButterKnife.unbind(this);
        // Only leaving the app ends the process; a rotation recreates the screen.
        if (isFinishing())
            System.exit(0);
    }
}
