/*
 * Settings screen that shows the app version, the size of the bitmap folder under the internal
 * directory, and a push switch drawn from a locally stored flag. It also has rows for offline
 * maps, cache clearing and an upgrade check. Each time the screen starts, a loading dialog opens
 * and the push flag is read back from mConfigDao, which redraws the switch and hides the dialog.
 * Toggling push flips the isNotificatoin field, stores it and redraws the switch. The upgrade
 * check calls the server and passes a newer version's description to UpgradeHelper.
 */
package com.solreren.didipark.ui.activity.mysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UpgradeController;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.SettingEntity;
import com.solreren.didipark.entity.UpgradeEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.helper.UpgradeHelper;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.AttPathUtils;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.DataCleanManager;

import java.io.File;

public class MySettingActivity extends BaseActivity {

    public static final String TAG = "MySettingActivity";

    @Bind(R.id.myself_cache_size)
    TextView myself_cache_size;
    @Bind(R.id.myself_setting_utv)
    TextView myself_setting_utv;
    @Bind(R.id.myself_setting_infopush)
    RelativeLayout myself_setting_infopush;
    @Bind(R.id.myself_setting_update)
    RelativeLayout myself_setting_update;
    @Bind(R.id.myself_setting_info_manage)
    RelativeLayout myself_setting_info_manage;
    @Bind(R.id.myself_baidumap_update)
    RelativeLayout myself_baidumap_update;

    @Bind(R.id.iv_switch_open_notifiactoin)
    ImageView iv_switch_open_notifiactoin;
    @Bind(R.id.iv_switch_close_notification)
    ImageView iv_switch_close_notification;

    private UserController userController;
    private UpgradeController mUpgradeController;
    /**
     * Mirrors the stored push flag: it is overwritten in getSettingByLocatoin on every start and
     * flipped in onClick, and infopush reads it to pick which switch image shows.
     */
    private boolean isNotificatoin;

    private UpgradeHelper mUpgradeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        initTopBarForLeft(getString(R.string.my_setting), R.drawable.btn_back);
        // Views are bound after setContentView and before the lines below write to
        // myself_setting_utv and myself_cache_size, which are null until then.
        ButterKnife.bind(this);
        userController = new UserController();
        mUpgradeController = new UpgradeController();
        mUpgradeHelper = new UpgradeHelper(this);
        myself_setting_utv.setText("v " + AppUtil.getVersionName());
        myself_cache_size.setText(getCacheFileSize());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getSetting reads only local storage and hides this dialog before it returns, so the
        // dialog does not wait on the network.
        showLoadingDialog(getString(R.string.loading));
        getSetting();
    }

    @OnClick({R.id.iv_main_left, R.id.myself_setting_update,
            R.id.myself_setting_infopush, R.id.myself_setting_info_manage,
            R.id.myself_baidumap_update})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.myself_baidumap_update:// 百度地图
                startAnimActivity(OfflineMapActivity.class);
                break;
            case R.id.myself_setting_update:
                showLoadingDialog(getString(R.string.loading));
                reqUpgrade();
                break;
            case R.id.myself_setting_infopush:
                // The new value is stored before infopush redraws, so the next onStart reads back
                // the same state the switch shows.
                isNotificatoin = !isNotificatoin;
                mConfigDao.setPushSeting(isNotificatoin);
                infopush();
                break;
            case R.id.myself_setting_info_manage:
                showShortToast("清除缓存");
                clearCache();
                break;
            default:
                break;
        }
    }

    private void init() {
        infopush();
    }

    private void infopush() {
        // Exactly one of the two images is visible at a time; INVISIBLE rather than GONE keeps
        // both holding their place in the layout.
        if (isNotificatoin) {
            iv_switch_open_notifiactoin.setVisibility(View.VISIBLE);
            iv_switch_close_notification.setVisibility(View.INVISIBLE);
        } else {
            iv_switch_open_notifiactoin.setVisibility(View.INVISIBLE);
            iv_switch_close_notification.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // This compare relies on getCacheFileSize's format: a folder size of 0 bytes is rendered
        // "0.0b", and in that case nothing is deleted.
        if (getCacheFileSize().equals("0.0b")) {
            showShortToast("清除成功");
        } else {
            boolean flag = DataCleanManager.delAllFile(AttPathUtils.getInternalDir().getAbsoluteFile().getAbsolutePath() + File.separator + "bitmap");
            if (flag) {
                showShortToast("清除成功");
            } else {
                showShortToast("清除成功");
            }
            // The label is recomputed from the folder after deletion rather than set to zero, so
            // any files left behind still show.
            myself_cache_size.setText(getCacheFileSize());
        }
    }

    /**
     * 获取缓存大小
     */
    private String getCacheFileSize() {
        String fileFoldername = AttPathUtils.getInternalDir().getAbsoluteFile().getAbsolutePath();
        String filename = fileFoldername + File.separator + "bitmap";
        File file = new File(filename);
        long cacheSizeLong = DataCleanManager.getFolderSize(file);
        String catch_size = "";
        // The thresholds are strict, so exactly 1048576 bytes falls to the Kb branch as
        // "1024.0Kb", and 1024 bytes shows as "1024.0b".
        if (cacheSizeLong > 1024 * 1024) {// 已经达到M级别
            float cacheSize = cacheSizeLong / 1024f / 1024f;
            // Math.floor of ten times the size, divided by ten, truncates to one decimal and
            // yields a double, so 1572864 bytes gives "1.5M".
            catch_size = String.valueOf((Math.floor(cacheSize * 10) / 10)) + "M";
        } else if (cacheSizeLong > 1024) {
            float cacheSize = cacheSizeLong / 1024f;
            // For example, 2000 bytes is 1.953125 Kb, which becomes 19 after the floor, so the
            // label reads "1.9Kb".
            catch_size = String.valueOf((Math.floor(cacheSize * 10) / 10)) + "Kb";
        } else {
            // A whole byte count only gains ".0" here, for example 512 bytes gives "512.0b".
            catch_size = String.valueOf((Math.floor(cacheSizeLong * 10) / 10)) + "b";
        }
        return catch_size;
    }

    private void getSetting() {
        // Only the local flag is read here; nothing is fetched from the server on start.
        getSettingByLocatoin();
    }

    private void getSettingByNet() {
        String userID = mConfigDao.getUserId();
        userController.getSetting(getString(R.string.GETSETTING), userID, new SimpleCallback() {

            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<SettingEntity> entity = (RetEntity<SettingEntity>) data;
                    if (entity.success) {
                        mConfigDao.setSetting(entity.result.userSetting);
                    }
                }
                // Runs whether or not the request succeeded, even on a null reply, so the switch
                // is redrawn from what is stored and the loading dialog is hidden.
                getSettingByLocatoin();
            }
        });
    }

    private void getSettingByLocatoin() {
        isNotificatoin = mConfigDao.getPushSeting();
        init();

        hideLoadingDialog();
    }

    private void updateSetting(String pushName, boolean pushValue) {
        showLoadingDialog(getString(R.string.loading));
        String userID = mConfigDao.getUserId();
        // When the stored user id equals this fixed value, the device IMEI is sent as the id
        // instead.
        if ("9999999999".equals(userID)) {
            userID = AppUtil.getIMEI();
        }
        userController.updateSetting(getString(R.string.UPDATESETTING), userID, pushName, pushValue, new SimpleCallback() {

            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<SettingEntity> entity = (RetEntity<SettingEntity>) data;
                    if (entity.success) {
                        if ("0".equals(entity.result.isSuccess)) {
                            showShortToast("更新成功");
                        } else {
                            showShortToast("更新成功");
                        }
                    } else {
                        // A failed reply shows the message of its first exception entry, so
                        // exceptions must hold at least one item whenever success is false.
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                // The dialog opened at the top of updateSetting is closed after every reply, null
                // or not.
                hideLoadingDialog();
            }
        });
    }

    private void reqUpgrade() {
        mUpgradeController.reqUpgrade(getString(R.string.UPGRADE), new SimpleCallback() {

            @Override
            public void onCallback(Object data) {
                // The dialog is hidden first, so every branch below, including a null reply,
                // leaves no dialog open.
                hideLoadingDialog();
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<UpgradeEntity> upgradeBean = (RetEntity<UpgradeEntity>) data;
                    if (upgradeBean.success) {
                        CLog.d(TAG, "upgradeBean:" + upgradeBean.result.update);
                        // needupdate is checked before update. Both store the download URL before
                        // calling confNorUpdate, passing true when needupdate is set and false
                        // when only update is set.
                        if (upgradeBean.result.needupdate) {
                            mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
                            mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, true, taskManager);
                        } else {
                            if (upgradeBean.result.update) {
                                mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
                                mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, false, taskManager);
                            } else {
                                // Reached only when the call succeeded and neither flag is set.
                                showShortToast("已经是最新版本");
                            }
                        }
                    } else {
                        showShortToast(getResources().getString(R.string.common_neterror));
                    }
                }
            }
        });
    }

}
