/*
 * Pages through a list of drawable ids as a first-run guide in a ViewPager. Each page is inflated
 * fresh and removed again on destroy, and the page view itself serves as its key. The last page
 * shows an enter button that opens ContainerActivity, finishes this activity and clears the
 * first-start flag in ConfigDao.
 */
package com.solreren.didipark.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.solreren.didipark.R;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter{

	private ArrayList<Integer> mImageResList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ConfigDao mconfigDao;
	
	public GuidePagerAdapter(Context ctx,ConfigDao configDao) {
		mContext=ctx;
		// The context must be an Activity, both for this inflater and for finishing when the user
		// enters.
		mInflater=((Activity)mContext).getLayoutInflater();
		mconfigDao=configDao;
	}
	
	public void setListData(ArrayList<Integer> list) {
		mImageResList = list;
		notifyDataSetChanged();
	}
	
	public Integer getItem(int position) {
		// Returns null before setListData has been called; otherwise an out-of-range position
		// throws from the list.
		return mImageResList == null ? null : mImageResList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return  mImageResList!=null?mImageResList.size():0;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
        final View imageLayout = mInflater.inflate(R.layout.layout_guide_pager_item, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.niv_main);
        imageView.setBackgroundResource(mImageResList.get(position));
        view.addView(imageLayout, 0);
        // Only the last page gets the button; with three images that is position 2.
        if(position==getCount()-1){
	        Button btn_enter=(Button) imageLayout.findViewById(R.id.btn_enter);
	        btn_enter.setVisibility(View.VISIBLE);
	        btn_enter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(mContext,ContainerActivity.class);
					mContext.startActivity(intent);
					((Activity)mContext).finish();
					//第一次启动APP
					mconfigDao.setFirstStart(false);
				}
			});
        }
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		return null;
	}
	
}
