/*
 * A fragment that lists parking info entries for the saved city and opens a detail screen for the
 * tapped one. onCreateView inflates and binds the layout, attaches an adapter over arrayList and
 * starts the request. The callback appends the returned items and refreshes the adapter, or shows
 * a toast on failure. The list and the adapter share one ArrayList, so items must be added to
 * arrayList and then announced with notifyDataSetChanged. The fragment keeps its own loading
 * dialog, built on mContext.
 */
package com.solreren.didipark.ui.activity.mine.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.ParkInfoController;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.ParkInfomation;
import com.solreren.didipark.ui.adapter.ParkinfoAdapter;
import com.solreren.didipark.ui.gui.AiParkProgressDialog;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;

import java.util.ArrayList;

public class ParkingInfoActivity extends Fragment {
	/**
	 * Backing list shared with the adapter; positions in the list view index straight into it.
	 */
	private ArrayList<ParkInfomation.ParkInfo> arrayList;
	private ParkinfoAdapter adapter;
	private ParkInfoController parkInfoController;
	@Bind(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	@Bind(R.id.item_lv)
	PullableListView item_lv;
	/**
	 * Created on first use and reused afterwards.
	 */
	private AiParkProgressDialog dialog;
	private Context mContext;
	public ConfigDao mConfigDao;
	protected final String TAG = "WalletActivity";
	private View view;
	
	/**
	 * Context and ConfigDao come in through the constructor (a restored page takes its host and the
	 * app's ConfigDao); the loading dialog is built with mContext, not getActivity().
	 */
	public ParkingInfoActivity(Context mContext, ConfigDao mConfigDao) {
		super();
		this.mContext = mContext;
		this.mConfigDao = mConfigDao;
	}

	/** For the framework, which makes the page anew when it restores its screen. */
	public ParkingInfoActivity() {
		// Uses the shared ConfigDao instance and a null context, which onCreateView replaces with
		// the host activity.
		this(null, ConfigDao.getInstance());
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContext == null) mContext = getActivity();// restored without the constructor's context
		view = inflater.inflate(R.layout.activity_parkinginfo, null);
		ButterKnife.bind(this,view);
		parkInfoController = new ParkInfoController();
		// A fresh list each time the view is created, so a recreated view starts empty until the
		// request refills it.
		arrayList = new ArrayList<ParkInfomation.ParkInfo>();
		adapter = new ParkinfoAdapter(arrayList);
		item_lv.setAdapter(adapter);
		getParkinfos();
		return view;
	}
	private void getParkinfos() {
		showLoadingDialog(getString(R.string.loading));
		// Asks for Constant.PARKINFONUMBER entries, sent as a string, filtered by the saved city
		// and user id.
		parkInfoController.resParkList(getString(R.string.PARKLIST),Constant.PARKINFONUMBER+"",mConfigDao.getCity(),mConfigDao.getUserId(), new SimpleCallback() {
			@Override
			public void onCallback(Object entity) {
				if (!isAdded()) return;// the page was left meanwhile
				if (entity != null) {
					RetEntity<ParkInfomation> msg = (RetEntity<ParkInfomation>) entity;
					if (msg.success) {
						ArrayList<ParkInfomation.ParkInfo> parkInfoList = msg.result.parkInfo;
						// An empty reply leaves the list and the adapter untouched.
						if (parkInfoList.size()>0) {
							arrayList.addAll(parkInfoList);
							adapter.notifyDataSetChanged();
						}
					}else{
						Toast.makeText(getActivity(), msg.exceptions.get(0).message, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getActivity(),getString(R.string.common_neterror), Toast.LENGTH_SHORT).show();
				}
				// Reached on every path while the fragment is still added; the early return above
				// skips it otherwise.
				hideLoadingDialog();
			}
		});
	}
	
	@OnItemClick(R.id.item_lv)
	public void onListView(int position){
		// The position comes from the list view, which the adapter fills from arrayList, so it
		// indexes the same entries.
		ParkInfomation.ParkInfo parkInfo=arrayList.get(position);
		Intent intent=new Intent(getActivity(),ParkingInfoDetailActivity.class);
		intent.putExtra("parkInfoId", parkInfo.parkInfoId);
		startActivity(intent);
	}


	/**
	 * Builds the dialog once, with the tips given on that first call; later calls reuse it and
	 * ignore any different loadingTips. A null text uses the built-in default message.
	 */
	protected void showLoadingDialog(String loadingTips) {
        if (dialog == null) {
            if (loadingTips != null) {
                dialog = new AiParkProgressDialog(mContext, loadingTips, R.anim.frame_didi);
            } else {
                dialog = new AiParkProgressDialog(mContext, "请稍等...", R.anim.frame_didi);
            }
        }
        dialog.show();
    }
    
    protected void hideLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
