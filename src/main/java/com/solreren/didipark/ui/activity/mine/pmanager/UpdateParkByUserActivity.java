/*
 * Collects a park's fields in descs, one string per title row, and sends them through
 * AddParkController. onCreate picks the titles, fills descs from a passed park and deletes the
 * cached photo. onItemClick sends each row to the photo picker, a choice dialog or the text
 * editor. onActivityResult writes the answers back into descs or the photo file. onClick checks
 * the required rows and calls upLoadPark, and a successful send leads to onUpLoaded. A list
 * position is one more than its descs index, because row 0 is the picture.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.AddParkController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.NormalParkEntity;
import com.solreren.didipark.entity.park.ParkDetailsEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.AParkByUserAdapter;
import com.solreren.didipark.util.BitmapUtils;
import com.solreren.didipark.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 停车场纠错: a user's park form. With "parkEntity" (the park.ParkDetailsEntity of the park
 * details' 纠错) it is filled from that park and sent to UPDATEPARKBYUSER; without it (the add
 * button of NUserParkManagerActivity) it adds a park through ADDPARKBYUSER.
 * AParkByUserAdapter shows the picture, then a row per title. A tap on the picture picks a photo,
 * kept in the "addPark" cache file that the adapter shows and the upload sends as "pic1"; on a
 * charge row (or the kind row of the merchant form) one of its texts; on any other row the field
 * is edited in AddCommenActivity, which answers with the row as result code.
 * MarketParkManagerActivity is the merchant's form.
 */
public class UpdateParkByUserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** The charge texts, by code: "0" is 免费 (as ParkDetailActivity shows them). */
	static final String[] CHARGES = { "免费", "半小时", "一小时", "一天", "一夜" };
	/** The merchant's park kinds, codes "2" and "3". */
	static final String[] TYPES = { "商户停车场", "管理员停车场" };
	/**
	 * titles[i] labels descs[i] and list row i + 1.
	 */
	protected String[] titles;
	/**
	 * Charge and kind rows hold the shown text; upLoadPark turns that text into codes when it
	 * sends.
	 */
	protected String[] descs;
	protected AParkByUserAdapter adapter;
	protected AddParkController addParkController;
	/** The picked photo; sent when it exists. */
	protected File photo;
	/**
	 * null when adding. It also decides the URL and whether a seller id goes with the upload.
	 */
	private ParkDetailsEntity parkEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		parkEntity = (ParkDetailsEntity) getIntent().getSerializableExtra("parkEntity");
		initTopBarForBoth(parkEntity == null ? "添加停车场" : "停车场纠错", R.drawable.btn_back, "提交", -1);
		titles = getResources().getStringArray(isMarket() ? R.array.mparkTitles : R.array.aparkTitles);
		// Same length as titles. Fields that are not prefilled stay null, and the required check
		// treats null as empty.
		descs = new String[titles.length];
		if (parkEntity != null) {
			descs[0] = parkEntity.name;
			descs[1] = parkEntity.addressInfo;
			// The field keeps the charge text. For example, isfree1 "1" becomes 半小时, and an
			// unknown code becomes "".
			descs[2] = text(CHARGES, parkEntity.isfree1, 0);
			descs[3] = parkEntity.price1;
			descs[4] = text(CHARGES, parkEntity.isfree2, 0);
			descs[5] = parkEntity.price2;
			descs[6] = parkEntity.tel;
			descs[7] = parkEntity.sum;
			descs[8] = parkEntity.surplus;
		}
		// A photo left from an earlier form is not this park's.
		photo = FileUtil.getDiskCacheDir("addPark");
		photo.delete();
		adapter = new AParkByUserAdapter(titles, descs, isMarket(), mConfigDao, parkEntity);
		ListView add_lv = (ListView) findViewById(R.id.add_lv);
		add_lv.setAdapter(adapter);
		add_lv.setOnItemClickListener(this);
		addParkController = new AddParkController();
	}

	protected int getLayout() {
		return R.layout.activity_upark_user;
	}

	protected boolean isMarket() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (position == 0) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, 0);
			return;
		}
		// Charge rows are list positions 3 and 5 for a user and 6 and 8 for a merchant; the
		// merchant form also makes row 3 a kind choice. For a user, position 5 equals charge + 2,
		// so it offers CHARGES and writes descs[4].
		int charge = isMarket() ? 6 : 3;
		final String[] choices = position == charge || position == charge + 2 ? CHARGES
				: isMarket() && position == 3 ? TYPES : null;
		if (choices != null) {
			// The dialog title and the answer both use position - 1 to step over the picture row.
			new AlertDialog.Builder(this).setTitle(titles[position - 1])
					.setItems(choices, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							descs[position - 1] = choices[which];
							adapter.notifyDataSetChanged();
						}
					}).show();
			return;
		}
		Intent intent = new Intent(this, AddCommenActivity.class);
		intent.putExtra("title", titles[position - 1]);
		intent.putExtra("message", descs[position - 1]);
		// The request code is the position, and onActivityResult accepts the answer only when the
		// editor returns that same number as its result code.
		intent.putExtra("index", position);
		intent.putExtra("from", isMarket() ? "market" : "user");
		startActivityForResult(intent, position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an intent changes neither descs nor the photo.
		if (data == null) {
			return;
		}
		// Request 0 is the photo picker. The picked content is copied into the cache file so the
		// upload has a File to send.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photo);
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks and stops once read returns no more bytes.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				adapter.setBitmapIcon(BitmapUtils.readBitmapFromFile(photo.getAbsolutePath()));
			} catch (IOException e) {
				// Deleting the partial file keeps a broken picture out of the upload, which sends
				// the photo only when the file exists.
				photo.delete();
				showShortToast("图片读取失败");
			}
		} else if (requestCode > 0 && resultCode == requestCode) {
			descs[resultCode - 1] = data.getStringExtra("message");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the top bar's right-hand 提交 submits; every other click, such as back, goes to the
		// base class.
		if (v.getId() != R.id.tv_main_right) {
			super.onClick(v);
			return;
		}
		// The starred rows of AParkByUserAdapter must be filled.
		int[] required = isMarket() ? new int[] { 1, 2, 3, 10, titles.length - 1, titles.length } : new int[] { 1, 2 };
		for (int row : required) {
			if (TextUtils.isEmpty(descs[row - 1])) {
				showShortToast("请填写" + titles[row - 1]);
				return;
			}
		}
		showLoadingDialog(getString(R.string.loading));
		// The result handling is shared. Subclasses change only where the data goes (upLoadPark)
		// and what happens after success (onUpLoaded).
		upLoadPark(new SimpleCallback<RetEntity<NormalParkEntity>>() {
			@Override
			public void onCallback(RetEntity<NormalParkEntity> data) {
				hideLoadingDialog();
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else if (!data.success) {
					showShortToast(data.exceptions.get(0).message);
				} else {
					showShortToast("提交成功,请等待审核");
					onUpLoaded();
				}
			}
		});
	}

	protected void upLoadPark(SimpleCallback callback) {
		// An update sends the park's sellerId and an add sends null. Charges go as codes counted
		// from 0, so 一小时 goes as "2" and an unchosen row as null.
		addParkController.upLoadPark(getString(parkEntity == null ? R.string.ADDPARKBYUSER : R.string.UPDATEPARKBYUSER),
				photo, parkEntity == null ? null : parkEntity.sellerId, descs[0], descs[1], code(CHARGES, descs[2], 0),
				descs[3], code(CHARGES, descs[4], 0), descs[5], descs[6], descs[7], descs[8], callback);
	}

	protected void onUpLoaded() {
		// Returns to the screen that opened the form; NUserParkManagerActivity reloads its list in
		// onStart.
		finish();
	}

	/** The text of a code whose first is firstCode; "" for none. */
	static String text(String[] texts, String code, int firstCode) {
		// Code i + firstCode matches texts[i]. For example, with firstCode 0, "3" gives 一天. A null
		// code matches nothing and gives "".
		for (int i = 0; i < texts.length; i++) {
			if (String.valueOf(i + firstCode).equals(code)) {
				return texts[i];
			}
		}
		return "";
	}

	/** The code of a text, or null when not chosen. */
	static String code(String[] texts, String text, int firstCode) {
		// The inverse of text: with firstCode 0, 一夜 gives "4". A null text, or one not in the
		// array, gives null, and texts[i].equals(text) does not throw on null.
		for (int i = 0; i < texts.length; i++) {
			if (texts[i].equals(text)) {
				return String.valueOf(i + firstCode);
			}
		}
		return null;
	}
}
