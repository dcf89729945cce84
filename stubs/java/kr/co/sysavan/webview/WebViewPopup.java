/*
 * The layer is added to the parent last, so it covers the parent's earlier children. Inside it,
 * the web view is child 0 and the close button child 1. With no handler set, closing removes the
 * layer and sends no message.
 */
package kr.co.sysavan.webview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's webview module (stubs/): a layer over the parent layout with a web
 * view and a close button; closing removes the layer and tells the handler.
 */
public class WebViewPopup
{
	private Activity activity;
	private RelativeLayout parentLayout;
	private Handler handler;

	public WebViewPopup(Activity activity, RelativeLayout parentLayout)
	{
		this.activity = activity;
		this.parentLayout = parentLayout;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	/**
	 * Loads url, with the store code as its "store" parameter when there is one. closeMessage is
	 * the message the handler gets on close.
	 */
	public void show(Integer storeCode, String url, final int closeMessage)
	{
		final RelativeLayout layer = new RelativeLayout(activity);
		layer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		WebView webView = new WebView(activity);
		webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (storeCode != null)
			url = Uri.parse(url).buildUpon().appendQueryParameter("store", storeCode.toString()).build().toString();
		webView.loadUrl(url);
		layer.addView(webView);

		TextView close = new TextView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		close.setLayoutParams(params);
		close.setText("Close");
		close.setTextSize(24);
		close.setGravity(Gravity.CENTER);
		close.setPadding(24, 12, 24, 12);
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(Color.rgb(200, 40, 40));
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				parentLayout.removeView(layer);
				if (handler != null)
					handler.sendEmptyMessage(closeMessage);
			}
		});
		layer.addView(close);

		parentLayout.addView(layer);
	}
}
