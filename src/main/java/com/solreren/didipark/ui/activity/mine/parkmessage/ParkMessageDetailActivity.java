/*
 * Shows one parking order received as the "userOrder" extra. It displays the park picture, loaded
 * by URL through the shared image loader, along with the name, date and a status text. It also
 * shows a QR code built from the order's code and park id. Both the back icon and the submit
 * button simply close the screen.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.solreren.didipark.R;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.util.BitmapUtils;

import java.util.List;

/**
 * @ClassName ParkMessageDetailActivity
 * @Description 停车信息详情页面
 */
public class ParkMessageDetailActivity extends BaseActivity {

	/**
	 * Index 0 holds the name, 1 the date and 2 the status, following the binder's list order.
	 */
	@Bind({ R.id.park_title, R.id.park_date, R.id.park_state })
	List<TextView> tvList;

	@Bind(R.id.park_pic_bv)
	NetworkImageView park_pic_bv;// 停车场图片

	@Bind(R.id._submit)
	Button _submit;

	@Bind(R.id.park_pay_orcode)
	ImageView park_pay_orcode;

	private OrderEntity orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_message_detail);
		ButterKnife.bind(this);
		initTopBarForLeft(getString(R.string._parkmessage_detail_title), R.drawable.btn_back);
		orderInfo = (OrderEntity) getIntent().getSerializableExtra("userOrder");
		// Without an order extra, the views keep their layout defaults.
		if (orderInfo != null)
			ininData();
	}

	private void ininData() {
		// err_bg shows while loading and also when the picture URL fails.
		park_pic_bv.setErrorImageResId(R.drawable.err_bg);
		park_pic_bv.setDefaultImageResId(R.drawable.err_bg);
		park_pic_bv.setImageUrl(orderInfo.parkPic, ImageDownloader.getInstance().getImageLoader());
		tvList.get(0).setText(orderInfo.parkName);
		tvList.get(1).setText(orderInfo.createDate);
		try {
			// The QR content joins qrCode and parkID with "&&". For example, qrCode "abc" and
			// parkID "7" give "abc&&7".
			Bitmap bm = BitmapUtils.CreateOrCodeBit(orderInfo.qrCode + "&&" + orderInfo.parkID, BarcodeFormat.QR_CODE);
			park_pay_orcode.setImageBitmap(bm);
		} catch (WriterException e) {
			e.printStackTrace();
			// If encoding fails, the app logo stands in for the QR image.
			park_pay_orcode.setImageResource(R.drawable.logo);
		}
		// Status "0" means cancelled and "1" means awaiting payment. Any other value shows as
		// success.
		if (orderInfo.status.equals("0")) {
			tvList.get(2).setText("订单已取消");
		} else if (orderInfo.status.equals("1")) {
			tvList.get(2).setText("订单待付款");
		} else {
			tvList.get(2).setText("订单成功!");
		}
	}

	/**
	 * Both ids only close the screen. No result is set.
	 */
	@OnClick({ R.id.iv_main_left, R.id._submit }) public void onclick(View view) {
		switch (view.getId()) {
			case R.id.iv_main_left:
					this.finish();
				break;

			case R.id._submit:
					this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		orderInfo = null;
		super.onDestroy();
	}

}
