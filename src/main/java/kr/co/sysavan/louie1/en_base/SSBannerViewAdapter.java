/*
 * Adapts a list of banner items to a ViewPager. Each page is a fresh ImageView stretched to its
 * slot, showing the banner image loaded from the content folder, and every page shares one click
 * listener. The list is used as given, so the page count follows its current size.
 */
package kr.co.sysavan.louie1.en_base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.sspatcher.ContentPaths;

/**
 * Shows each banner's image as a page of the pager and hands a tap on a page to the listener.
 */
public class SSBannerViewAdapter extends PagerAdapter
{
	private Context context;
	private List<BannerManager.BannerItem> banners;
	private View.OnClickListener listener;

	public SSBannerViewAdapter(Context context, ViewPager pager, List<BannerManager.BannerItem> banners)
	{
		this.context = context;
		this.banners = banners;
	}

	public void setOnClickListener(View.OnClickListener listener)
	{
		// Pages read the listener when they are created, so set it before the pager builds them;
		// pages that already exist keep the old one.
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageView page = new ImageView(context);
		page.setScaleType(ImageView.ScaleType.FIT_XY);
		page.setImageDrawable(ImageUtil.loadImage(context, ContentPaths.getInstance().resolve(banners.get(position).image), true, true, 1, true));
		page.setOnClickListener(listener);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The object instantiateItem returns is the page view itself, which is why it can be
		// removed directly here and why isViewFromObject compares by identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
