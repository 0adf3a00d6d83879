/*
 * Posts and cancels the app's status-bar notifications through one lazily created instance.
 * notifySysMsg builds a notification from a push entity and uses getTargetActivity to pick the
 * screen a tap opens. It then cancels the previous message notification and posts the new one
 * under NOTICE_ID_MSG, so at most one message notification is shown at a time. The cancel methods
 * remove that fixed id, any given id, or all of the app's notifications. The context and
 * NotificationManager are taken from the application context once, when the single instance is
 * created.
 */
package com.solreren.didipark.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.push.JPushEntity;
import com.solreren.didipark.ui.activity.mine.information.InforMationActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessageDetailActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkReserveDetailActivity;
import com.solreren.didipark.ui.activity.mine.pmanager.ParkDetailActivity;
import com.solreren.didipark.ui.activity.mine.wallet.BalanceinquiryActivity;

public class StatusBarController extends BaseController {
    /**
     * 控制通知栏的管理者
     */
    private static StatusBarController mStatusBarManager;
    private boolean isNotificatoin;

    /**
     * The application context lives as long as the process, so the singleton keeps no activity
     * alive.
     */
    private Context mContext = MainApplication.getContext();
    private NotificationManager mNotificationManager = (NotificationManager) mContext
            .getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Every message notification reuses this id, so each new one replaces the last instead of
     * stacking.
     */
    private static final int NOTICE_ID_MSG = 0x00;// 消息通知

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized StatusBarController getInstance() {
        if (mStatusBarManager == null) {
            mStatusBarManager = new StatusBarController();
        }
        return mStatusBarManager;
    }

    private StatusBarController() {
    }

    /**
     * wapper.code chooses the activity opened on tap, and wapper.message becomes the ticker text and
     * the text shown under the app's name.
     */
    public void notifySysMsg(JPushEntity wapper, String json) {
        // Built through the public fields of Notification rather than a builder.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.icon = R.drawable.logo;

        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击清除
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.defaults |= Notification.DEFAULT_SOUND;

        String mContentTitle = mContext.getString(R.string.app_name);
        String mTickerText = wapper.message;
        notification.tickerText = mTickerText;
        // getTargetActivity gives the messages screen for a null code or any code outside 1001–1007.
        Intent mIntent = new Intent(mContext, getTargetActivity(wapper.code));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags added on the line above, so the intent ends up with
        // SINGLE_TOP, NEW_TASK and CLEAR_TOP. NEW_TASK is required because the start comes from a
        // non-activity context.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused
        // with its extras updated rather than a second one being created.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        notification.setLatestEventInfo(mContext, mContentTitle, mTickerText, pendingIntent);

        // Removes the previous message notification before the new one is posted under the same
        // id.
        cancelMsgNotification();

        mNotificationManager.notify(NOTICE_ID_MSG, notification);

    }

    public void cancelMsgNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTICE_ID_MSG);
        }
    }

    public void cancelAllNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
    }

    public void cancelNotification(int id) {
        mNotificationManager.cancel(id);
    }

    /**
     * Codes 1003 and 1004 share a target, as do 1005 and 1006; any other code opens the messages
     * screen, as 1007 does.
     */
    private Class<?> getTargetActivity(String code) {
        // Comparing from the string literal gives false for a null code instead of throwing.
        if ("1001".equals(code)) {
            return ParkMessageDetailActivity.class;
        } else if ("1002".equals(code)) {
            return ParkReserveDetailActivity.class;
        } else if ("1003".equals(code)) {
            return BalanceinquiryActivity.class;
        } else if ("1004".equals(code)) {
            return BalanceinquiryActivity.class;
        } else if ("1005".equals(code)) {
            return ParkDetailActivity.class;
        } else if ("1006".equals(code)) {
            return ParkDetailActivity.class;
        } else if ("1007".equals(code)) {
            return InforMationActivity.class;
        }
        return InforMationActivity.class;
    }

    /**
     * 显示通知
     * <p/>
     * context 获取通知场景
     */
    @SuppressWarnings("deprecation")
    private void getNotifaction(Context context, String messages) {
        // Builds with NotificationCompat and posts under id 1, which differs from NOTICE_ID_MSG,
        // so it does not replace a message notification.
        NotificationManager mNotificationManager = (NotificationManager) MainApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                MainApplication.getContext());
        mBuilder.setContentTitle(
                MainApplication.getContext().getString(R.string.app_name))
                .setContentText(messages).setTicker(messages)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true).setSmallIcon(R.drawable.logo);

        mBuilder.setDefaults(Notification.DEFAULT_ALL);// 同DEFAULT_VIBRATE +
        // DEFAULT_LIGHTS +
        // DEFAULT_SOUND

        // 创建PendingIntent对象，用于当用户点击通知时，跳转到指定页面。
        Notification notification = mBuilder.build();

        // Plain assignment drops every flag the builder set, leaving only FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent i = new Intent(context, InforMationActivity.class);
        // InforMationActivity receives an int extra "index" of 1. The PendingIntent has no update
        // flag, so a matching earlier one keeps its old extras.
        i.putExtra("index", 1);
        PendingIntent intent = PendingIntent.getActivity(context, 0, i, 0);
        // Overwrites the builder's content with the app name, the message and this PendingIntent.
        notification.setLatestEventInfo(context,
                MainApplication.getContext().getString(R.string.app_name),
                messages, intent);
        // 发送通知消息
        mNotificationManager.notify(1, notification);
    }
}
