/*
 * Hosts the main navigation screen. onCreate loads the layout, puts a ShuntActivity fragment into
 * R.id.content, then runs init. init shows a one-time guide overlay while mConfigDao.isFirstMask()
 * is set, asks the server for an advertisement image, and starts the Baidu navigation engine. The
 * advertisement flow runs through getAdvertisement, download and saveFile, and its outcome is kept
 * in mConfigDao as a show flag plus the URL last fetched, so a later run downloads again only when
 * the URL changes. onBackPressed needs two presses within one second before it releases the
 * navigation engine and ends the process.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.core.task.DownloadTask;
import com.solreren.didipark.entity.AdvertisementEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.util.AttPathUtils;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.SdCardUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 导航主界面，设置部分信息也在这里
 */
public class ContainerActivity extends BaseActivity {
    protected final String TAG = "ContainerActivity";

    private FragmentManager fm;

    /**
     * Found only when the first-mask flag is set, and inflated by showGuideSlide.
     */
    private ViewStub stubGuideSlide;


    /**
     * Sends the advertisement request in getAdvertisement.
     */
    UserController userController;

    private boolean isOpen = true;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        this.userController = new UserController();
        this.fm = this.getSupportFragmentManager();
        // replace removes whatever fragment is already in R.id.content before it adds the
        // ShuntActivity fragment.
        this.fm.beginTransaction()
                .replace(R.id.content, new ShuntActivity())
                .commit();
        init();
    }


    private void init() {
        // All steps share one try block, so an exception from the config check or the
        // advertisement request also skips the navigation start.
        try {
            if (this.mConfigDao.isFirstMask()) {
                this.stubGuideSlide = (ViewStub) this.findViewById(R.id.guide_root_slide);
                this.showGuideSlide();
            }
            this.getAdvertisement();
            // The navigation engine starts only when SdCardUtil.initDirs() returns true. Its
            // data folder sits under Constant.mSDCardPath, its libraries in the app's own files.
            if (SdCardUtil.initDirs()) {
                initNavi(this.mContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开侧滑引导页.
     */
    private void showGuideSlide() {
        // 处理侧滑引导页
        try {
            // A ViewStub inflates only once, and init calls this only while the first-mask flag is
            // set.
            final View guideSlideView = this.stubGuideSlide.inflate();
            RelativeLayout guideRoot = (RelativeLayout) guideSlideView
                    .findViewById(R.id.guide_root);
            if (guideRoot != null)
                guideRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the flag stops the overlay on later launches, and hiding the
                        // view ends it for this one.
                        mConfigDao.setFirstMask(false);
                        guideSlideView.setVisibility(View.GONE);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAdvertisement() {
        // The callback gets null when the request fails; otherwise it gets a RetEntity whose
        // result carries picPath.
        this.userController.getAdvertisement(
                this.getString(R.string.FsGetAdvertisement),
                new SimpleCallback() {
                    @Override
                    public void onCallback(Object result) {
                        if (result == null) {
                            CLog.d(TAG, "获取广告页地址出错了");
                        } else {
                            // This relies on the controller passing a RetEntity whose result is an
                            // AdvertisementEntity.
                            RetEntity<AdvertisementEntity> entity = (RetEntity<AdvertisementEntity>) result;
                            if (entity.success) {
                                String url = entity.result.picPath;
                                if (!TextUtils.isEmpty(url)) {
                                    // A download starts when no URL is stored or the stored one
                                    // differs. With stored "" and picPath A it downloads; with
                                    // stored A and picPath A it skips and keeps the earlier image;
                                    // with stored A and picPath B it downloads B.
                                    if (TextUtils.isEmpty(mConfigDao
                                            .getAdvertisePath())) {
                                        download(url, saveFile());
                                    } else if (!mConfigDao
                                            .getAdvertisePath().equals(url)) {
                                        download(url, saveFile());
                                    }
                                } else {
                                    CLog.d(TAG, "获取广告页地址出错了");
                                }
                            } else {
                                CLog.d(TAG, "获取广告页地址出错了");
                            }

                        }

                    }
                });
    }

    /**
     * Returns without doing anything when url or path is empty. On finish, a null error marks the
     * ad as showable and stores url. Any error clears both values, so the next getAdvertisement
     * downloads again.
     */
    private void download(final String url, String path) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Any older image at the same path is removed first, so the task writes a new file.
            if (file.exists()) {
                file.delete();
            }
            DownloadTask loadServiceTask = new DownloadTask(path, new DownloadTask.DownloadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(final Integer... progress) {

                }

                @Override
                public void onFinished(final String error) {
                    if (error != null) {
                        CLog.d(TAG, "下载异常");
                        mConfigDao.setIsShowAdvert(false);
                        mConfigDao.setAdvertisePath("");
                    } else {
                        CLog.d(TAG, "下载完成");
                        mConfigDao.setIsShowAdvert(true);
                        mConfigDao.setAdvertisePath(url);
                    }
                }

                @Override
                public void onCancelled() {

                }
            });
            // The URL is passed as the task's only parameter, and the target path was given to the
            // constructor.
            loadServiceTask.execute(new String[]{url});
        }
    }

    /**
     * Always the same file name in AttPathUtils' internal folder, so each new advertisement
     * replaces the previous one.
     */
    public String saveFile() {
        String fileName = "advertisement.png";
        String ALBUM_PATH = AttPathUtils.getInternalDir().getAbsolutePath();
        return ALBUM_PATH + File.separator + fileName;
    }


    /**
     * context must be an Activity, because the auth callback casts it to reach runOnUiThread.
     */
    public void initNavi(final Context context) {
        // The native library folder is in the app's own files folder, which other apps cannot
        // write, not on the SD path passed to init(). It is set before init() is called.
        BaiduNaviManager.getInstance().setNativeLibraryPath(AttPathUtils.getInternalDir().getAbsolutePath() + "/BaiduNaviSDK_SO");
        BaiduNaviManager.getInstance().init(this, Constant.mSDCardPath, Constant.APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            // Set only when authorization fails, and stays null otherwise.
            private String authinfo = null;

            public void onAuthResult(int status, String msg) {
                // Any nonzero status counts as a failure. The toast goes through runOnUiThread so
                // it runs on the UI thread, whatever thread delivers the callback.
                if (0 != status) {
                    this.authinfo = getString(R.string.common_neterror);
                }
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (0 != status) {
                            showShortToast(authinfo);

                        }
                    }
                });
            }

            public void initSuccess() {
            }

            public void initStart() {
            }

            public void initFailed() {
                showShortToast("导航引擎初始化失败");

            }
        }, null);
    }


    @Override
    public void onBackPressed() {
        // Presses more than 1000 ms apart only show the hint and reset exitTime. Presses at 5000
        // and 5600 exit; at 5000 and 6200 the hint appears again.
        if ((System.currentTimeMillis() - this.exitTime) > 1000) {
            showShortToast("再按一次退出程序 ");
            this.exitTime = System.currentTimeMillis();
        } else {
            try {
                // The engine is released only if it was initialized.
                if (BaiduNaviManager.isNaviInited())
                    BaiduNaviManager.getInstance().uninit();
                android.os.Process.killProcess(android.os.Process
                        .myPid());
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                MobclickAgent.onKillProcess(this.mContext);
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
        }
    }
}
