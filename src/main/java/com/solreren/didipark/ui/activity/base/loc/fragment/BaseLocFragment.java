/*
 * The fragment counterpart of BaseLocActivity, with the same client lifecycle. onCreate creates
 * the Handler and listener and requests a fix, requestLocation builds the client on first use and
 * starts it or re-requests a fix, and onDestroy stops and releases it. Fixes are stored through
 * BaseLocActivity.saveLocation, so screens and fragments share one last-known place.
 */
package com.solreren.didipark.ui.activity.base.loc.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.solreren.didipark.ui.activity.base.BaseFragment;
import com.solreren.didipark.ui.activity.base.loc.BaseLocActivity;

/**
 * Base for fragments that locate the user, as BaseLocActivity does for screens: locating starts
 * in onCreate, each fix is stored in ConfigDao and sent to the handler in the field when it
 * arrives (what=2 with the BDLocation, what=-1 when no fix could be had).
 */
public abstract class BaseLocFragment extends BaseFragment {

	/** Receives the fixes; a fragment may replace it. */
	protected Handler handler;
	/** true: the client stays on after a fix; false: the next fix is the last, then it stops. */
	protected boolean isTimer = true;
	public LocationClient mLocationClient;
	public BDLocationListener mMyLocationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
			// Needs the fragment to be attached, because getActivity is null otherwise.
			mLocationClient = new LocationClient(getActivity().getApplicationContext());
		}
		// Registered again on each call because unResisterLocation removes the listener.
		mLocationClient.registerLocationListener(mMyLocationListener);
		if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.start();
		}
	}

	/** Stops locating (spelled as the fragments call it). */
	protected void unResisterLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
			mLocationClient.stop();
		}
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
				// Shared with the activity base, so both write the same ConfigDao values.
				BaseLocActivity.saveLocation(location);
				handler.sendMessage(handler.obtainMessage(2, location));
			} else {
				handler.sendEmptyMessage(-1);
			}
			// With isTimer false, the first answer stops the client, whether or not it was a fix.
			if (!isTimer) {
				unResisterLocation();
			}
		}
	}

	@Override
	public void onDestroy() {
		unResisterLocation();
		// Nulled so that a later requestLocation builds a new client.
		mLocationClient = null;
		super.onDestroy();
	}
}
