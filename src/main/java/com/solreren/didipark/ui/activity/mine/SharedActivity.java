/*
 * Shows a QR code of the share link with the user's refer code appended, and lets the user share
 * that link to one of four platforms. onCreate reads the refer code, then takes the share details
 * from the JSON cached in mConfigDao or, when none is cached, fetches them from the server. A
 * fetched result that is present is cached for next time. A failed fetch falls back to the cache
 * or, when that is empty, closes the screen with a network error. createBitMap and showShare both
 * append referCode to stored URLs, so referCode must be read before either runs.
 */
package com.solreren.didipark.ui.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.SharedController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.SharedEntity;
import com.solreren.didipark.sharesdk.onekeyshare.OnekeyShare;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.util.BitmapUtils;
import com.solreren.didipark.util.JsonUtils;

public class SharedActivity extends BaseActivity {
    @Bind(R.id.shared_sina)
    LinearLayout shared_sina;
    @Bind(R.id.shared_qq)
    LinearLayout  shared_qq;
    @Bind(R.id.shared_wechatmoments)
    LinearLayout  shared_wechatmoments;
    @Bind(R.id.shared_wechat)
    LinearLayout  shared_wechat;
    @Bind(R.id.orcode)
    ImageView     orcode;
    SharedController sharedController;
    private String referCode;
    /**
     * Set in onCreate from the cache, or later by the server callback, and passed unchanged to
     * showShare by the share buttons.
     */
    private SharedEntity sharedInfo;
    /**
     * Kept so onDestroy can recycle it; stays null if encoding fails on the first try.
     */
    Bitmap bm = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared);
        ButterKnife.bind(this);
		// Read before anything else because createBitMap, which can run a few lines below, appends
		// it to the URL.
		referCode = mConfigDao.getReferCode();
        initTopBarForLeft(getString(R.string.recommended_sharing), R.drawable.btn_back);
        sharedController=new SharedController();
        // The cached JSON is what getSharedInfo stores after a successful fetch, so a second visit
        // skips the request.
        if(!TextUtils.isEmpty(mConfigDao.getSharedInfo())){
            sharedInfo = JsonUtils.fromJson(mConfigDao.getSharedInfo(), SharedEntity.class);
            createBitMap(sharedInfo.url);
        }else{
            getSharedInfo();
        }
    }
    
    
    /**
     * Opens the one-key share dialog for the given platform name, with title, text, image and
     * links taken from sharedInfo. The title link and url get referCode appended with no
     * separator: url U and code C give U followed directly by C.
     */
    private void showShare(String platform,SharedEntity sharedInfo) {
    	
         ShareSDK.initSDK(this);
         OnekeyShare oks = new OnekeyShare();
         oks.setSilent(true);

         // 编辑页面以Dialog模式显示
         oks.setDialogMode();
         
        	// 标题
        	oks.setTitle(sharedInfo.title);
        	// 链接后附加推荐码
        	oks.setSiteUrl(sharedInfo.siteUrl+referCode);
        	oks.setTitleUrl(sharedInfo.url+referCode);
        	// 分享文本
        	oks.setText(sharedInfo.text);
        	oks.setImageUrl(sharedInfo.imageUrl);
            oks.setUrl(sharedInfo.url+referCode);
        	oks.setComment(sharedInfo.comment);
        	oks.setSite(sharedInfo.site);
        	oks.setSiteUrl(sharedInfo.siteUrl);
            // The name must be one of those onClick passes, such as "SinaWeibo" or
            // "WechatMoments"; it picks the target platform for the share.
            oks.setPlatform(platform);
	    	oks.show(this);	
	}
  	@OnClick({ R.id.shared_sina, R.id.shared_qq, R.id.shared_wechatmoments,
            R.id.shared_wechat, R.id.iv_main_left })
	@Override
	public void onClick(View v) {
		// The back icon closes the screen, and each share button maps its id to a platform name
		// for showShare.
		switch(v.getId()){
    		case R.id.iv_main_left:
    			finish();
    			break;
    		case R.id.shared_sina:
    			showShare("SinaWeibo",sharedInfo);
    			break;
    		case R.id.shared_wechat:
    			showShare("Wechat",sharedInfo);
    			break;
    		case R.id.shared_wechatmoments:
    			showShare("WechatMoments",sharedInfo);
    			break;
    		case R.id.shared_qq:
    			showShare("QQ",sharedInfo);
    			break;
		}
	}
    
    private void getSharedInfo() {
        showLoadingDialog(getString(R.string.loading));
        	// The result arrives as a RetEntity holding shareInfo; a null entity means the request
        	// itself failed.
        	sharedController.getShareInfo(getString(R.string.FSGETSHAREINFO),new SimpleCallback() {
        @Override
        public void onCallback(Object entity) {
            if (orcode == null) return;// the screen was closed meanwhile (ButterKnife.unbind)
            if (entity != null) {
                RetEntity<SharedEntity> msg = (RetEntity<SharedEntity>) entity;
                if (msg.success) {
                    sharedInfo = msg.result.shareInfo;
                    if (sharedInfo!=null) {
                        // The QR code is drawn only when a URL is present, but the info is cached
                        // either way.
                        if (!TextUtils.isEmpty(sharedInfo.url)) {
                            createBitMap(sharedInfo.url);
                        }
                        mConfigDao.setSharedInfo(JsonUtils.toJson(sharedInfo));
                    }else{
                        // The reply carried no share info, so fall back to the cache, which closes
                        // the screen when nothing is stored.
                        getLocSharedInfo();
                    }
                } else {
                    getLocSharedInfo();
                }
            } else {
                getLocSharedInfo();
            }
            // Reached on every path, including after getLocSharedInfo has called finish.
            hideLoadingDialog();

        }
    });
    }
    /**
     * Encodes shareUri plus referCode as a QR code into bm and shows it in orcode. If encoding
     * throws WriterException, bm keeps its previous value (null on the first call) and the image
     * view is set to that.
     */
    private void createBitMap(String shareUri) {
        String webUrl = shareUri+referCode;
        try
        {
	            bm = BitmapUtils.CreateOrCodeBit(webUrl, BarcodeFormat.QR_CODE);
		} catch (WriterException e)
        {
			e.printStackTrace();
		}
    	
        orcode.setImageBitmap(bm);
    }
    private void getLocSharedInfo() {
        if (!TextUtils.isEmpty(mConfigDao.getSharedInfo())) {
            sharedInfo = JsonUtils.fromJson(mConfigDao.getSharedInfo(), SharedEntity.class);
            createBitMap(sharedInfo.url);
        } else {
            showShortToast(getString(R.string.common_neterror));
            // With no share info there is nothing to share, so the screen closes after the toast.
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
    	// Unbind comes first because it nulls orcode, which the pending request callback checks
    	// before it updates views.
    	ButterKnife.unbind(this);
    	
		// 回收二维码图片
		if(bm != null){
			// Frees the bitmap's pixel memory at once instead of waiting for garbage collection;
			// clearing bm keeps the recycled bitmap from being used again.
			bm.recycle();
			bm=null;
			}
        super.onDestroy();
    }
}
