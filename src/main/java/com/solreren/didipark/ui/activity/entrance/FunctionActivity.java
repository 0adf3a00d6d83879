/*
 * Shows three entry rows and picks where each one leads. info opens the information screen, and
 * personal opens NUserParkManagerActivity after a login check. seller starts a two-step server
 * lookup: getManagePark shows a loading dialog and asks for the user's managed park. If the reply
 * names a seller, it is stored in mConfigDao and ParkManagerControllerActivity opens; otherwise
 * checkHasPark fetches the seller's park list and routes to ParkListActivity or, through
 * gotoAddPark, to MarketParkManagerActivity. Every callback branch that ends the lookup hides the
 * dialog opened in getManagePark.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.MySelfController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.NormalParkEntity;
import com.solreren.didipark.entity.park.ParkManagerEntity;
import com.solreren.didipark.ui.activity.base.BaseFragment;
import com.solreren.didipark.ui.activity.mine.information.InforMationActivity;
import com.solreren.didipark.ui.activity.mine.pmanager.MarketParkManagerActivity;
import com.solreren.didipark.ui.activity.mine.pmanager.NUserParkManagerActivity;
import com.solreren.didipark.ui.activity.mine.pmanager.ParkListActivity;
import com.solreren.didipark.ui.activity.mine.pmanager.ParkManagerControllerActivity;

import java.util.ArrayList;
import java.util.List;

public class FunctionActivity extends BaseFragment {
    public final String TAG = "FunctionActivity";
    /**
     * Filled by FunctionActivity$$ViewBinder in this id order.
     */
    @Bind({R.id.info_rl, R.id.seller_rl,
            R.id.personal_rl})
    List<RelativeLayout> rlList;


    /**
     * Sends both seller requests, in getManagePark and checkHasPark.
     */
    MySelfController mySelfController;

    @Override
    public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_function, null);
        ButterKnife.bind(this, view);
        this.mySelfController = new MySelfController();
        return view;

    }

    @OnClick({R.id.info_rl, R.id.seller_rl,
            R.id.personal_rl})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.info_rl:
                this.startAnimActivity(InforMationActivity.class);
                break;
            case R.id.seller_rl:
                // Each of the two guarded rows goes on only when checkLogin returns true.
                if (this.checkLogin()) {
                    this.getManagePark();
                }
                break;
            case R.id.personal_rl:
                if (this.checkLogin()) {
                    this.startAnimActivity(NUserParkManagerActivity.class);
                }

                break;

            default:
                break;
        }
    }


    private void getManagePark() {
        // The dialog stays open across both requests and is hidden only by the branch that ends
        // the lookup.
        this.showLoadingDialog(getString(R.string.loading));

        this.mySelfController.getManagePark(getString(R.string.GETMANAGEPARK), new SimpleCallback() {
            @Override
            public void onCallback(Object result) {
                if (result == null) {
                    showShortToast(getString(R.string.common_neterror));
                    hideLoadingDialog();
                } else {
                    RetEntity<ParkManagerEntity> retEntity = (RetEntity<ParkManagerEntity>) result;
                    // A seller counts as present only when success is true, parkList and sellerId
                    // are non-null, and sellerId is non-empty. An empty sellerId, for example,
                    // falls through to checkHasPark.
                    if (retEntity.success && retEntity.result.parkList != null && retEntity.result.parkList.sellerId != null && !retEntity.result.parkList.sellerId.isEmpty()) {
                        // Stores the seller before the manager screen opens.
                        mConfigDao.setSeller(retEntity.result.parkList);
                        try {
                            // The launch is wrapped so that a failure here still reaches
                            // hideLoadingDialog.
                            startAnimActivity(ParkManagerControllerActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();
                    } else {
                        // The dialog is left open here, and checkHasPark closes it.
                        checkHasPark();
                    }


                }
            }


        });
    }

    private void checkHasPark() {
        this.mySelfController.resParkList(getString(R.string.GETPARKLISTBYSELLER), new SimpleCallback() {
            @Override
            public void onCallback(Object result) {
                if (result == null) {
                    showShortToast(getString(R.string.common_neterror));
                    hideLoadingDialog();
                } else {
                    RetEntity<NormalParkEntity> listEntity = (RetEntity<NormalParkEntity>) result;
                    if (listEntity.success) {
                        ArrayList<NormalParkEntity> parkList = listEntity.result.parkList;
                        // An empty list, like a failed reply, sends the user to add a park.
                        if (parkList.size() > 0) {
                            boolean isAdd = false;
                            for (NormalParkEntity entity : parkList) {
                                // One park whose auditStatus is 待审核 or 审核中 is enough to open the
                                // list instead of the add screen.
                                if (entity.auditStatus.equals("待审核") || entity.auditStatus.equals("审核中")) {
                                    isAdd = true;
                                    break;

                                }
                            }
                            if (isAdd) {
                                Intent intent = new Intent(getActivity(), ParkListActivity.class);
                                // Tells ParkListActivity that it was opened from this seller flow.
                                intent.putExtra("from", "market");
                                startAnimActivity(intent);

                                hideLoadingDialog();
                                return;
                            } else {
                                gotoAddPark();

                            }
                        } else {
                            gotoAddPark();

                        }
                    } else {
                        gotoAddPark();
                    }


                }
            }
        });

    }

    /**
     * Ends the lookup by opening the add-park screen and closing the loading dialog.
     */
    private void gotoAddPark() {

        this.startAnimActivity(MarketParkManagerActivity.class);
        hideLoadingDialog();
    }
}
