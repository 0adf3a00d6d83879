/*
 * Lists candidate parks by seller name, each with a button for applying to manage it. A tap opens
 * a confirmation dialog. Confirming sends the seller id to ParkManagerController.operManager and
 * answers the callback with a toast. On acceptance it also records the seller id as the manager id
 * in ConfigDao, opens ParkListActivity and closes the hosting activity.
 */
package com.solreren.didipark.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.ParkManagerController;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.entity.BaseEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkManagerEntity;
import com.solreren.didipark.ui.activity.mine.pmanager.ParkListActivity;

import java.util.ArrayList;

public class ApplyAdapter extends BaseAdapter {
	private final String TAG = "ApplyAdapter";
	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	/**
	 * The constructor replaces this with the caller's list without copying it, so later changes to
	 * that list show after notifyDataSetChanged.
	 */
	private ArrayList<LatlngEntity> parkList = new ArrayList<LatlngEntity>();
	ParkManagerController parkManagerController;
	/**
	 * Must be an Activity, because submit closes it after a successful application.
	 */
	private Context context;
	private ConfigDao mConfigDao;

	public ApplyAdapter(Context context, ArrayList<LatlngEntity> parkList, ConfigDao mConfigDao) {
		super();
		this.parkList = parkList;
		this.mConfigDao = mConfigDao;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		parkManagerController = new ParkManagerController();
	}

	@Override
	public int getCount() {
		return parkList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_papply_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.apply_item_name.setText(parkList.get(position).sellerName);

		// The listener is set again on every bind because rows are recycled. Capturing the current
		// position keeps a reused button from applying for the park it showed before.
		viewHolder.apply_item_btn.setOnClickListener(new View.OnClickListener() {
			// 提交申请
			@Override
			public void onClick(View v) {
				applyPark(parkList.get(position).sellerId, (TextView)v);
			}
		});

		return convertView;

	}

	private void applyPark(final String sellerId, final TextView apply_item_btn) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("确定申请吗？");
		// Only the positive button submits; the negative one just closes the dialog.
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				submit(sellerId, apply_item_btn);

			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	private void submit(final String sellerId, final TextView apply_item_btn) {

		// The action name comes from the ADDPARKTOMANAGER string resource and is sent together
		// with the seller id.
		parkManagerController.operManager(context.getResources().getString(R.string.ADDPARKTOMANAGER), sellerId, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				// A null result is treated as a network failure.
				if (data == null) {

					Toast.makeText(context, context.getResources().getString(R.string.common_neterror), Toast.LENGTH_SHORT).show();

				} else {
					RetEntity<ParkManagerEntity> entity = (RetEntity) data;

					if (entity.success) {
						String isSuccess = entity.result.isSuccess;
						// Acceptance needs both the response's success flag and a result isSuccess
						// of "0"; any other isSuccess shows the failure toast.
						if ("0".equals(isSuccess)) {
							Toast.makeText(context, "申请成功", Toast.LENGTH_SHORT).show();
							// 修改管理员ID
							mConfigDao.setManagerSid(sellerId);
							Intent intent = new Intent(context, ParkListActivity.class);
							// The next line casts context to an Activity to finish it, so any
							// other context throws there after the new screen has already been
							// started.
							context.startActivity(intent);
							((android.app.Activity) context).finish();
						}else {
							Toast.makeText(context, "申请失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						// On a failed request only the first reported exception's message is
						// shown, so the exceptions list must not be empty.
						BaseEntity.Exceptions exceptions = entity.exceptions.get(0);
						Toast.makeText(context, exceptions.message, Toast.LENGTH_SHORT).show();

					}
				}
			}
		});
	}

	class ViewHolder {
		@Bind(R.id.apply_item_name)
		TextView apply_item_name;
		@Bind(R.id.apply_item_btn)
		TextView apply_item_btn;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
