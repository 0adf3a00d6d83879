/*
 * A location base screen built on BaseActivity. onCreate makes a plain Handler and the listener,
 * then calls requestLocation, which builds the LocationClient lazily and registers the listener on
 * each call. MyLocationListener accepts only GPS and network fixes, writes them through
 * saveLocation and posts them. It stops the client after one answer when isTimer is false, and
 * onDestroy stops and drops the client.
 */
package com.solreren.didipark.ui.activity.base.loc;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * Base for screens that locate the user. Locating starts in onCreate. Each fix is stored in
 * ConfigDao, so every screen reads the last known place, and is sent to the handler that is in
 * the field when the fix arrives: what=2 with the BDLocation, what=-1 when no fix could be had.
 * A screen that wants the answer to its own request puts its handler in the field.
 */
public class BaseLocActivity extends BaseActivity {

	/** Receives the fixes; a screen may replace it. */
	protected Handler handler;
	/** true: the client stays on after a fix; false: the next fix is the last, then it stops. */
	protected boolean isTimer = true;
	public LocationClient mLocationClient;
	public BDLocationListener mMyLocationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A Handler with no handleMessage override, so messages do nothing until a subclass
		// replaces it.
		handler = new Handler();
		mMyLocationListener = new MyLocationListener();
		requestLocation(true);
	}

	/**
	 * Asks for a fix, starting the client again if it was stopped.
	 * @param isOpenGps whether a device may use GPS for it; the location stand-in has no such
	 *                  switch, so it is not passed on here
	 */
	protected void requestLocation(boolean isOpenGps) {
		if (mLocationClient == null) {
			// Uses the application context, so the client does not hold this screen.
			mLocationClient = new LocationClient(getApplicationContext());
		}
		// Registered again on each call because unResisterLocation removes the listener.
		mLocationClient.registerLocationListener(mMyLocationListener);
		// A running client is asked for a fresh fix; a stopped one is started, which begins
		// delivering fixes.
		if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.start();
		}
	}

	/** Stops locating (spelled as the screens call it). */
	protected void unResisterLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
			mLocationClient.stop();
		}
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any other location type, or a null location, is reported as -1.
			if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
				saveLocation(location);
				handler.sendMessage(handler.obtainMessage(2, location));
			} else {
				handler.sendEmptyMessage(-1);
			}
			// Checked after each delivery, so setting isTimer to false before requestLocation
			// gives a one-shot request.
			if (!isTimer) {
				unResisterLocation();
			}
		}
	}

	/** Keeps a fix as the user's last known place. */
	public static void saveLocation(BDLocation location) {
		// Static and reads ConfigDao directly, so BaseLocFragment can reuse it without an
		// activity.
		ConfigDao configDao = ConfigDao.getInstance();
		// Latitude and longitude are stored as strings through String.valueOf, so 38.91 becomes
		// "38.91".
		configDao.setLat(String.valueOf(location.getLatitude()));
		configDao.setLon(String.valueOf(location.getLongitude()));
		configDao.setCountry(location.getCountry());
		configDao.setProvince(location.getProvince());
		configDao.setCity(location.getCity());
		configDao.setCityCode(location.getCityCode());
		configDao.setDistrict(location.getDistrict());
		configDao.setStreet(location.getStreet());
		configDao.setAddress(location.getAddrStr());
	}

	@Override
	protected void onDestroy() {
		unResisterLocation();
		// Nulled so that any later requestLocation builds a new client.
		mLocationClient = null;
		super.onDestroy();
	}
}
