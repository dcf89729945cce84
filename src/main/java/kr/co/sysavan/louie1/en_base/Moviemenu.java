/*
 * Builds the home screen in code. onCreate measures the display width to derive a scale, sets a
 * bare RelativeLayout as content and has HomeView fill it. The layout helpers turn design units
 * into pixels with that scale, so views keep their proportions on any width. onResume may show the
 * review prompt, and onDestroy stops the banner before the view goes away.
 */
package kr.co.sysavan.louie1.en_base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kr.co.sysavan.louie1.en_base.home.HomeView;
import kr.co.sysavan.louie1.en_base.review.ReviewDialog;

/**
 * The home screen's activity. Its content is a container holding the home view. The layout
 * helpers take design units of the 1136-wide canvas.
 */
public class Moviemenu extends Activity
{
	private HomeView homeView;
	private float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Pixels per design unit: a 2272-pixel-wide display gives 2.0, so 100 units become 200
		// pixels; a 1136-wide display gives 1.0.
		scale = metrics.widthPixels * (1.f / 1136.f);

		RelativeLayout container = new RelativeLayout(this);
		setContentView(container);
		homeView = new HomeView(getApplication(), container, this);
		homeView.buildContent();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Checked on every resume, not only on create, so coming back from another activity such
		// as the player can bring up the prompt.
		if (ReviewDialog.shouldShowReview())
			ReviewDialog.showReviewDialog(this);
	}

	@Override
	protected void onDestroy()
	{
		// Stopped before super.onDestroy so no banner rotation is left scheduled once the screen
		// closes.
		homeView.stopBanner();
		super.onDestroy();
	}

	public float getScale()
	{
		return scale;
	}

	public void refreshAlbums()
	{
		homeView.refresh();
	}

	private int scaled(int units)
	{
		// The cast truncates: with scale 1.5, 3 units give 4 pixels, not 4.5.
		return (int) (units * scale);
	}

	public RelativeLayout.LayoutParams sizeParams(int w, int h)
	{
		return new RelativeLayout.LayoutParams(scaled(w), scaled(h));
	}

	/** A w x h box at x, y from the parent's top left. */
	public RelativeLayout.LayoutParams boxParams(int w, int h, int x, int y)
	{
		RelativeLayout.LayoutParams params = sizeParams(w, h);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = scaled(x);
		params.topMargin = scaled(y);
		return params;
	}

	/** A w x h box at x from the parent's right edge and y from its top. */
	public RelativeLayout.LayoutParams marginParams(int w, int h, int x, int y)
	{
		RelativeLayout.LayoutParams params = sizeParams(w, h);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.rightMargin = scaled(x);
		params.topMargin = scaled(y);
		return params;
	}

	/** Fills the parent, less the margins x and y. */
	public RelativeLayout.LayoutParams fullParams(int x, int y)
	{
		// Only the left and top margins are set, so x and y shift the view while its right and
		// bottom edges still reach the parent's.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.leftMargin = scaled(x);
		params.topMargin = scaled(y);
		return params;
	}

	/** A full-width row h high. */
	public RelativeLayout.LayoutParams rowParams(int h)
	{
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaled(h));
	}
}
