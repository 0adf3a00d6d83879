/*
 * Builds and shows one AlertDialog per call; its buttons open the stored download URL or, for a
 * forced update, close every screen.
 */
package com.solreren.didipark.ui.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solreren.didipark.core.task.ActivityTaskManager;
import com.solreren.didipark.dao.ConfigDao;

/**
 * Asks the user to update to the version the server offers. "Update" opens the download URL
 * that the caller stored in ConfigDao. A forced update can't be dismissed: leaving it (its exit
 * button, or the update itself) closes every screen through the task manager.
 */
public class UpgradeHelper {

	private final Activity mActivity;

	public UpgradeHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Uses the shared ActivityTaskManager; the other overload takes one from the caller.
	 */
	public void confNorUpdate(String descrip, boolean force) {
		confNorUpdate(descrip, force, ActivityTaskManager.getInstance());
	}

	/**
	 * @param descrip the server's description of the new version
	 * @param force   true for an update the app can't run without
	 */
	public void confNorUpdate(String descrip, final boolean force, final ActivityTaskManager tm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("发现新版本");
		builder.setMessage(descrip);
		// A forced dialog ignores the back key here and outside taps below, so only its buttons
		// end it.
		builder.setCancelable(!force);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String url = ConfigDao.getInstance().getNewVersionUrl();
				// With no URL stored, the update button opens nothing; a forced update still
				// closes every screen.
				if (!TextUtils.isEmpty(url)) {
					mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				if (force) {
					tm.closeAllActivity();
				}
			}
		});
		// The negative button's label depends on force; it always dismisses, and a forced dialog
		// also closes every screen.
		builder.setNegativeButton(force ? "退出" : "以后再说",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (force) {
							tm.closeAllActivity();
						}
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(!force);
		dialog.show();
	}
}
