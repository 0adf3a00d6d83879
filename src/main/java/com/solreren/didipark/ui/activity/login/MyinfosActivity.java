/*
 * A profile screen. onCreate shows the ConfigDao values at once, then fetches the server copy and
 * redraws with it. A row tap opens a picture picker, a sex list or a text dialog. Each of these
 * ends in one controller call whose callback passes through succeeded before ConfigDao is written
 * and showInfo rebuilds the adapter. The picture flow saves the picked image to an internal file
 * before uploading it.
 */
package com.solreren.didipark.ui.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UserEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.MyInfoAdapter;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 我的信息: the picture, nickname, sex, e-mail, phone and plate of the logged-in user. The server's
 * copy is loaded on open; each change is sent and then stored in ConfigDao.
 */
public class MyinfosActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The request code that onActivityResult matches.
	 */
	private static final int PICK_PICTURE = 1;
	/**
	 * Shown for empty values, and turned back into an empty field when edited.
	 */
	private static final String NOT_SET = "未设置";

	ListView myInfo_lv;
	MyInfoAdapter adapter;
	UserController userController;
	private String[] titles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfos);
		initTopBarForLeft(getString(R.string.myInfo_title), R.drawable.btn_back);
		myInfo_lv = (ListView) findViewById(R.id.myInfo_lv);
		myInfo_lv.setOnItemClickListener(this);
		titles = getResources().getStringArray(R.array.myinfoTitles);
		userController = new UserController();
		// Local values are shown first, so the list is filled while the server request runs.
		showInfo();
		getUserInfo();
	}

	/** The rows as ConfigDao holds them, in the order of R.array.myinfoTitles. */
	private void showInfo() {
		// Five values, in which null or empty entries become NOT_SET.
		String[] descs = { mConfigDao.getUserNickName(), mConfigDao.getUserSex(), mConfigDao.getEmail(),
				mConfigDao.getUserphone(), mConfigDao.getUserplate() };
		for (int i = 0; i < descs.length; i++) {
			if (TextUtils.isEmpty(descs[i])) {
				descs[i] = NOT_SET;
			}
		}
		// A fresh adapter on each refresh, given mConfigDao as well as the texts.
		adapter = new MyInfoAdapter(titles, descs, mConfigDao);
		myInfo_lv.setAdapter(adapter);
	}

	private void getUserInfo() {
		showLoadingDialog(getString(R.string.loading));
		userController.getUserInfo(getString(R.string.GETUINFO), new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				RetEntity<UserEntity> entity = succeeded(data);
				if (entity != null) {
					// setFirstUser stores the whole returned user, and showInfo then reads the new
					// values.
					mConfigDao.setFirstUser(entity.result);
					showInfo();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The case numbers are list positions; positions without a case, such as 1 and 5, do
		// nothing.
		switch (position) {
		case 0:// 头像
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PICTURE);
			break;
		case 2:// 昵称
			editText(position, mConfigDao.getUserNickName());
			break;
		case 3:// 性别
			final String[] sexes = { "男", "女" };
			new AlertDialog.Builder(this).setTitle(titles[1]).setItems(sexes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only gender is non-null, so updateInfo stores only that.
					updateInfo(null, sexes[which], null);
				}
			}).show();
			break;
		case 4:// 邮箱
			editText(position, mConfigDao.getEmail());
			break;
		case 6:// 车牌号
			editText(position, mConfigDao.getUserplate());
			break;
		default:
			break;
		}
	}

	/** A dialog to type the row's new value. */
	private void editText(final int position, String value) {
		final EditText editText = new EditText(this);
		editText.setSingleLine(true);
		// If the stored value is the NOT_SET text, the field starts empty.
		editText.setText(NOT_SET.equals(value) ? "" : value);
		// The title index is position - 2, so row 4 uses titles[2].
		new AlertDialog.Builder(this).setTitle(titles[position - 2]).setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = editText.getText().toString().trim();
						// The plate row is checked before the emptiness test because an empty
						// plate means remove it.
						if (position == 6) {
							changePlate(text);
						} else if (TextUtils.isEmpty(text)) {
							showShortToast(titles[position - 2] + "不能为空");
						} else if (position == 2) {
							updateInfo(text, null, null);
						} else {
							updateInfo(null, null, text);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Sends the one changed field (the others null) and stores it once the server has it. */
	private void updateInfo(final String nickname, final String gender, final String mail) {
		showLoadingDialog(getString(R.string.loading));
		userController.updateUserInfo(getString(R.string.UPDATEINFO), nickname, gender, mail, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				RetEntity<UserEntity> entity = succeeded(data);
				if (entity != null) {
					// Only the non-null arguments are stored, matching the single field that was
					// sent.
					if (nickname != null) {
						mConfigDao.setUserNickName(nickname);
					}
					if (gender != null) {
						mConfigDao.setUserSex(gender);
					}
					if (mail != null) {
						mConfigDao.setEmail(mail);
					}
					showInfo();
				}
			}
		});
	}

	/** A new plate is bound through ADDCAR; an emptied one is removed through REMOVECAR. */
	private void changePlate(final String plate) {
		showLoadingDialog(getString(R.string.loading));
		SimpleCallback callback = new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				RetEntity<UserEntity> entity = succeeded(data);
				if (entity != null) {
					// Stored upper-cased, matching what ADDCAR was sent; after a removal this
					// stores "", and the row then shows NOT_SET.
					mConfigDao.setUserplate(plate.toUpperCase());
					showInfo();
				}
			}
		};
		if (TextUtils.isEmpty(plate)) {
			// The removal sends the plate currently held in ConfigDao, since the typed text is
			// empty.
			userController.removeCar(getString(R.string.REMOVECAR), mConfigDao.getUserplate(), callback);
		} else {
			userController.addCar(getString(R.string.ADDCAR), plate.toUpperCase(), callback);
		}
	}

	/** The picked picture is kept as the local picture, shown, and sent through UPLOADHDPIC. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker gives a non-OK result or no data, and then nothing changes.
		if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// Always the same file, so each pick overwrites the previous picture.
		File file = new File(AttPathUtils.getInternalDir(), "userHdpic.png");
		Bitmap bitmap;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream returns null for data it cannot decode; compress on null then throws,
			// and the catch shows the failure toast.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			FileOutputStream out = new FileOutputStream(file);
			// PNG ignores the quality value 100, so the picture is stored losslessly.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			showShortToast("图片读取失败");
			return;
		}
		// The local path and preview are updated before the upload, so they stay even if the
		// upload fails.
		mConfigDao.setLocalUrl(file.getAbsolutePath());
		adapter.setBitmapIcon(bitmap);
		showLoadingDialog(getString(R.string.loading));
		userController.uploadHdpic(getString(R.string.UPLOADHDPIC), file, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				RetEntity<UserEntity> entity = succeeded(data);
				if (entity != null) {
					// Stores the server's address for the picture, taken from the returned user.
					mConfigDao.setNetPictureUrl(entity.result.userHdpic);
					showShortToast("头像已上传");
				}
			}
		});
	}

	/** The answer when it is a success; otherwise its failure is shown and null returned. */
	private RetEntity<UserEntity> succeeded(Object data) {
		// Hides the dialog first, so it closes on every outcome.
		hideLoadingDialog();
		if (data == null) {
			showShortToast(getString(R.string.common_neterror));
			return null;
		}
		RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
		if (!entity.success) {
			showShortToast(entity.getErrorMsg());
			return null;
		}
		return entity;
	}
}
