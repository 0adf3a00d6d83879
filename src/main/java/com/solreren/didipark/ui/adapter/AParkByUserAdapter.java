/*
 * Adapts a form-like list for a park: row 0 shows the park picture, and each later row p shows the
 * label titles[p-1] beside the value descs[p-1]. getView picks one of two holders by row type and
 * fills it. The picture comes from a local disk cache folder named addPark when that exists,
 * otherwise, when an entity was given, from its pic1 URL through Volley. The last bound holders
 * are kept in fields that setBitmapIcon and updateBitmapIcon reuse. isMarket changes which rows
 * get a star and which price rows can be tapped.
 */
package com.solreren.didipark.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.controller.PictureController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.entity.BaseEntity;
import com.solreren.didipark.entity.park.ParkDetailsEntity;
import com.solreren.didipark.util.BitmapUtils;
import com.solreren.didipark.util.FileUtil;

import java.io.File;

/**
 *  Listview Item
 */
public class AParkByUserAdapter extends BaseAdapter{
	/**
	 * Type 0 is the single picture row at position 0 and type 1 covers all text rows; TYPE_COUNT
	 * lets the list keep separate recycling pools for the two.
	 */
	final  int TYPE_ONE=0,
	TYPE_TWO=1,
	TYPE_COUNT=2;//条目类型数量
	private LayoutInflater inflater;
	private String[] titles,
						descs;
	/**
	 * These are the holders last bound by getView. viewHolderIcon stays null until row 0 has been
	 * drawn, and the bitmap setters below depend on it.
	 */
	private ViewHolder viewHolder;
	private ViewHolderIcon viewHolderIcon;
	private boolean 	isMarket; 
	private ConfigDao   mConfigDao;
	/**
	 * A non-null entity means an existing park is shown, which lets row 0 fall back to the network
	 * picture; it must then be a ParkDetailsEntity.
	 */
	BaseEntity entity; 
	public AParkByUserAdapter() {}
	/**
	 * 
	 * @param titles   左边标题相关
	 * @param descs    标数据相关
	 */
	public AParkByUserAdapter(String[] titles,String[] descs,boolean isMarket,ConfigDao mconfigDao,BaseEntity entity) {
		//从Application得到上下文
		inflater=LayoutInflater.from(MainApplication.getContext());
		this.titles=titles;
		this.descs=descs;
		this.isMarket=isMarket;
		this.mConfigDao=mconfigDao;
		this.entity=entity;
		 
	}
	
	@Override
	public int getViewTypeCount() {// 返回条目类型的数量
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {//返回某个条目当前对应的类型
		if(position == 0){
			return TYPE_ONE;
		}else{
			return TYPE_TWO;
		}
	}

	@Override
	public int getCount() {
		// There is one extra row for the picture, so 9 titles give 10 rows; descs must be at least
		// as long as titles.
		return titles.length + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {//是否让某个条目不能被点击
			// descs[2], descs[4], descs[5] and descs[7] are read whatever isMarket is, so descs
			// needs at least eight entries. Without market mode, row 4 follows descs[2] and row 6
			// follows descs[4]; with it, row 7 follows descs[5] and row 9 follows descs[7]. A
			// value equal to 免费 disables the row and any other non-empty value enables it. For
			// example, isMarket false, descs[2] "免费" and position 4 return false.
			if(!TextUtils.isEmpty(descs[2])&&!isMarket){
				if(position == 4){
					if(descs[2].equals("免费")){
						return false;
					} else if(!descs[2].equals("免费")){
						return true;
					}
				}
			}
			if(!TextUtils.isEmpty(descs[4])&&!isMarket){
				if(position == 6){
					if(descs[4].equals("免费")){
						return false;
					} else if(!descs[4].equals("免费")){
						return true;
					}
				}
			}
			if(!TextUtils.isEmpty(descs[5])&&isMarket){
				if(position == 7){
					if(descs[5].equals("免费")){
						return false;
					} else if(!descs[5].equals("免费")){
						return true;
					}
				}
			}
			if(!TextUtils.isEmpty(descs[7])&&isMarket){
				if(position == 9){
					if(descs[7].equals("免费")){
						return false;
					} else if(!descs[7].equals("免费")){
						return true;
					}
				}
			}
		// Rows not matched above, or whose value is empty, stay enabled through the BaseAdapter
		// default.
		return super.isEnabled(position);
	}
	/**
	 * 设置图片
	 * @param bitmap
	 */
	public void setBitmapIcon(Bitmap bitmap) {
		// This writes into the last bound icon holder, so it must follow a getView call for row 0.
		viewHolderIcon.add_pic.setImageBitmap(bitmap);
		notifyDataSetChanged();
	}
	/**
	 * 设置图片
	 * @param bitmap
	 */
	public void updateBitmapIcon(Bitmap bitmap) {
		viewHolderIcon.update_pic.setImageBitmap(bitmap);
		notifyDataSetChanged();
	}

	/**
	 * 把某个item拿出来
	 * @param position
	 *            ListView会遍历getView方法，从0开始，每次遍历+1.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type=getItemViewType(position);
		if(convertView==null){//没有缓存
		   	switch (type) {
				case TYPE_ONE:
					convertView=inflater.inflate(R.layout.activity_addpark_icon, null);
					viewHolderIcon=new ViewHolderIcon(convertView);
					//以对象的形式保存View 的状态和内容
				    convertView.setTag(viewHolderIcon);
					break; 
				case TYPE_TWO:
					convertView=inflater.inflate(R.layout.apark_user_item, null);
					viewHolder=new ViewHolder(convertView);
				    convertView.setTag(viewHolder);
					break;
			}
		}else{//有缓存
			switch(type){
			case TYPE_ONE:
					viewHolderIcon=(ViewHolderIcon) convertView.getTag();
				break;
			case TYPE_TWO:
				viewHolder=(ViewHolder) convertView.getTag();
				break;
			}
		}
		//给条目赋值 
		switch(type){
		case TYPE_ONE:
			// Any exception thrown while loading the picture, such as a ClassCastException from
			// the entity cast, is caught here, so getView still returns the row.
			try {
				if (entity!=null) {
					setImageByupdate();
				}else{
					setImageByaddPark();
				}
				//设置图片地址
			} catch (Exception e) {
			}
			break;
		case TYPE_TWO:
			//设置标题
			viewHolder.aUser_item_title.setText(titles[position-1]);    
			//设置描述
			viewHolder.aUser_item_description.setText(descs[position-1]);
			
			if(isMarket){
			// In market mode stars mark rows 1, 2, 3, 10 and the last two rows; with 12 titles
			// that is rows 1, 2, 3, 10, 11 and 12. Visibility is set in both branches because a
			// recycled row may still carry the previous star.
			if(position==1||position==2||position==3||position==10||position==titles.length||position==titles.length-1){
				//显示星*
				viewHolder.aUser_item_star.setVisibility(View.VISIBLE);
			}else{
				//隐藏*
				viewHolder.aUser_item_star.setVisibility(View.INVISIBLE);
				} 
			}else{
					if(position==1||position==2){
						//显示星*
						viewHolder.aUser_item_star.setVisibility(View.VISIBLE);
					}else{
						//隐藏*
						viewHolder.aUser_item_star.setVisibility(View.INVISIBLE);
					}
			}
			break;
		}
		//返回填充的View
		return convertView;
	}
	 
	 
	/**
	 * 添加
	 * 设置图片
	 * @throws Exception 
	 */
	private void setImageByaddPark() throws Exception {
		// Adding a park only ever shows the local image view, and that view keeps its current
		// image when no addPark cache exists.
		viewHolderIcon.update_pic.setVisibility(View.GONE);
		viewHolderIcon.add_pic.setVisibility(View.VISIBLE);
		if (FileUtil.getDiskCacheDir("addPark").exists()) {
			File cacheFile=FileUtil.getDiskCacheDir("addPark");
			String addPhotsPath = cacheFile.getAbsolutePath();
			new PictureController().getLocCache(addPhotsPath);
			viewHolderIcon.add_pic.setImageBitmap(BitmapUtils.readBitmapFromFile(addPhotsPath));
		}
	}
	/**
	 * 修改
	 * 设置图片
	 * @throws Exception 
	 */
	private void setImageByupdate() throws Exception {
			// A locally cached addPark picture wins over the park's stored URL; only without it
			// does the network view load pic1.
			if (FileUtil.getDiskCacheDir("addPark").exists()) {
					viewHolderIcon.add_pic.setVisibility(View.VISIBLE);
					viewHolderIcon.update_pic.setVisibility(View.GONE);
					File cacheFile=FileUtil.getDiskCacheDir("addPark");
					String addPhotsPath = cacheFile.getAbsolutePath();
					
					new PictureController().getLocCache(addPhotsPath);
					viewHolderIcon.add_pic.setImageBitmap(BitmapUtils.readBitmapFromFile(addPhotsPath));
			}else{
				//显示网络新图
				viewHolderIcon.add_pic.setVisibility(View.GONE);
				viewHolderIcon.update_pic.setVisibility(View.VISIBLE);
				String netPictureUrl=((ParkDetailsEntity)entity).pic1;
				// The same drawable serves as the placeholder while loading and as the fallback
				// when the request fails.
				viewHolderIcon.update_pic.setDefaultImageResId(R.drawable.bg_task_add_pic_n);
				viewHolderIcon.update_pic.setErrorImageResId(R.drawable.bg_task_add_pic_n);
				viewHolderIcon.update_pic.setImageUrl(netPictureUrl, ImageDownloader.getInstance().getImageLoader());
				
			}
	}
	 
	  class ViewHolder{
			@Bind(R.id.aUser_item_title) 
			TextView 	aUser_item_title;//标题
			
			@Bind(R.id.aUser_item_star) 
			ImageView    aUser_item_star; //*
			
			@Bind(R.id.aUser_item_description) 
			TextView 	aUser_item_description;//描述
			
			public ViewHolder(View convertView) {
				ButterKnife.bind(this, convertView);
			} 
			
		} 
	  class ViewHolderIcon{
			@Bind(R.id.add_pic)
			ImageView add_pic;
			@Bind(R.id.update_pic)
			NetworkImageView update_pic;
			
			public ViewHolderIcon(View convertView) {
				ButterKnife.bind(this, convertView);
			} 
			
		} 
}
