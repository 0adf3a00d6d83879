/*
 * Turns parking entries into map marker icons and offers a call dialog for an entry's phone
 * number. The four icon builders follow one recipe. Each parses the entry's numeric fields and
 * forms a cache key, then returns the bitmap cached in lruLoader if there is one. Otherwise it
 * decodes a drawable or renders a count or price label through addViewByXml and
 * convertViewToBitmap, caches the result, and wraps it with BitmapDescriptorFactory. The plus
 * builders label paid entries with remaining spaces, the price builders with the hour-dependent
 * price, and each comes in a nor and a pre form. onCreate must set lruLoader before any builder
 * runs.
 */
package com.solreren.didipark.ui.activity.base.loc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.solreren.didipark.R;
import com.solreren.didipark.core.cache.ImageLruLoader;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.DateUtil;

/**
 * Subclasses must supply the four map setup hooks declared near the end.
 */
public abstract class BaseLocationActivity extends BaseNaviActivity {

	private final String TAG = "BaseLocationActivity";
	protected LatLng mCurrentLatLng;
	protected LatLng mCurrentTaskLatLng;
	protected ImageLruLoader lruLoader;
	/**
	 * baiNor, baiPre, bdSearch and bdSearchPre are built in init but not read anywhere in this
	 * class.
	 */
	protected BitmapDescriptor baiNor;
	protected BitmapDescriptor baiPre;

	protected BitmapDescriptor bdSearch;
	protected BitmapDescriptor bdSearchPre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before init and before any builder call, since every builder dereferences it for
		// each lookup.
		lruLoader = ImageLruLoader.getInstance();
		init();
	}

	/**
	 * Public, so calling it again replaces all four descriptors with newly created ones.
	 */
	public void init(){
		baiNor = BitmapDescriptorFactory
				.fromResource(R.drawable.poi_unchecked);
		baiPre = BitmapDescriptorFactory
				.fromResource(R.drawable.poi_checked);
		
		bdSearch=BitmapDescriptorFactory
				.fromResource(R.drawable.targer_poi_un);
		bdSearchPre=BitmapDescriptorFactory
				.fromResource(R.drawable.targer_poi_pres);
	}
	public View addViewByXml(int layoutsource, int backsource, String count,
			boolean isLess) {
		View view = null;
		// Inflated with no parent, so the root's layout size attributes are not applied; the size
		// comes from the measure pass in convertViewToBitmap.
		view = getLayoutInflater().inflate(layoutsource, null);
		// The layout's root element must be a TextView, or this cast throws ClassCastException.
		TextView countMessage = (TextView) view;
		countMessage.setBackgroundResource(backsource);
		countMessage.setText(count);
		// Callers pass true with the green backgrounds (50 or more spaces) and false with the red
		// ones, so text colour follows the background.
		if (isLess) {
			countMessage.setTextColor(getResources()
					.getColor(android.R.color.holo_green_dark));
		} else {
			countMessage.setTextColor(getResources().getColor(R.color.red_weibo_pressed));
		}
		return view;
	}

	protected static Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED lets the view take its natural content size. Measure and layout must run
		// first, because a view that was never laid out has zero size and its drawing cache would
		// hold nothing.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		// The returned bitmap is the view's own drawing cache, which the caller then stores in
		// lruLoader.
		return view.getDrawingCache();
	}

	protected BitmapDescriptor getBitmapPlusNor(LatlngEntity entity) {
		String cacheName = "";

		// These parses throw if any field is null or not a number, so such an entry gets no icon
		// at all.
		int isfree1 = Integer.parseInt(entity.isfree1);
		int isfree2 = Integer.parseInt(entity.isfree2);
		double price1 = Double.parseDouble(entity.price1);
		double price2 = Double.parseDouble(entity.price2);
		int sum = Integer.parseInt(entity.parkSum);
		int plus = Integer.parseInt(entity.parkSurplus);
		// Both isfree flags 0 means free: with total and surplus both 0 the counts are unknown,
		// otherwise the free icon is used. Any other flag value counts as paid.
		if (isfree1 == 0 && isfree2 == 0) {
			if (sum == 0 && plus == 0) {
				cacheName = entity.parkSurplus + "plus" + "unknow" + "nor";
			} else {
				cacheName = entity.parkSurplus + "plus" + "free" + "nor";
			}
		} else {
			// Paid keys carry the surplus text, which fixes both label and colour: "120" gives
			// "120plusnor" and draws green "99+", while "30" gives "30plusnor" and draws red "30
			// ".
			cacheName = entity.parkSurplus + "plus" + "nor";
		}
		Bitmap bmp;
		// On a hit no view is inflated or decoded.
		if (lruLoader.getBitmapFromMemoryCache(cacheName) != null) {
			bmp = lruLoader.getBitmapFromMemoryCache(cacheName);
		} else {

			if (isfree1 == 0 && isfree2 == 0) {
				if (sum == 0 && plus == 0) {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknow);
				} else {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_nor);
				}
			} else {
				// Fifty or more spaces is green, and above 99 the label is capped at "99+"; below
				// 50 it is red. The trailing space is part of the label text.
				if (plus >= 50) {
					if (plus > 99) {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol, "99+", true));
					} else {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol,
								entity.parkSurplus + " ", true));
					}
				} else {
					bmp = convertViewToBitmap(addViewByXml(
							R.layout.activity_park_marker_nor,
							R.drawable.dd_red_park_nor, entity.parkSurplus
									+ " ", false));
				}
			}
			// Free and unknown icons are cached as well, under keys that still hold the surplus,
			// so each distinct surplus keeps its own copy.
			lruLoader.addBitmapToMemoryCache(cacheName, bmp);
		}
		// A new descriptor wraps the bitmap on every call, hit or miss.
		return BitmapDescriptorFactory.fromBitmap(bmp);
	}

	/**
	 * Same logic as getBitmapPlusNor but with the pres layout and drawables and keys ending in
	 * "pres", so the two forms never share cache entries.
	 */
	protected BitmapDescriptor getBitmapPlusPre(LatlngEntity entity) {
		String cacheName = "";

		int isfree1 = Integer.parseInt(entity.isfree1);
		int isfree2 = Integer.parseInt(entity.isfree2);
		double price1 = Double.parseDouble(entity.price1);
		double price2 = Double.parseDouble(entity.price2);
		int sum = Integer.parseInt(entity.parkSum);
		int plus = Integer.parseInt(entity.parkSurplus);
		if (isfree1 == 0 && isfree2 == 0) {
			if (sum == 0 && plus == 0) {
				cacheName = entity.parkSurplus + "plus" + "unknow" + "pres";
			} else {
				cacheName = entity.parkSurplus + "plus" + "free" + "pres";
			}
		} else {
			cacheName = entity.parkSurplus + "plus" + "pres";
		}
		Bitmap bmp;
		if (lruLoader.getBitmapFromMemoryCache(cacheName) != null) {
			bmp = lruLoader.getBitmapFromMemoryCache(cacheName);
		} else {

			if (isfree1 == 0 && isfree2 == 0) {
				if (sum == 0 && plus == 0) {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknowed);
				} else {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_pre);
				}
			} else {
				if (plus >= 50) {
					if (plus > 99) {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre, "99+", true));
					} else {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre,
								entity.parkSurplus + " ", true));
					}
				} else {
					bmp = convertViewToBitmap(addViewByXml(
							R.layout.activity_park_marker_pres,
							R.drawable.dd_red_park_pre, entity.parkSurplus
									+ " ", false));
				}
			}
			lruLoader.addBitmapToMemoryCache(cacheName, bmp);
		}
		return BitmapDescriptorFactory.fromBitmap(bmp);
	}

	/**
	 * Like getBitmapPlusNor, except paid icons show the current price instead of the surplus,
	 * while green or red still depends on a surplus of 50 or more. Example at hour 10 with surplus
	 * "60" and price1 "5": key "60price5nor", green label "5 ".
	 */
	protected BitmapDescriptor getBitmapPriceNor(LatlngEntity entity) {
		String cacheName = "";
		// Read once per call, so the key and the label are always based on the same hour.
		Integer currentDate = DateUtil.getHour();
		CLog.d(TAG, "currentDate:" + currentDate);

		int isfree1 = Integer.parseInt(entity.isfree1);
		int isfree2 = Integer.parseInt(entity.isfree2);
		double price1 = Double.parseDouble(entity.price1);
		double price2 = Double.parseDouble(entity.price2);
		int sum = Integer.parseInt(entity.parkSum);
		int plus = Integer.parseInt(entity.parkSurplus);
		
		if (isfree1 == 0 && isfree2 == 0) {
			if (sum == 0 && plus == 0) {
				cacheName = entity.parkSurplus + "price" + "unknow" + "nor";
			} else {
				cacheName = entity.parkSurplus + "price" + "free" + "nor";
			}
		}else{
			// DateUtil.getHour() values 7 to 17 pick price1, all others price2. The chosen price
			// is part of the key, so crossing that boundary builds a new icon rather than reusing
			// the old one. Example: surplus "12", price1 "5" gives "12price5nor".
			if (currentDate > 6 && currentDate < 18) {
				cacheName = entity.parkSurplus + "price" + entity.price1
						+ "nor";
			} else {
				cacheName = entity.parkSurplus + "price" + entity.price2
						+ "nor";
			}
		}
		
		Bitmap bmp;
		if (lruLoader.getBitmapFromMemoryCache(cacheName) != null) {
			bmp = lruLoader.getBitmapFromMemoryCache(cacheName);
		} else {
			if (isfree1 == 0 && isfree2 == 0) {
				if (sum == 0 && plus == 0) {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknow);
				} else {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_nor);
				}
			}else{
				// Repeats the key's hour test, so the drawn price always matches the price inside
				// the key.
				if (currentDate > 6 && currentDate < 18) {
					if (plus >= 50) {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol, entity.price1
										+ " ", true));
					} else {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_red_park_nor, entity.price1 + " ",
								false));
					}
				} else {
					if (plus >= 50) {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol, entity.price2
										+ " ", true));
					} else {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_red_park_nor, entity.price2 + " ",
								false));
					}
				}
			}
			CLog.d(TAG, "cacheName:" + cacheName);
			lruLoader.addBitmapToMemoryCache(cacheName, bmp);
		}
		return BitmapDescriptorFactory.fromBitmap(bmp);
	}

	/**
	 * Counterpart of getBitmapPriceNor that uses the pres layout and drawables, with keys ending
	 * in "pre".
	 */
	protected BitmapDescriptor getBitmapPricePre(LatlngEntity entity) {
		String cacheName = "";
		Integer currentDate = DateUtil.getHour();
		CLog.d(TAG, "currentDate:" + currentDate);
		int isfree1 = Integer.parseInt(entity.isfree1);
		int isfree2 = Integer.parseInt(entity.isfree2);
		double price1 = Double.parseDouble(entity.price1);
		double price2 = Double.parseDouble(entity.price2);
		int sum = Integer.parseInt(entity.parkSum);
		int plus = Integer.parseInt(entity.parkSurplus);
		if (isfree1 == 0 && isfree2 == 0) {
			if (sum == 0 && plus == 0) {
				cacheName = entity.parkSurplus + "price" + "unknow" + "pre";
			} else {
				cacheName = entity.parkSurplus + "price" + "free" + "pre";
			}
		} else {
			if (currentDate > 6 && currentDate < 18) {
				cacheName = entity.parkSurplus + "price" + entity.price1
						+ "pre";
			} else {
				cacheName = entity.parkSurplus + "price" + entity.price2
						+ "pre";
			}
		}
		Bitmap bmp;
		if (lruLoader.getBitmapFromMemoryCache(cacheName) != null) {
			bmp = lruLoader.getBitmapFromMemoryCache(cacheName);
		} else {
			if (isfree1 == 0 && isfree2 == 0) {
				if (sum == 0 && plus == 0) {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknowed);
				} else {
					bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_pre);
				}
			}else{
				
				if (currentDate > 6 && currentDate < 18) {
					if (plus >= 50) {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre, entity.price1
										+ " ", true));
					} else {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_red_park_pre, entity.price1 + " ",
								false));
					}
				} else {
					
					if (plus >= 50) {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre, entity.price2
										+ " ", true));
					} else {
						bmp = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_red_park_pre, entity.price2 + " ",
								false));
					}
				}
			}
			CLog.d(TAG, "cacheName:" + cacheName);
			lruLoader.addBitmapToMemoryCache(cacheName, bmp);
		}
		return BitmapDescriptorFactory.fromBitmap(bmp);
	}

	/**
	 * Setup hooks each subclass must implement; nothing in this class calls them.
	 */
	public abstract void initMArc();

	public abstract void initMarkerClickEvent();

	public abstract void initMapClickEvent();

	public abstract void initMap() throws Exception;


	/**
	 * The positive-button listener captures mTargetbean, so iphoneNumber is read when the button
	 * is tapped, not when the dialog opens.
	 */
	public void showDialog(final LatlngEntity mTargetbean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("拨号");
		builder.setMessage("确定要拨出吗?");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						String phoneNo;
						// Only the first dash is rewritten: "010-1234-5678" becomes
						// "(010)1234-5678".
						int dash = mTargetbean.iphoneNumber.indexOf("-");
						if (dash != -1) {
							// area code in parentheses, separator dropped
							phoneNo = "("
									+ mTargetbean.iphoneNumber.substring(0, dash)
									+ ")"
									+ mTargetbean.iphoneNumber.substring(dash + 1);
						} else {
							phoneNo = mTargetbean.iphoneNumber;
						}
						System.out.println("photoNo:" + phoneNo);
						// ACTION_CALL dials at once without showing the dialer and needs the
						// CALL_PHONE permission, so this dialog is the only confirmation step.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phoneNo));
						startActivity(intent);
					}
				});
		builder.setNeutralButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					}
				});
		builder.show();
	}

	@Override
	protected void onDestroy() {
		// Adds nothing to the base teardown; descriptors and cached bitmaps made here are not
		// released by this class.
		super.onDestroy();
	}
}
