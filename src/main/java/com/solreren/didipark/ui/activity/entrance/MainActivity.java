/*
 * Home page fragment that shows the weather and opens the forum, parking search, payment, sign-in
 * and profile pages. onCreateMyView binds the layout, creates the upgrade and weather controllers,
 * sets the tile backgrounds and sends the upgrade request once per view creation. onStart asks for
 * the weather each time the fragment starts. Both requests answer through SimpleCallback handlers
 * that check isAdded first, because onDestroy unbinds the views and nulls the controllers and
 * helper. Stored user, location, city and plate values from mConfigDao decide where each tap
 * leads.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UpgradeController;
import com.solreren.didipark.controller.WeatherController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UpgradeEntity;
import com.solreren.didipark.entity.WeatherEntity;
import com.solreren.didipark.ui.activity.base.BaseFragment;
import com.solreren.didipark.ui.activity.login.BillingActivity;
import com.solreren.didipark.ui.activity.luck.SignActivity;
import com.solreren.didipark.ui.activity.mine.MyselfActivity;
import com.solreren.didipark.ui.activity.mysetting.ForumActivity;
import com.solreren.didipark.ui.activity.parking.loc.LocationFragment;
import com.solreren.didipark.ui.activity.pay.PayActivity;
import com.solreren.didipark.ui.helper.UpgradeHelper;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.CLog;

import java.util.List;

/**
 * 主页：天气信息及论坛、找车位、缴费、签到入口
 * 
 */
public class MainActivity extends BaseFragment {
	public final String TAG="MainActivity";
	@Bind(R.id.mysetting)
	ImageView mysetting;
	@Bind({R.id.temperature,R.id.weather_case,R.id.weather_date,R.id.weather_sign})
	List<TextView> tvList;
	/**
	 * Index 4 is the weather panel; it has no click handler and only gets a border background in
	 * init.
	 */
	@Bind({R.id.forum,R.id.find_parking,R.id.pay,R.id.sign,R.id.weather})
	List<RelativeLayout> imgList;
	@Bind({R.id.forum_iv,R.id.find_parking_iv,R.id.pay_iv,R.id.sign_iv})
	List<ImageView> imgList_bg;
	private UpgradeController mUpgradeController;
	private UpgradeHelper mUpgradeHelper;
	private WeatherController weatherController;

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so its root layout params are not resolved
		// against container.
		View view = inflater.inflate(R.layout.activity_main, null);
		// Binding must come before init, which reads the bound lists by index.
		ButterKnife.bind(this, view);
		mUpgradeController = new UpgradeController();
		weatherController = new WeatherController();
		mUpgradeHelper = new UpgradeHelper(getActivity());
		
		init();
		// The upgrade check runs once per view creation, unlike the weather request in onStart.
		reqUpgrade();
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// 获取天气
		getWeather();
	}

	/**
	 * Sets the normal-state icons by imgList_bg index (0 forum, 1 find_parking, 2 pay, 3 sign) and
	 * a border behind the weather panel at imgList index 4.
	 */
	private void init() {
		// 论坛
		imgList_bg.get(0).setBackgroundResource(R.drawable.forum_nor);
		// 找车位
		imgList_bg.get(1).setBackgroundResource(R.drawable.find_parking_nor);
		// 缴费
		imgList_bg.get(2).setBackgroundResource(R.drawable.pay_nor);
		// 签到
		imgList_bg.get(3).setBackgroundResource(R.drawable.sign_nor);
		imgList.get(4).setBackgroundResource(R.drawable.biankuang);
	}

	@OnClick({ R.id.mysetting, R.id.forum, R.id.pay,
		R.id.find_parking,
		R.id.sign})
	public void onClick(View v) {
		// Profile, forum and payment require checkLogin, sign opens without it, and parking needs
		// only a stored position.
		switch (v.getId()) {
		// 个人信息
		case R.id.mysetting:
			if (checkLogin())
			// 进入我的信息界面
			{
				startAnimActivity(MyselfActivity.class);
			}
			break;
		case R.id.forum:// 车友互动
			// userId is read before the login check and appended as a query parameter, giving the
			// FSBLOG string followed by ?userId=<id>.
			String userId = mConfigDao.getUserId();
			if (checkLogin())// 是否登录
			{
				Intent intent = new Intent(getActivity(), ForumActivity.class);
				intent.putExtra("URL", getString(R.string.FSBLOG)
						+ "?userId=" + userId);
				intent.putExtra("title", "车友互动");
				startAnimActivity(intent);
			}
			break;
		case R.id.find_parking:// 找车位
			String lat=mConfigDao.getLat();
			String lon=mConfigDao.getLon();
			// If either coordinate is empty, the tap does nothing and shows no message.
			if (!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lon)) {
				startAnimActivity(LocationFragment.class);
			}
			break;
		case R.id.pay:// 缴费
			if (checkLogin()) {
				String userPlate=mConfigDao.getUserplate();
				// A logged-in user without a bound plate gets a toast and is sent to
				// BillingActivity instead of PayActivity.
				if (!TextUtils.isEmpty(userPlate)) {
					startAnimActivity(PayActivity.class);
				}else {
					showShortToast("请先绑定车牌号");
					Intent intent=new Intent(mContext, BillingActivity.class);
					startAnimActivity(intent);
				}
			}
			break;
		case R.id.sign://签到
			startAnimActivity(SignActivity.class);
			break;
		default:
			break;
		}
	}
	
	private void getWeather() {
		String cityName = mConfigDao.getCity(); // 城市信息
		// Cuts at the first 市, so 上海市 becomes 上海; names without it pass through unchanged.
		if (cityName.indexOf("市") != -1) {
			cityName = cityName.substring(0, cityName.indexOf("市"));
		}
		String userID = mConfigDao.getUserId();
		// The literal id 9999999999 is replaced by the device IMEI before the request is sent.
		if ("9999999999".equals(userID)) {
			userID = AppUtil.getIMEI();
		}
		weatherController.getWeather(getString(R.string.GETWEATHER), cityName,
				userID, new SimpleCallback() {
					@Override
					public void onCallback(Object data) {
						if (!isAdded()) return; // the page is gone (unbound in onDestroy)
						// A null reply shows the network-error toast; a reply with success false
						// is ignored with no message.
						if (data == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							// The unchecked cast assumes the weather reply is a RetEntity wrapping
							// a WeatherEntity.
							RetEntity<WeatherEntity> entity = (RetEntity<WeatherEntity>) data;
							if (entity.success) {
								showWeather(entity.result.weatherInfo);
							}
						}
					}
				});
	}

	// 升级
	private void reqUpgrade() {
		mUpgradeController.reqUpgrade(getString(R.string.UPGRADE),
				new SimpleCallback() {
					@Override
					public void onCallback(Object data) {
						if (!isAdded()) return; // the page is gone (helper dropped in onDestroy)
						// A null reply is dropped without any message, unlike the weather request.
						if (data != null) {
							RetEntity<UpgradeEntity> upgradeBean = (RetEntity<UpgradeEntity>) data;
							if (upgradeBean.success) {
								// needupdate is checked before update, so when both are set the
								// helper gets true; both branches save downloadUrl before passing
								// descrip and taskManager on.
								if (upgradeBean.result.needupdate) {
									mConfigDao
											.setNewVersionUrl(upgradeBean.result.downloadUrl);
									mUpgradeHelper.confNorUpdate(
											upgradeBean.result.descrip,
											true, taskManager);
								} else if (upgradeBean.result.update) {
									mConfigDao
											.setNewVersionUrl(upgradeBean.result.downloadUrl);
									mUpgradeHelper.confNorUpdate(
											upgradeBean.result.descrip,
											false, taskManager);
								}
							}else{
								CLog.d(TAG, "false");
							}
						}
					}
				});
	}

	private void showWeather(WeatherEntity weatherEntity){
		// Positions are fixed: temperature, weather condition, date and car-wash suggestion fill
		// tvList 0–3.
		tvList.get(0).setText("气温: "+weatherEntity.temperature);
		tvList.get(1).setText("天气情况: "+weatherEntity.weather);
		tvList.get(2).setText(weatherEntity.curDate);
		tvList.get(3).setText("洗车建议:"+weatherEntity.carSuggestion);
	}

	@Override
	public void onDestroy() {
		// Unbinding nulls the view fields; the callbacks' isAdded checks keep late replies from
		// using them.
		ButterKnife.unbind(this);
		mUpgradeController = null;
		mUpgradeHelper = null;
		weatherController = null;
		super.onDestroy();
	}
}
