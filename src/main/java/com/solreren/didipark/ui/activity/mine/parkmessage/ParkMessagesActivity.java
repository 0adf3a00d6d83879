/*
 * Lists the user's parking orders page by page and opens the right screen for a tapped order. Each
 * time the screen starts with a logged-in user, it resets to page 1 and reloads. getUserOrder
 * fetches one page through OrderController and appends it to userOrders, which the adapter
 * displays. It then reports SUCCESS, FINISH, FINAL or null to its callback. onLoadMore advances
 * the page and settles the pull view from that report. A tapped order awaiting local payment first
 * fetches a payment key and then opens PayOrderActivity.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.pay.PayOrderActivity;
import com.solreren.didipark.ui.adapter.ParkingMessageAdapter;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ParkMessagesActivity
 * @Description 停车信息页面
 */
public class ParkMessagesActivity extends BaseActivity implements OnRefresh {

    private OrderController orderController;

    @Bind(R.id.refresh_view) PullToRefreshLayout refresh_view;// 刷新view

    @Bind(R.id.item_lv) PullableListView item_lv;

    @Bind(R.id.null_data) ImageView null_data; // 空数据提示

    private ParkingMessageAdapter adapter;

    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;

    /**
     * Set once an empty page comes back; load-more then answers "no more" until onStart loads page
     * 1 again.
     */
    private boolean isFinish = false;

    /**
     * Codes passed to getUserOrder's callback. A network failure is passed as null rather than a
     * code.
     */
    private static final int SUCCESS = 1;// 请求成功

    private static final int FINISH = 0;// 已为最新的

    private static final int FINAL = -1;// 请求出错

    /**
     * The adapter is built on this same list, so adding to it and calling notifyDataSetChanged
     * updates the rows.
     */
    private List<OrderEntity> userOrders = new ArrayList<OrderEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_messages);
        ButterKnife.bind(this);
        initTopBarForLeft(getString(R.string._parkmessage_title), R.drawable.btn_back);
        findView();
        refresh_view.setOnRefreshListener(this);
        orderController = new OrderController();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from the detail or payment screens, so the list
		// is rebuilt from page 1 each time.
		if(checkLogin()){
            page = 1;
            isFinish = false;
            init();
		}
	}
	
	private void init(){
        // Clears the list in place, then builds a new adapter over it so no rows from the last
        // visit remain.
        if (userOrders.size() > 0) userOrders.clear();
        adapter = new ParkingMessageAdapter(userOrders);
        item_lv.setAdapter(adapter);
        // The first load ignores the reported state. The outcome is shown only through the toast
        // and the list.
        getUserOrder(page, new SimpleCallback() {
            @Override
            public void onCallback(Object data) { }
        });
	}

    /**
     * @Title getUserOrder
     * @Description 获取用户订单列表
     */
    private void getUserOrder(final Integer page, final SimpleCallback mCallback) {
        showLoadingDialog(getString(R.string.loading));
        try {
            orderController.getUserOrder(getString(R.string.FSGETUSERORDER), page, new SimpleCallback() {

                @Override
                public void onCallback(Object data) {
                    // A null reply means no response. The user sees a network-error toast and the
                    // callback gets null.
                    if (data == null) {
                        showShortToast(getString(R.string.common_neterror));
                        hideLoadingDialog();
                        mCallback.onCallback(null);
                    } else {
                        RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                        if (entity.success) {// 返回成功
                            List<OrderEntity> orderList = entity.result.userOrders;
                            // An empty page is treated as the end of the data, not as an error.
                            if (orderList.size() > 0) {// 数据请求成功
                                userOrders.addAll(orderList);
                                adapter.notifyDataSetChanged();
                                mCallback.onCallback(SUCCESS);
                                // With N = Constant.PARKINFONUMBER, page 2 selects row N - 1, the
                                // last row of page 1, near where the new rows begin. Page 1 passes
                                // -1.
                                item_lv.setSelection(((page - 1) * Constant.PARKINFONUMBER) - 1);
                            } else {// 数据没请求到
                                // From now on, load-more answers "no more" without making a
                                // request.
                                isFinish = true;
                                mCallback.onCallback(FINISH);
                            }
                        } else {// 返回失败
                            // A failed reply shows only the first exception's message.
                            showShortToast(entity.exceptions.get(0).message);
                            mCallback.onCallback(FINAL);
                        }
                        // The dialog is hidden on success, on an empty page and on failure alike.
                        hideLoadingDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title
     * GetAliPayKey
     * @Description 获取AliKey
     * @param orderEntity
     */
    private void GetAliPayKey(final OrderEntity orderEntity) {
        showLoadingDialog(getString(R.string.loading));
        try {
            orderController.getAliPayKey(getString(R.string.FSGETALIPAYKEY), orderEntity.orderNO, new SimpleCallback() {

                @Override
                public void onCallback(Object data) {
                    if (data == null) {
                        showShortToast(getString(R.string.common_neterror));
                    } else {
                        RetEntity<UserPayOrderEntity> entity = (RetEntity<UserPayOrderEntity>) data;
                        if (entity.success) {// 返回成功
                            // Copies the display fields from the listed order onto the returned
                            // pay key. charge is taken from the order's total. PayOrderActivity
                            // then gets everything in one extra.
                            entity.result.aliPayKey.orderNO = orderEntity.orderNO;
                            entity.result.aliPayKey.parkName = orderEntity.parkName;
                            entity.result.aliPayKey.times = orderEntity.times;
                            entity.result.aliPayKey.charge = orderEntity.total;
                            entity.result.aliPayKey.parkPic = orderEntity.parkPic;
                            entity.result.aliPayKey.coupons = orderEntity.coupons;
                            Intent intent = new Intent(ParkMessagesActivity.this.mContext, PayOrderActivity.class);
                            intent.putExtra("currentEntity", entity.result.aliPayKey);
                            startAnimActivity(intent);
                        } else {// 返回失败
                            showShortToast(entity.exceptions.get(0).message);
                        }
                    }
                    // Runs on every outcome, so the dialog shown above is always dismissed once a
                    // reply arrives.
                    hideLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnItemClick(R.id.item_lv) public void onMyItemClick(int position) {
        OrderEntity orderEntity = userOrders.get(position);
        Intent intent;
        // Type "1" is a local reservation, and any other type opens the remote-reservation detail.
        // A local order with status "1" goes to payment and opens no detail.
        if (orderEntity.type.equals("1")) {// 本地预约
            if (orderEntity.status.equals("1")) {// 待付款
                GetAliPayKey(orderEntity);
                return;
            } else { // 其他订单状态
                intent = new Intent(ParkMessagesActivity.this.mContext, ParkMessageDetailActivity.class);
            }
        } else { // 远程预约
            intent = new Intent(ParkMessagesActivity.this.mContext, ParkReserveDetailActivity.class);
        }
        // ParkMessageDetailActivity reads this same "userOrder" key.
        intent.putExtra("userOrder", orderEntity);
        startAnimActivity(intent);
    }

    /**
     * Pulling down does not reload. Reloading happens only in onStart.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullView) {
        // isFinish was set by an earlier empty page, so no request is made.
        if (isFinish) {// 最終頁
            pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
        } else {
            // The page advances before the request and is stepped back after an error, so the next
            // pull asks for the same page again (an empty result ends the paging instead).
            page++;
            getUserOrder(page, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    if (data == null) {
                        page--;
                        pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
                    } else {
                        // The state is one of the codes passed by getUserOrder.
                        int state = ((Integer) data).intValue();
                        if (state == SUCCESS) {
                            pullView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        } else if (state == FINAL) {
                            page--;
                            pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
                        } else if (state == FINISH) {
                            // The page stays advanced. For example, if pages 1 and 2 loaded and
                            // page 3 came back empty, page stays 3 and isFinish is true until
                            // onStart resets both.
                            pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the controller here makes any later call through it fail.
        orderController = null;
        super.onDestroy();
    }
}
