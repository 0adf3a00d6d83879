/*
 * Shows the user's coupons in a list and opens a coupon's detail screen when a row is tapped.
 * onCreateView inflates the layout, makes this page the row click listener and requests the coupon
 * list through UserController. The callback fills couponsList and builds the adapter from that
 * same list, so a row position is also an index into couponsList. A progress dialog is shown
 * before the request and hidden when the callback runs, whatever the outcome. onDestroy dismisses
 * the dialog and drops it.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;
import com.solreren.didipark.ui.adapter.PreferentialtAdapter;
import com.solreren.didipark.ui.gui.AiParkProgressDialog;

import java.util.ArrayList;

public class PreferentialtActivity extends Fragment implements AdapterView.OnItemClickListener{
    protected final String TAG = "PreferentialtActivity";

    private ListView coupons_lv;

    private AiParkProgressDialog dialog;

    private PreferentialtAdapter adapter;

    /**
     * Set only by a successful list response. onItemClick reads it by row position, so the list
     * given to the adapter and this field must stay the same object.
     */
    private ArrayList<CouponsEntity> couponsList ;
    private UserController userController;

    private Context mContext;

    private View view;

    /**
     * Keeps the caller's context for the progress dialog. The no-argument constructor leaves it
     * null until onCreateView falls back to the host activity.
     */
    public PreferentialtActivity(Context context){
        mContext = context;
    }

    /** For the framework, which makes the page anew when it restores its screen. */
    public PreferentialtActivity(){
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) mContext = getActivity();// restored without the constructor's context
        userController = new UserController();

        view = inflater.inflate(R.layout.activity_fragment_preferential,null);

        coupons_lv = (ListView) view.findViewById(R.id.coupons_lv);
        coupons_lv.setOnItemClickListener(this);

        getCouponsList();

        return view;
    }

    private void getCouponsList(){
        showLoadingDialog(getString(R.string.loading));
        // A null result means the request itself failed. An unsuccessful result shows only the
        // first server message. Either way the list stays hidden and the dialog is closed.
        userController.getUserCouponsList(getString(R.string.GETUSERCOUPONSLIST), new SimpleCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onCallback(Object data) {
                if (!isAdded()) return;// the page was left meanwhile
                if(data == null){
                    Toast.makeText(getActivity(), getString(R.string.common_neterror), Toast.LENGTH_SHORT).show();
                }else{
                    RetEntity<CouponsEntity> entity = (RetEntity<CouponsEntity>) data;

                    if(entity.success){
                        couponsList = entity.result.couponsList;

                        adapter = new PreferentialtAdapter(couponsList);
                        coupons_lv.setAdapter(adapter);
                        coupons_lv.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(getActivity(), entity.exceptions.get(0).message, Toast.LENGTH_SHORT).show();
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CouponsEntity couponsEntity = couponsList.get(position);
        Intent intent = new Intent(getActivity(), CouponInfoActivity.class);
        intent.putExtra("couponsNo", couponsEntity.couponsNo);
        startActivity(intent);
    }


    /**
     * Builds the dialog on the first call and reuses it after that, so a tip passed on a later
     * call is ignored. A null tip gets the default text.
     */
    protected void showLoadingDialog(String tips){
        if(dialog == null){
            if(tips != null){
                dialog = new AiParkProgressDialog(mContext, tips, R.anim.frame_didi);
            }else{
                dialog = new AiParkProgressDialog(mContext, "请稍等...", R.anim.frame_didi);
            }
        }
        dialog.show();
    }

    /**
     * 隐藏加载提示
     */
    protected void hideLoadingDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        userController = null;

        if(dialog != null){
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }
}
