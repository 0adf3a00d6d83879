/*
 * Builds Baidu map marker icons for parking lots from the string fields of a LatlngEntity and
 * offers a dial dialog for a lot's phone number. onCreate fetches the ImageLruLoader and decodes
 * four fixed marker descriptors. Each icon method first composes a cache key from the lot's state,
 * returns the cached bitmap on a hit, and otherwise decodes a drawable or renders an inflated
 * TextView into a bitmap and caches it. onDestroy evicts the whole cache. Map setup and marker or
 * click wiring are left to subclasses as abstract methods.
 */
package com.solreren.didipark.ui.activity.base.loc.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 基础实现， 封装了地图控制功能
 */
public abstract class BaseLocationFragment extends BaseNaviFragment {

	/**
	 * Log tag used by the price-based icon methods to log the current hour and each newly cached
	 * key.
	 */
	private final String TAG = "BaseLocationActivity";

	protected LatLng mCurrentTaskLatLng;

	/** 当前位置 */
	protected LatLng mCurrentLatLng;

	/**
	 * lru算法的图片加载器
	 */
	protected ImageLruLoader lruLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The icon methods dereference lruLoader, so none of them may run before onCreate has
		// assigned it.
		lruLoader = ImageLruLoader.getInstance();
		init();
	}

	/**
	 * 地图标记图标
	 */
	protected BitmapDescriptor baiNor, baiPre, bdSearch, bdSearchPre;

	/**
	 * Decodes the fixed marker images once per onCreate, as two normal/pressed pairs:
	 * poi_unchecked/poi_checked and targer_poi_un/targer_poi_pres.
	 */
	private void init() {
		baiNor = BitmapDescriptorFactory
				.fromResource(R.drawable.poi_unchecked);
		baiPre = BitmapDescriptorFactory.fromResource(R.drawable.poi_checked);
		bdSearch = BitmapDescriptorFactory
				.fromResource(R.drawable.targer_poi_un);
		bdSearchPre = BitmapDescriptorFactory
				.fromResource(R.drawable.targer_poi_pres);
	}

	/**
	 * 以xml的形式添加覆盖物
	 */
	public View addViewByXml(int layoutsource, int backsource, String count,
			boolean isLess) {
		// Inflated with a null parent, so no layout params from a parent are applied. The cast
		// below requires the layout's root to be a TextView, or it throws ClassCastException.
		View textContent = getActivity().getLayoutInflater().inflate(
				layoutsource, null);
		TextView countMessage = (TextView) textContent;
		countMessage.setBackgroundResource(backsource);
		countMessage.setText(count);
		// isLess selects green text and false selects red. The icon methods pass true when at
		// least 50 spaces are free.
		if (isLess) {
			countMessage.setTextColor(getResources().getColor(
					android.R.color.holo_green_dark));
		} else {
			countMessage.setTextColor(getResources().getColor(
					R.color.red_weibo_pressed));
		}
		return textContent;
	}

	/**
	 * 将View绘制为Bitmap
	 */
	protected static Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED specs let the view take its content size. Laying it out at the origin gives
		// it bounds before its drawing cache is built and returned.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * 获得图标描述信息(新) 停车场非第一代版本
	 * 
	 * @param s
	 * @return BitmapDescriptor
	 */
	protected BitmapDescriptor getBitmapPlusNor(LatlngEntity s) {
		String key;

		// Any empty isfree or price field makes this return null, so callers must handle a marker
		// with no icon. parkSum and parkSurplus are not checked here and must parse as integers,
		// or Integer.parseInt throws NumberFormatException.
		if (TextUtils.isEmpty(s.isfree1)) {
			return null;
		}

		if (TextUtils.isEmpty(s.isfree2)) {
			return null;
		}

		if (TextUtils.isEmpty(s.price1)) {
			return null;
		}
		if (TextUtils.isEmpty(s.price2)) {
			return null;
		}

		int isfree1 = Integer.parseInt(s.isfree1);// 是否预定
		int isfree2 = Integer.parseInt(s.isfree2);
		double price1 = Double.parseDouble(s.price1);// 价格
		double price2 = Double.parseDouble(s.price2);
		int ParkSum = Integer.parseInt(s.parkSum);
		int ParkSurplus = Integer.parseInt(s.parkSurplus);// 当前空闲车位

		Bitmap bitmap;
		// The key must separate every case that draws differently, because a cached bitmap is
		// reused for any later lot with the same key. For example, isfree1 "1" with parkSurplus
		// "12" gives "12plusnor". Both flags 0 with sum and surplus 0 gives "0plusunknownor".
		if (isfree1 == 0 && isfree2 == 0) {
			if (ParkSum == 0 && ParkSurplus == 0) {
				key = s.parkSurplus + "plus" + "unknow" + "nor";
			} else {
				key = s.parkSurplus + "plus" + "free" + "nor";
			}
		} else {
			key = s.parkSurplus + "plus" + "nor";
		}

		// Cache hit: the stored bitmap is reused, and nothing is rendered again.
		if (lruLoader.getBitmapFromMemoryCache(key) != null) {
			bitmap = lruLoader.getBitmapFromMemoryCache(key);
		} else {// 缓存不存在重新生成Bitmap对象
			// Both flags 0 picks a fixed drawable: poi_unknow when sum and surplus are both 0, and
			// dd_violet_park_nor otherwise. Every other case renders the free count as a label.
			if (isfree1 == 0 && isfree2 == 0) {
				if (ParkSum == 0 && ParkSurplus == 0) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknow);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_nor);
				}
			} else {
				// Below 50 free spaces: red background and red text. At 50 or more: green. Counts
				// above 99 show "99+". So 30 shows "30 " in red, 75 shows "75 " in green, and 120
				// shows "99+" in green.
				if (ParkSurplus < 50) {
					bitmap = convertViewToBitmap(addViewByXml(
							R.layout.activity_park_marker_nor,
							R.drawable.dd_red_park_nor, s.parkSurplus + " ",
							false));
				} else {
					if(ParkSurplus>99){
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol, "99+",
								true));
					}else{
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol, s.parkSurplus + " ",
								true));
					}
				}
			}
			// The bitmap is stored under the key built above, so the next lot in the same state
			// reuses it.
			lruLoader.addBitmapToMemoryCache(key, bitmap);
		}

		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	/**
	 * 获得图标描述信息(新) 停车场非第一代版本 预定
	 * 
	 * @param s
	 * @return BitmapDescriptor
	 */
	protected BitmapDescriptor getBitmapPlusPre(LatlngEntity s) {
		// This is the pressed counterpart of getBitmapPlusNor. It uses the same branching with the
		// pressed layout and drawables, and keys ending in "pres". It has no empty-field guard, so
		// all six fields must parse, or a NumberFormatException is thrown.
		String key;

		int isfree1 = Integer.parseInt(s.isfree1);// 是否预定
		int isfree2 = Integer.parseInt(s.isfree2);
		double price1 = Double.parseDouble(s.price1);// 价格
		double price2 = Double.parseDouble(s.price2);
		int ParkSum = Integer.parseInt(s.parkSum);
		int ParkSurplus = Integer.parseInt(s.parkSurplus);// 当前空闲车位

		Bitmap bitmap;
		if (isfree1 == 0 && isfree2 == 0) {
			if (ParkSum == 0 && ParkSurplus == 0) {
				key = s.parkSurplus + "plus" + "unknow" + "pres";
			} else {
				key = s.parkSurplus + "plus" + "free" + "pres";
			}
		} else {
			key = s.parkSurplus + "plus" + "pres";
		}

		if (lruLoader.getBitmapFromMemoryCache(key) != null) {
			bitmap = lruLoader.getBitmapFromMemoryCache(key);
		} else {
			if (isfree1 == 0 && isfree2 == 0) {
				if (ParkSum == 0 && ParkSurplus == 0) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknowed);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_pre);
				}
			} else {
				if (ParkSurplus < 50) {
					bitmap = convertViewToBitmap(addViewByXml(
							R.layout.activity_park_marker_pres,
							R.drawable.dd_red_park_pre, s.parkSurplus + " ",
							false));
				} else {
					if (ParkSurplus > 99) {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre, "99+", true));
					} else {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre, s.parkSurplus
										+ " ", true));
					}

				}
			}
			lruLoader.addBitmapToMemoryCache(key, bitmap);
		}

		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	/**
	 * 获得图标描述信息(新) 停车场第一代版本
	 * 
	 * @param s
	 * @return BitmapDescriptor
	 */
	protected BitmapDescriptor getBitmapPriceNor(LatlngEntity s) {
		String key;
		// Hours 7 through 17 count as daytime and select price1. Every other hour selects price2.
		Integer currentDate = DateUtil.getHour();
		CLog.d(TAG, "currentDate:" + currentDate);

		if (TextUtils.isEmpty(s.isfree1)) {
			return null;
		}
		if (TextUtils.isEmpty(s.isfree2)) {
			return null;
		}

		if (TextUtils.isEmpty(s.price1)) {
			return null;
		}
		if (TextUtils.isEmpty(s.price2)) {
			return null;
		}

		int isfree1 = Integer.parseInt(s.isfree1);// 是否预定
		int isfree2 = Integer.parseInt(s.isfree2);
		double price1 = Double.parseDouble(s.price1);// 价格
		double price2 = Double.parseDouble(s.price2);
		int ParkSum = Integer.parseInt(s.parkSum);
		int ParkSurplus = Integer.parseInt(s.parkSurplus);// 当前空闲车位

		Bitmap bitmap;
		// 检查是否设置参数
		if (isfree1 == 0 && isfree2 == 0) { // 没设置参数
			if (ParkSum == 0 && ParkSurplus == 0) { // 没有车位信息
				// In these free-parameter cases the key uses "price" and not "plus", so it never
				// matches a key from the count-based methods.
				key = s.parkSurplus + "price" + "unknow" + "nor";
			} else { // 有车位信息
				key = s.parkSurplus + "price" + "free" + "nor";
			}
		} else { // 设置参数
			// The key holds the active period's price text. For example, surplus "60", price1 "5"
			// and hour 10 give "60price5nor". When the hour crosses the day/night boundary, the
			// key changes and a new icon is rendered.
			if (currentDate > 6 && currentDate < 18) {
				key = s.parkSurplus + "price" + s.price1 + "nor";
			} else {
				key = s.parkSurplus + "price" + s.price2 + "nor";
			}
		}

		if (null != this.lruLoader.getBitmapFromMemoryCache(key)) {
			bitmap = this.lruLoader.getBitmapFromMemoryCache(key);
		} else {
			if (isfree1 == 0 && isfree2 == 0) { // 参数未设置
				if (ParkSum == 0 && ParkSurplus == 0) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknow);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_nor);
				}
			} else { // 参数已设置
				if (currentDate > 6 && currentDate < 18) { // 白天
					// The label shows the price and not the count. The colour still follows the
					// free-space threshold: red below 50, green otherwise, with no "99+" cap.
					if (ParkSurplus < 50) {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_red_park_nor, s.price1 + " ",
								false));
					} else {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol, s.price1 + " ",
								true));
					}
				} else { // 晚上
					if (ParkSurplus < 50) {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_red_park_nor, s.price2 + " ",
								false));
					} else {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_nor,
								R.drawable.dd_green_park_nol, s.price2 + " ",
								true));
					}
				}
			}
			CLog.d(TAG, "cacheName:" + key);
			lruLoader.addBitmapToMemoryCache(key, bitmap);
		}
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	/**
	 * 获得图标描述信息(新) 停车场第一代版本 预定
	 * 
	 * @param s
	 * @return BitmapDescriptor
	 */
	protected BitmapDescriptor getBitmapPricePre(LatlngEntity s) {
		String key;
		Integer currentDate = DateUtil.getHour();
		CLog.d(TAG, "currentDate:" + currentDate);

		// Pressed counterpart of getBitmapPriceNor, with keys ending in "pre". Like
		// getBitmapPlusPre, it has no empty-field guard.
		int isfree1 = Integer.parseInt(s.isfree1);// 是否预定
		int isfree2 = Integer.parseInt(s.isfree2);
		double price1 = Double.parseDouble(s.price1);// 价格
		double price2 = Double.parseDouble(s.price2);
		int ParkSum = Integer.parseInt(s.parkSum);
		int ParkSurplus = Integer.parseInt(s.parkSurplus);// 当前空闲车位

		Bitmap bitmap;
		if (isfree1 == 0 && isfree2 == 0) {
			if (ParkSum == 0 && ParkSurplus == 0) {
				key = s.parkSurplus + "price" + "unknow" + "pre";
			} else {
				key = s.parkSurplus + "price" + "free" + "pre";
			}
		} else {
			if (currentDate > 6 && currentDate < 18) {
				key = s.parkSurplus + "price" + s.price1 + "pre";
			} else {
				key = s.parkSurplus + "price" + s.price2 + "pre";
			}
		}

		if (null != this.lruLoader.getBitmapFromMemoryCache(key)) {
			bitmap = this.lruLoader.getBitmapFromMemoryCache(key);
		} else {
			if (isfree1 == 0 && isfree2 == 0) {
				if (ParkSum == 0 && ParkSurplus == 0) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.poi_unknowed);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.dd_violet_park_pre);
				}
			} else {
				if (currentDate > 6 && currentDate < 18) { // 白天
					if (ParkSurplus < 50) {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_red_park_pre, s.price1 + " ",
								false));
					} else {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre, s.price1 + " ",
								true));
					}
				} else { // 晚上
					if (ParkSurplus < 50) {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_red_park_pre, s.price2 + " ",
								false));
					} else {
						bitmap = convertViewToBitmap(addViewByXml(
								R.layout.activity_park_marker_pres,
								R.drawable.dd_green_park_pre, s.price2 + " ",
								true));
					}
				}
			}
			CLog.d(TAG, "cacheName:" + key);
			lruLoader.addBitmapToMemoryCache(key, bitmap);
		}

		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	/**
	 * 显示拨号对话框，发起拨号
	 * 
	 * @param mTargetbean
	 *            需要拨号的位置点实体对象
	 */
	public void showDialog(final LatlngEntity mTargetbean) {
		// mContext comes from the base class and must be set before this dialog is built.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("拨号");
		builder.setMessage("确定要拨出吗?");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String phoneNo;
						// Only the first dash is used. "010-12345678" becomes "(010)12345678",
						// while a number without a dash is dialed as is. iphoneNumber must be
						// non-null.
						int dashIndex = mTargetbean.iphoneNumber.indexOf("-");
						if (dashIndex != -1) {
							// 区号加括号，去掉分隔符
							StringBuilder builder = new StringBuilder();
							builder.append("(")
									.append(mTargetbean.iphoneNumber.substring(
											0, dashIndex)).append(")")
									.append(mTargetbean.iphoneNumber
											.substring(dashIndex + 1));
							phoneNo = builder.toString();
						} else {
							phoneNo = mTargetbean.iphoneNumber;
						}
						// ACTION_CALL places the call directly, without a confirming dialer
						// screen, and Android requires the CALL_PHONE permission for it.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phoneNo));
						startActivity(intent);
					}

				});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 地图标记
	 */
	public abstract void initMArc();

	@Override
	public void onDestroy() {
		// Evicts every cached marker bitmap before the base class tears down.
		this.lruLoader.evictAll();
		super.onDestroy();
	}

	/**
	 * 初始化地图
	 */
	public abstract void initMap() throws Exception;

	/**
	 * Abstract hook for subclasses; nothing in this class calls it.
	 */
	public abstract void initMarkerClickEvent();
	
	/**
	 * 初始化地图点击事件
	 * **/
	public abstract void initMapClickEvent();
}
