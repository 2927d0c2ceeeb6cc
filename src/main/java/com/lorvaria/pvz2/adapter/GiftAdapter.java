/*
 * List adapter for gift rows. Each row shows the GiftData at its position: the icon is fetched
 * through the shared image cache, and the name, content and remaining count are set as text.
 */
package com.lorvaria.pvz2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.pvz2.MainApplication;
import com.lorvaria.pvz2.R;
import com.lorvaria.pvz2.data.GiftData;

import java.util.List;

/**
 * 礼包列表：图标、名称、内容和剩余数量
 */
public class GiftAdapter extends BaseAdapter {

	private final Context context;
	private final List<GiftData> giftList;
	private final ListView listView;

	public GiftAdapter(Context context, List<GiftData> giftList, ListView listView) {
		this.context = context;
		this.giftList = giftList;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return giftList.size();
	}

	@Override
	public Object getItem(int position) {
		return giftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the icon and all three texts are set again, so nothing from a
		// previous gift stays visible.
		View row = convertView != null ? convertView : View.inflate(context, R.layout.gift_item, null);
		GiftData gift = giftList.get(position);
		// Relies on MainApplication having created IMAGE_CACHE at start; the icon is requested
		// again on every bind.
		MainApplication.IMAGE_CACHE.get(gift.getIcon(), (ImageView) row.findViewById(R.id.iv_gift_icon));
		((TextView) row.findViewById(R.id.tv_gift_name)).setText(gift.getName());
		((TextView) row.findViewById(R.id.tv_gift_content)).setText(gift.getContent());
		((TextView) row.findViewById(R.id.tv_gift_remain)).setText("剩余 " + gift.getRemain());
		return row;
	}
}
