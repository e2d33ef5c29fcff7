/*
 * Feeds a list view whose row 0 is a header layout and whose later rows each show one News item
 * from list index position minus one. getItemViewType and getViewTypeCount keep the two layouts
 * apart so recycled rows are reused only within their own type, and each inflated row keeps its
 * ViewHolder in the view tag.
 */
package com.milevo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milevo.R;
import com.milevo.app.GFIApp;
import com.milevo.base.MyBaseAdapter;
import com.milevo.entity.News;
import com.milevo.util.ServerceAPI;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomePagerAdapter extends MyBaseAdapter<News> {

    /**
     * Set only by the no-argument constructor; otherwise getView creates it on the first news row
     * that has an icon to show.
     */
    private BitmapUtils mBitmapUtils;
	private List<News> mNews;
	private String date;
	private String datas;
	private static final int ItemType_layoutPic=0;//图片布局
	private static final int ItemType_layoutNews=1;//新闻布局
	/**
	 * Holds the type last computed by getItemViewType; each call overwrites it.
	 */
	private int itemType;
	public HomePagerAdapter(Context context, List<News> datas) {
		super(datas);
		context = GFIApp.getContext();
	}
	public HomePagerAdapter() {
		mBitmapUtils = new BitmapUtils(GFIApp.getContext());
	}
	
	@Override
	public int getCount() {
		// One extra row for the header at position 0, so an empty news list still yields one row.
		return list.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the Integer 0 rather than a News, so callers must check the type
		// before casting.
		return position == 0 ? position : list.get(position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		switch (getItemViewType(position)) {
		case ItemType_layoutPic:
			if(convertView==null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_lv_item0, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			break;
		case ItemType_layoutNews:
			if(convertView==null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_picture, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Shifted by one because row 0 is the header; position 3 reads list index 2.
			News news = list.get(position - 1);
			viewHolder.holderTitleTv.setText(news.title);
			
			String createtime = news.getCreatetime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// createtime must be a millisecond timestamp in decimal text, formatted in the
			// device's default time zone, so 86400000 gives 1970-01-02 under UTC; null or
			// non-numeric text throws NumberFormatException.
			datas = sdf.format(Long.parseLong(createtime));
			viewHolder.holderDateTv.setText(datas+"");
			// No icon is loaded when the row has no iv_pic view or the item has no face path;
			// otherwise the image is fetched from BASE_URL2 plus the face path.
			if (viewHolder.holderIconIv==null||news.face==null) {
			}else{
				if (mBitmapUtils==null) {
					mBitmapUtils=new BitmapUtils(GFIApp.getContext());
					mBitmapUtils.display(viewHolder.holderIconIv, ServerceAPI.BASE_URL2+news.face);
				}else {
					mBitmapUtils.display(viewHolder.holderIconIv, ServerceAPI.BASE_URL2+news.face);
				}
			}
			
			break;
		}
		
		// Every row, the header included, shows the same toast on click rather than opening the
		// item.
		convertView.setOnClickListener(new View.OnClickListener() {
			Intent intent = null;
			Bundle bundle = null;
			
			@Override
			public void onClick(View v) {
				Toast.makeText(GFIApp.getContext(), "温馨提示：系统升级中！详情咨询微信公众号：示例客服中心", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {// 判断0索引位置，采用轮播图布局
			itemType = ItemType_layoutPic;// 0
		} else {
			itemType = ItemType_layoutNews;// 1
		}

		return itemType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	private static class ViewHolder {

		@ViewInject(R.id.iv_pic)
		ImageView holderIconIv;

		@ViewInject(R.id.tv_title)
		TextView holderTitleTv;
		
		@ViewInject(R.id.tv_createtime)
		TextView holderDateTv;
		/**
		 * Binds the annotated fields by id within the given row; an id absent from that layout
		 * leaves its field null.
		 */
		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
}
