/*
 * Home banner pager. Each page is an ImageView built on demand from a BannerData. It shows the
 * ad's picture when the item carries an AdverData, and the article's picture otherwise. Tapping it
 * starts DownloadServices with the ad in addata, or opens the article in GGWebActivity. In
 * infinite-loop mode the pager reports Integer.MAX_VALUE pages and maps each position back into
 * the list by remainder.
 */
package com.lorvaria.pvz2.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvaria.pvz2.GGWebActivity;
import com.lorvaria.pvz2.MainApplication;
import com.lorvaria.pvz2.data.AdverData;
import com.lorvaria.pvz2.data.BannerData;
import com.lorvaria.pvz2.util.DownloadServices;
import com.trinea.android.common.util.ListUtils;

import java.util.List;

/**
 * 首页轮播图：文章的图片（带广告的一项显示广告图片）；点文章打开文章页，点广告下载所推广的应用
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final Context context;
	private final List<BannerData> bannerList;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<BannerData> bannerList) {
		this.context = context;
		this.bannerList = bannerList;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(bannerList);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the ImageView itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 banners in loop mode, position 7 shows banner 7 % 3 = 1.
		final BannerData banner = bannerList.get(isInfiniteLoop ? position % ListUtils.getSize(bannerList) : position);
		final AdverData ad = banner.getGgdata();
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The ad, when present, replaces both the picture and the tap action of this item.
		MainApplication.IMAGE_CACHE.get(ad != null ? ad.getLitpic() : banner.getLitpic(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ad != null) {
					Intent service = new Intent(context, DownloadServices.class);
					service.putExtra("addata", ad);
					context.startService(service);
				} else {
					GGWebActivity.open(context, banner.getTitle(), banner.getUrl());
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, since that view is the page key.
		container.removeView((View) object);
	}
}
