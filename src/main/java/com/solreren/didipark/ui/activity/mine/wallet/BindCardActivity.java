/*
 * Shows which payout accounts, Alipay and WeChat, the user has already bound and lets them pick
 * one. initDate fills each panel from the "bindingList" extra and highlights an option. onClick
 * then moves the highlight and either closes the screen, when the chosen account is already bound,
 * or opens the matching binding form. isAli drives changeState, while isBindByAli and isBindByWx
 * are set only by setAliMessage and setWxMessage and decide what a row tap does. The stored bind
 * type read here is the one the binding forms write: "1" after an Alipay binding and "0" after a
 * WeChat one.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.util.List;

/**
 * 类描述:绑定微信or支付宝/用户展示
 */
public class BindCardActivity extends BaseActivity {

    @Bind(R.id.weixin)
    RelativeLayout weixin;

    @Bind(R.id.show_info_weixin)
    RelativeLayout show_info_weixin;

    @Bind(R.id.alipay)
    RelativeLayout alipay;

    @Bind(R.id.bind_weixin_se)
    ImageView bind_weixin_se;

    @Bind(R.id.bind_user_ali_title)
    TextView bind_user_ali_title;

    @Bind(R.id.show_info_ali)
    RelativeLayout show_info_ali;

    @Bind(R.id.bind_user_weinxin_title)
    TextView bind_user_weinxin_title;

    @Bind(R.id.bind_ali_se)
    ImageView bind_ali_se;

    List<OrderEntity> orderEntities;

    /**
     * Selects which option carries the mark; true means Alipay. Only changeState reads it.
     */
    private boolean isAli=true;

    /**
     * Set once a bound entry for that channel has been shown. It decides whether a tap on that row
     * closes the screen or opens the binding form.
     */
    private boolean isBindByAli=false;
    private boolean isBindByWx=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        initTopBarForLeft(getString(R.string.bind_usercard_title), R.drawable.btn_back);

        // Must come after setContentView, because it looks up views in the layout just set. It
        // must also come before initDate, which writes to those views.
        ButterKnife.bind(this);
        initDate();
    }

    /**
     * Reads the "bindingList" extra and fills the Alipay panel from the entry whose bindType is
     * "1", the WeChat panel from the one whose bindType is "0". The highlighted option then follows
     * the stored bind type: "1" selects Alipay and any other value selects WeChat. A missing or
     * empty list always highlights Alipay.
     */
    private void initDate(){
        orderEntities=(List<OrderEntity>)getIntent().getSerializableExtra("bindingList");
        if (orderEntities!=null&&orderEntities.size()>0){
            // Entries of the same bindType overwrite each other's text, so with two "1" entries
            // the later one is shown. Entries of any other type are skipped.
            for (OrderEntity orderEntity:orderEntities){
                if (orderEntity.bindType.equals("1")){
                   setAliMessage(orderEntity);
                }else if (orderEntity.bindType.equals("0")){
                   setWxMessage(orderEntity);
                }
            }
            if (mConfigDao.getBindType().equals("1")){
                isAli=true;
                changeState();
            }else{
                isAli=false;
                changeState();
            }

        }else{
            isAli=true;
            changeState();
        }

    }
    /**
     * Each row tap moves the selection mark first. Example: a user bound only to Alipay taps
     * WeChat, so isAli becomes false and the WeChat mark shows. Since isBindByWx is false,
     * BindUserbyWxActivity then opens.
     */
    @OnClick({R.id.weixin,R.id.alipay,R.id.iv_main_left})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.weixin:
                isAli=false;
                changeState();
                if (isBindByWx){
                    finish();
                }else{
                    startAnimActivity(BindUserbyWxActivity.class);

                }
                break;
            case R.id.alipay:
                isAli=true;
                changeState();
                if (isBindByAli){
                    finish();
                } else{
                    startAnimActivity(BindUserbyAliActivity.class);
                }
                break;
            case R.id.iv_main_left:
                finish();
                break;
        }
    }

    /**
     *
     *  有支付宝信息
     *
     */
    private void setAliMessage(OrderEntity orderEntity){
        isBindByAli=true;
        bind_user_ali_title.setVisibility(View.GONE);
        show_info_ali.setVisibility(View.VISIBLE);
        // Relies on the account text being the second child of the panel. Reordering the layout
        // would make this cast fail or write into another view.
        TextView aliNum=(TextView)show_info_ali.getChildAt(1);
        aliNum.setText("目前绑定的账户:"+orderEntity.bindNo);
    }

    /**
     *
     * 有微信信息
     *
     */
    private void setWxMessage(OrderEntity orderEntity){
        isBindByWx=true;
        bind_user_weinxin_title.setVisibility(View.GONE);
        show_info_weixin.setVisibility(View.VISIBLE);
        // Same layout rule as the Alipay panel: child index 1 of the WeChat panel must be a
        // TextView.
        TextView aliNum=(TextView)show_info_weixin.getChildAt(1);
        aliNum.setText("目前绑定的账户:"+orderEntity.bindNo);
    }

    /**
     * Shows exactly one of the two marks, so they are never both visible.
     */
    private void changeState(){
        if (isAli){
            bind_ali_se.setVisibility(View.VISIBLE);
            bind_weixin_se.setVisibility(View.GONE);
        }else{
            bind_ali_se.setVisibility(View.GONE);
            bind_weixin_se.setVisibility(View.VISIBLE);

        }
    }
}
