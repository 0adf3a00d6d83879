/*
 * Shows a daily sign-in calendar with the user's signed dates marked, along with the number of
 * draws left and the run of consecutive sign-ins. Each resume reloads the sign list from the
 * server through getDates. Tapping today's date marks it at once and sends the sign request, which
 * reloads the list on success or removes the mark on failure. signList holds the marked dates
 * shared by these steps, as yyyy-MM-dd strings that match the calendar's date strings. The draw
 * label opens LuckActivity only when the last loaded draw count is above zero.
 */
package com.solreren.didipark.ui.activity.luck;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.LuckController;
import com.solreren.didipark.entity.LuckEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.mine.wallet.BalanceinquiryActivity;
import com.solreren.didipark.ui.gui.KCalendar;
import com.solreren.didipark.util.CLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignActivity extends BaseActivity {
    @Bind(R.id.go_balance)
    ImageView go_balance;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.tv_rolltimes)
    TextView tv_rolltimes;
    @Bind(R.id.tv_signTimes)
    TextView tv_signTimes;
    @Bind(R.id.popupwindow_calendar_month)
    TextView popupwindow_calendar_month;
    @Bind(R.id.popupwindow_calendar)
    KCalendar popupwindow_calendar;
    private String TAG = "SignActivity";
    LuckController luckController;
    /**
     * Dates marked on the calendar, in yyyy-MM-dd; a tapped date is added before its sign request
     * returns.
     */
    private List<String> signList = new ArrayList<String>();
    /**
     * The server's current date in yyyyMMdd, null until getDates succeeds.
     */
    private String curDate;
    /**
     * Kept as server strings; "0" until the first load, so the draw label turns the user away
     * before data arrives.
     */
    private String rolltimes = "0";
    private String signTimes = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        luckController = new LuckController();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The calendar listener is set on each start, and the screen closes for a user who is not
        // logged in.
        onCalendar();
        if (!checkLogin()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, so coming back from LuckActivity refreshes the draw count;
        // it is skipped for that fixed user id.
        if (!"9999999999".equals(mConfigDao.getUserId())) {
            showLoadingDialog(getString(R.string.loading));
            initData();
            getDates();
        }
    }

    private void initData() {
        popupwindow_calendar_month.setText(new StringBuilder(
                String.valueOf(popupwindow_calendar.getCalendarYear()))
                .append("年")
                .append(popupwindow_calendar.getCalendarMonth()).append("月").toString());
    }

    /*
     * 签到日期点击事件
     */
    private void onCalendar() {
        // 日历点击事件
        popupwindow_calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                if (checkLogin()) {
                    Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Only today's date by the device clock can be signed, and it is compared as
                    // yyyy-MM-dd text.
                    if (dateFormat.equals(sdf.format(new java.util.Date()))) {
                        if (!signList.contains(dateFormat)) {
                            // Added before the request returns, so repeat taps reach the "come
                            // back tomorrow" branch; doUserSign removes it again on failure.
                            signList.add(dateFormat);
                            doUserSign(dateFormat);
                        } else {
                            showShortToast("请明日继续");
                        }
                        popupwindow_calendar.addMarks(signList, 0);
                        popupwindow_calendar.removeAllBgColor();
                        // The focus background is cleared from every day and set on today only.
                        popupwindow_calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    } else {
                        // curDate is in yyyyMMdd, so it is converted before the lookup; while it
                        // is still null, dateFormat returns null and the user is asked to pick
                        // today.
                        if (signList.contains(dateFormat(curDate))) {
                            showShortToast("请明日继续");
                        } else {
                            showShortToast("请选择当天日期");
                        }
                    }
                }
            }
        });
    }

    private void getDates() {
        luckController.doSignList(getString(R.string.GETUSERSIGNLIST), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<LuckEntity> entity = (RetEntity<LuckEntity>) data;
                    if (entity.success) {
                        curDate = entity.result.curDate;
                        rolltimes = entity.result.rolltimes;
                        signTimes = entity.result.signTimes;
                        CLog.d(TAG, "rolltimes" + rolltimes + " signTimes:" + signTimes);
                        List<String> sList = entity.result.signDate;
                        tv_rolltimes.setText("可抽奖" + rolltimes + "次");
                        tv_signTimes.setText("连续签到" + signTimes + "天");
                        // Each server date is converted from yyyyMMdd before it is added and
                        // marked.
                        if (sList.size() > 0) {
                            for (String sl : sList) {
                                signList.add(dateFormat(sl));
                            }
                            popupwindow_calendar.addMarks(signList, 0);
                        }
                    }
                }
                // Hidden on every outcome, including an unsuccessful response, which leaves the
                // labels unchanged.
                hideLoadingDialog();
            }
        });
    }

    private void doUserSign(final String date) {
        // Uses doSignList with the sign-in URL. On success getDates reloads the counts and marks;
        // on failure the date is unmarked, so it can be signed again.
        luckController.doSignList(getString(R.string.DOUSERSIGN), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (luckController == null) return; // the screen is gone (dropped in onDestroy)
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                    signList.remove(date);
                    popupwindow_calendar.removeMark(date);
                } else {
                    RetEntity<LuckEntity> entity = (RetEntity<LuckEntity>) data;
                    if (entity.success) {
                        CLog.d(TAG, "rolltimes" + rolltimes + " signTimes:" + signTimes);
                        String rolltimes = entity.result.rolltimes;
                        showShortToast("签到成功,请明日继续");
                        // The refreshed counts and marks come from this reload, not from this
                        // response.
                        getDates();
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                        signList.remove(date);
                        popupwindow_calendar.removeMark(date);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    private String dateFormat(String dateString) {
        String strDate = null;
        try {
            Date mDate = null;
            //你传过来的日期格式
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            // Parses yyyyMMdd; any failure, including null input, is caught and the method returns
            // null, which callers add or look up as it is.
            mDate = sdf1.parse(dateString);
            //转换为自己想要的格式
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            strDate = format.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;

    }

    @OnClick({R.id.go_balance, R.id.btn_back,R.id.tv_rolltimes})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rolltimes:
                if (checkLogin()) {
                    // rolltimes is the last server value as text; at zero or below only a notice
                    // is shown.
                    if (Integer.parseInt(rolltimes) > 0) {
                        startAnimActivity(LuckActivity.class);
                    } else {
                        showShortToast("可抽奖次数为0次");
                    }
                }
                break;
            case R.id.go_balance:
                startAnimActivity(BalanceinquiryActivity.class);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so a sign response that arrives after destruction returns early without touching
        // views.
        luckController = null;
        super.onDestroy();
    }
}
