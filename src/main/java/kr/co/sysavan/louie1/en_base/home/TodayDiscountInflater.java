/*
 * Builds a discount popup from remote config values and the product list, adds it hidden to a
 * parent layout, and lets callers toggle it with show() and hide(). The constructor reads the sale
 * ratio, event package id and original price, then looks up the matching product's price. It then
 * inflates the layout, sizes its views through the Moviemenu helper and wires the caller's buy and
 * close listeners. hide() also clears two stored local push times once they have passed.
 */
package kr.co.sysavan.louie1.en_base.home;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.sysavan.louie1.en_base.Moviemenu;
import kr.co.sysavan.louie1.en_base.Preferences;
import kr.co.sysavan.louie1.en_base.R;
import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.louie1.en_base.data.ProductList;
import kr.co.sysavan.louie1.en_base.data.RemoteConfig;
import kr.co.sysavan.sspatcher.LogUtil;

public class TodayDiscountInflater
{
	RelativeLayout parentLayout = null;
	Application application = null;

	/**
	 * Set only when the constructor runs to the end; it stays null when the constructor returns
	 * early because a remote value was missing.
	 */
	RelativeLayout todayView = null;

	public TodayDiscountInflater(Application application, RelativeLayout parentLayout, final View.OnClickListener buyclickListener, final View.OnClickListener closeclickListener, Moviemenu menu)
	{
		setApplication(application);
		setParentLayout(parentLayout);

		int saleratio = -1;
		int pkgid = -1;
		String strprice = null;
		String purchaseprice = null;

		{
			final RemoteConfig remoteConfig = AppState.getInstance().remoteConfig;
			saleratio = remoteConfig.getInt("event_saleratio", -1);
			pkgid = remoteConfig.getInt("eventpkgid", -1);

			purchaseprice = remoteConfig.getString("totalprice", null);
		}

		// Each remote value uses -1 or null to mean missing, so any missing one stops the
		// constructor before inflating and nothing is added to parentLayout.
		if (saleratio < 0 || pkgid < 0 || purchaseprice == null)
			return;

		{
			ProductList.Product eventProduct = null;
			// Takes the first product whose packageId matches and that isn't disabled; a disabled
			// match is skipped, so a later product with the same id can still be used. If none
			// qualifies, strprice stays null.
			for (ProductList.Product product : AppState.getInstance().getProducts())
			{
				if (product.packageId == pkgid)
				{
					if (product.disabled)
						continue;

					eventProduct = product;
					break;
				}
			}

			if (eventProduct != null)
				strprice = eventProduct.price;
		}

		LayoutInflater inflater = (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against parentLayout without attaching gives the root view layout params built
		// for that parent; the view is then added explicitly on the next line.
		todayView = (RelativeLayout) inflater.inflate(R.layout.today_discount, parentLayout, false);
		parentLayout.addView(todayView);

		// swallow touches so they don't reach the views below the popup
		todayView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		{
			todayView.findViewById(R.id.event_popup).setLayoutParams(menu.sizeParams(960, 640));

			todayView.findViewById(R.id.btn_close).setLayoutParams(menu.boxParams(75, 75, 805, 35));

			todayView.findViewById(R.id.btn_buy).setLayoutParams(menu.boxParams(200, 105, 635, 295));

			{
				TextView tv_OriginalPrice = (TextView) todayView.findViewById(R.id.tv_originalprice);
				tv_OriginalPrice.setLayoutParams(menu.boxParams(110, 26, 694, 140));
				// Text sizes are raw pixels multiplied by menu.getScale(), so 20 at a scale of 1.5
				// gives 30px.
				tv_OriginalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * menu.getScale());
				tv_OriginalPrice.setTextColor(Color.WHITE);
				tv_OriginalPrice.setTypeface(Typeface.DEFAULT_BOLD);
				tv_OriginalPrice.setText(purchaseprice);
			}

			{
				TextView tv_Price = (TextView) todayView.findViewById(R.id.tv_price);
				tv_Price.setLayoutParams(menu.boxParams(180, 40, 673, 178));
				tv_Price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31 * menu.getScale());
				tv_Price.setTextColor(Color.BLACK);
				tv_Price.setTypeface(Typeface.DEFAULT_BOLD);
				// Without a matching product, tv_price keeps whatever text the layout gives it.
				if (null != strprice)
					tv_Price.setText(strprice);
			}

			{
				TextView tv_saleratio = (TextView) todayView.findViewById(R.id.tv_saleratio);
				tv_saleratio.setLayoutParams(menu.boxParams(80, 40, 701, 249));
				tv_saleratio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * menu.getScale());
				tv_saleratio.setTextColor(Color.WHITE);
				tv_saleratio.setTypeface(Typeface.DEFAULT_BOLD);
				// Passing "%" as an argument avoids escaping it in the pattern; a ratio of 30
				// prints as "30%".
				tv_saleratio.setText(String.format("%d%s", saleratio, "%"));
			}
		}

		todayView.findViewById(R.id.btn_buy).setOnClickListener(buyclickListener);
		todayView.findViewById(R.id.btn_close).setOnClickListener(closeclickListener);

		// The popup starts hidden; show() makes it visible.
		todayView.setVisibility(View.INVISIBLE);
	}

	public void show()
	{
		todayView.setVisibility(View.VISIBLE);
	}

	public void setApplication(Application application)
	{
		this.application = application;
	}

	public void setParentLayout(RelativeLayout parentLayout)
	{
		this.parentLayout = parentLayout;
	}

	public void hide()
	{
		todayView.setVisibility(View.INVISIBLE);

		// Checks two keys, LocalPush10026 and LocalPush10027. Each is reset to -1 once the current
		// time is past its stored value, which also covers a key that is unset or already -1.
		for (int i = 0; i < 2; i++)
		{
			long preTime = Preferences.getLong("LocalPush" + (10026 + i), -1L);
			long curTime = System.currentTimeMillis();
			if (curTime > preTime)
			{
				LogUtil.log("TodayDiscountInflater remove", "LocalPush" + (10026 + i) + " : " + preTime + " : " + curTime);
				Preferences.putLong("LocalPush" + (10026 + i), -1L);
			}
		}
	}

}
