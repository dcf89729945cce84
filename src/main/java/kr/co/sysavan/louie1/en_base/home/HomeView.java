/*
 * Builds and rebuilds the scrollable home screen of a menu view: a rotating banner strip, a header
 * row with two play buttons and the free albums 1 and 2, one row per listed product, and a footer.
 * buildContent drives each rebuild by clearing scrollLayout and calling setupBanner,
 * addHeaderButtons, addSection and addFooter in that order, then restoring the scroll offset. Row
 * and banner taps lead to purchaseWithConfirm, which may warn before calling requestPurchase, and
 * purchaseAlbum records a purchase together with its sub-items. When remote config turns the
 * item3block switch on, tapping the package-3 row first tries a sale popup, which is laid out in
 * design units scaled by initScale.
 */
package kr.co.sysavan.louie1.en_base.home;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;

import kr.co.sysavan.halib.SSImgProgressBar;
import kr.co.sysavan.halib.TintStateImageView;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.halib.ResourceContext;
import kr.co.sysavan.louie1.en_base.R;
import kr.co.sysavan.louie1.en_base.BannerManager;
import kr.co.sysavan.louie1.en_base.Moviemenu;
import kr.co.sysavan.louie1.en_base.Preferences;
import kr.co.sysavan.louie1.en_base.SSBannerViewAdapter;
import kr.co.sysavan.louie1.en_base.data.AlbumLoader;
import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.louie1.en_base.data.ProductList;
import kr.co.sysavan.louie1.en_base.data.RemoteConfig;
import kr.co.sysavan.louie1.en_base.moreapps.MoreAppsClickListener;
import kr.co.sysavan.louie1.en_base.moreapps.MoreAppsInfo;
import kr.co.sysavan.sspatcher.ContentPaths;
import kr.co.sysavan.sspatcher.PatcherConfig;
import kr.co.sysavan.sspatcher.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeView extends BaseMenuView
{

	/**
	 * Factors from the 1136x640 design space to screen pixels, set once by initScale; scaleY ends
	 * up equal to scaleX.
	 */
	private float scaleX;
	private float scaleY;
	private AlertDialog purchaseDialog;
    private DialogInterface.OnClickListener purchaseListener;
    private AlertDialog saleDialog;
	ArrayList<View> albumViews = new ArrayList<View>();
	public RelativeLayout saleOverlay = null;
	LayoutInflater inflater = null;
	/**
	 * Set by showSalePopup from remote config; -1 or null means the value was missing, and the
	 * popup is then not shown.
	 */
	public int saleItemId = -1;			// product_id
	public String salePrice = null;		// product_price
	public int salePercent = -1;		// sell_percentage
	RelativeLayout contentLayout = null;
	/**
	 * Set on each buildContent from the remote "item3block" value; when true, a tap on the
	 * package-3 row goes through the sale popup first.
	 */
	public boolean item3BlockOn;
	
    private AlertDialog confirmDialog;
    private DialogInterface.OnClickListener confirmListener;    
    private AlertDialog cancelDialog;
    private DialogInterface.OnClickListener cancelListener;    
    
    private AlertDialog warningDialog;
    private DialogInterface.OnClickListener warningListener;
    
    public HomeView(Application aContext,
        RelativeLayout aContainer, Moviemenu aActivity)
    {
        super(aContext, aContainer, aActivity);
    	// The scale must be ready before any of the *Params helpers below run, since they all
    	// multiply by it.
    	initScale();    
    }
    
	/**
	 * Sizes the view to fill its parent and places it by margins, rounding to the nearest pixel;
	 * for example x=805 at scaleX 1.5 gives 1207.5, which becomes leftMargin 1208.
	 */
	private RelativeLayout.LayoutParams topLeftParams(int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = (int)((float)x*scaleX + 0.5f);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = (int)((float)y*scaleY + 0.5f);
		return params; 
	}

	/**
	 * Scales a design-size box and centres it in the parent; at a 1136-pixel-wide screen scaleX is
	 * 1.0, so 960x640 stays 960x640.
	 */
	private RelativeLayout.LayoutParams centeredParams(int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)((float)w*scaleX + 0.5f), (int)((float)h*scaleY + 0.5f));
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		return params; 
	}

	/**
	 * Unlike the two helpers above, this one truncates instead of rounding, so 805 at scale 1.5
	 * becomes 1207 rather than 1208.
	 */
	private RelativeLayout.LayoutParams sizedParams(int w, int h, int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)((float)w*scaleX), (int)((float)h*scaleY));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = (int)((float)x*scaleX);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = (int)((float)y*scaleY);
		return params; 
	}

	private boolean isSaved(String item) {
		return Preferences.getSavedItems(context).contains(item);
	}

	/**
	 * Returns false without touching the UI when any of the three remote values is absent, and the
	 * caller then falls back to a direct purchase. On success it adds a full-screen overlay to
	 * container, which stays until one of its buttons removes it.
	 */
	private boolean showSalePopup() {
		
		RemoteConfig conf = AppState.getInstance().remoteConfig;
		saleItemId = conf.getInt("totalpkgid", -1);
		salePrice = conf.getString("totalprice", null);
		salePercent = conf.getInt("saleratio", -1);
		
		if (salePercent < 0 || saleItemId < 0 || salePrice == null)
			return false;
		
		saleOverlay = new RelativeLayout(activity);		
		saleOverlay.setLayoutParams(topLeftParams(0, 0));
		// Alpha 180 of 255 dims the screen underneath to about 70% black.
		saleOverlay.setBackgroundColor(Color.argb(180, 0, 0, 0));
		// An empty listener makes the overlay consume taps, so views under it cannot be pressed
		// while the popup is open.
		saleOverlay.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {}});
		RelativeLayout saleContainer = new RelativeLayout(activity);
		saleContainer.setLayoutParams(centeredParams(960, 640));
		saleOverlay.addView(saleContainer);

		// Background
		{
			ImageView bgImage = new ImageView(activity);
			bgImage.setLayoutParams(topLeftParams(0, 0));
			bgImage.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), context.getResources(), R.drawable.popup_partsale, false, true));
			saleContainer.addView(bgImage);
		}
		
		ImageView img;

		// close button
		{
			// The close, sale and total buttons carry no image: they are transparent hit areas
			// placed over the art in popup_partsale.
			img = new ImageView(activity);
			img.setLayoutParams(sizedParams(75, 75, 805, 35));
			saleContainer.addView(img);
			img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					container.removeView(saleOverlay);
				}});
		}

		// sale items button
		{
			img = new ImageView(activity);
			img.setLayoutParams(sizedParams(230, 85, 190, 490));
			saleContainer.addView(img);
			img.setOnClickListener(new View.OnClickListener() {
				// Buys the first non-fixed product whose packageId equals saleItemId. The overlay
				// is removed even when no product matches, in which case nothing is bought.
				public void onClick(View view) {
					ProductList.Product product = null;
					for (ProductList.Product p : AppState.getInstance().getProducts()) {
						if (p.packageId == saleItemId && !p.fixed) {
							product = p;
							break;
						}
					}
					if (product != null)
						purchaseWithConfirm(null, product);
					container.removeView(saleOverlay);
				}});
		}
		
		// sale price
		{
			TextView tv;

			tv = new TextView(activity);
			tv.setLayoutParams(sizedParams(100, 30, 177, 428));			
			tv.setTextColor(Color.rgb(126, 126, 126));
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			// Shows the remote price string exactly as received.
			tv.setText(String.format("%s", salePrice));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,  21f * scaleX);
			saleContainer.addView(tv);

			tv = new TextView(activity);
			tv.setLayoutParams(sizedParams(130, 40, 275, 422));			
			tv.setTextColor(Color.BLACK);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			// Text sizes are in raw pixels scaled by scaleX, so they grow with the screen width
			// just like the layout boxes.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,  31f * scaleX);
			saleContainer.addView(tv);
			ProductList.Product product = null;
			// Same lookup as the sale button: the first non-fixed product with packageId ==
			// saleItemId supplies the label, and the label stays empty if none matches.
			for (ProductList.Product p : AppState.getInstance().getProducts()) {
				if (p.packageId == saleItemId && !p.fixed) {
					product = p;
					break;
				}
			}
			if (product != null)
				tv.setText(String.format("%s", product.name));			

			tv = new TextView(activity);
			tv.setLayoutParams(sizedParams(100, 40, 618, 422));			
			tv.setTextColor(Color.BLACK);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,  31f * scaleX);
			saleContainer.addView(tv);
			product = null;
			for (ProductList.Product p : AppState.getInstance().getProducts()) {
				// Package 3 is the full bundle sold by the "total items" button below; its name
				// labels that button.
				if (p.packageId == 3 && !p.fixed) {
					product = p;
					break;
				}
			}
			if (product != null)
				tv.setText(String.format("%s", product.name));			

			tv = new TextView(activity);
			tv.setLayoutParams(sizedParams(100, 40, 155, 480));			
			tv.setTextColor(Color.WHITE);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			// The literal "%" is passed as an argument so the format string does not have to
			// escape it; a salePercent of 30 shows as "30%".
			tv.setText(String.format("%d%s", salePercent, "%"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,  36f * scaleX);
			saleContainer.addView(tv);
		}
		
		// total items button
		{
			img = new ImageView(activity);
			img.setLayoutParams(sizedParams(230, 85, 545, 490));
			saleContainer.addView(img);
			img.setOnClickListener(new View.OnClickListener() {
				// Buys non-fixed package 3 on its own, with the same remove-overlay-afterwards
				// behaviour as the sale button.
				public void onClick(View view) {
					ProductList.Product product = null;
					for (ProductList.Product p : AppState.getInstance().getProducts()) {
						if (p.packageId == 3 && !p.fixed) {
							product = p;
							break;
						}
					}
					if (product != null)
						purchaseWithConfirm(null, product);
					container.removeView(saleOverlay);
				}});
		}
		container.addView(saleOverlay);
		
		return true;		
	}
	
	private void initScale()
	{	
    	DisplayMetrics metrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    	int W = metrics.widthPixels;
    	int H = metrics.heightPixels;
    	
    	// Both axes use the width ratio so the layout keeps its proportions; on a 1920x1080 screen
    	// scaleX = 1920/1136 ≈ 1.690, and scaleY is then also set to 1.690 instead of 1080/640 =
    	// 1.6875.
    	scaleX = (W * (1.f / 1136.f));
    	scaleY = (H * (1.f / 640.f));    	

    	scaleY = scaleX;
    }
    
    @Override
    public void addAlbumRow(LayoutInflater inflater_, RelativeLayout container_, ArrayList<ProductList.Product> albumIds) {
	}
	
	@Override
	public void addSection(final ProductList.Product product) {
		RelativeLayout relLayout = new RelativeLayout(activity);
		relLayout.setLayoutParams(activity.fullParams(0, 0));
		scrollLayout.addView(relLayout);
		
		ArrayList<Integer> albumIds = new ArrayList<Integer>(product.albumIds);
		// Sorting a copy keeps the product's own list order untouched while the tiles are placed
		// by ascending id.
		Collections.sort(albumIds);

		if (!product.fixed) {
			ImageView bgImage = new ImageView(activity);
			// The back layer gets an image only for rows of four or more albums; shorter rows
			// still add the empty, sized view.
			if (albumIds.size() < 4) {
				bgImage.setLayoutParams(activity.boxParams(911, 152, 911-800, 4));
			}
			else {
				bgImage.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), context.getResources(), R.drawable.dim1_back, false, true));
				bgImage.setLayoutParams(activity.boxParams(911, 152, 911-800, 4));
			}
			bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
			relLayout.addView(bgImage);
		}
		
		ImageView coverImageView;
		TextView idTextView;

		int index = 0;
		for (int albumId : albumIds) {
			// An id with no album leaves its slot empty, because index is still advanced below.
			final ProductList.Album album = AppState.getInstance().getAlbums().get(albumId);
			if (album != null) {
				View itemView = inflater.inflate(R.layout.album_item_song, relLayout, false);
				// albumOffsets[index] + 111 gives x = 114, 346, 578 and 811 for slots 0 to 3, the
				// same columns the header row uses.
				itemView.setLayoutParams(activity.boxParams(208, 148, albumOffsets[index] + 23+ 88, 8));
				
				coverImageView = (ImageView)itemView.findViewById(R.id.iv_albumitem);
				coverImageView.setLayoutParams(activity.sizeParams(208, 148));
				coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				coverImageView.setImageDrawable(ImageUtil.loadImage(ResourceContext.getContext(), ContentPaths.getInstance().resolve(album.content.coverPath),
						true, true, 1, true));			
				
				idTextView = (TextView)itemView.findViewById(R.id.tv_id);			
				idTextView.setLayoutParams(activity.boxParams(27, 21, 27-14, 25-21));			
				idTextView.setTextColor(Color.WHITE);
				idTextView.setTypeface(Typeface.DEFAULT_BOLD);
				idTextView.setText(String.format("%d", album.id));
				idTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  15f * activity.getScale());
				idTextView.setGravity(Gravity.CENTER);
				
				ImageView shadow = (ImageView) itemView.findViewById(R.id.iv_download_shadow);
	            shadow.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), context.getResources(), R.drawable.bookicon_shadow, false, true));
	            shadow.setLayoutParams(activity.fullParams(0, 0));
	            
	            SSImgProgressBar pbDownload = (SSImgProgressBar)itemView.findViewById(R.id.pb_download);
	            pbDownload.setLayoutParams(activity.boxParams(150, 20, 29, 99));
	            pbDownload.setMax(100);
	            pbDownload.setProgress(0);

	            ProgressBar pbSpin = (ProgressBar) itemView.findViewById(R.id.pb_spin);
	            pbSpin.setLayoutParams(activity.boxParams(30, 30, -91, 73-4));
	            
				relLayout.addView(itemView);
				// The tag ties the tile back to its album for code that looks up views later.
				itemView.setTag(album);
				
				if (product.fixed) {
					// fixed
					bindAlbumView(itemView, album);				
					// Only fixed-product tiles get their own tap handler; non-fixed tiles rely on
					// the row listener added further down.
					itemView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							playAlbum(album);
						}});
					itemViews.put(album.id, itemView);
				}
				else {
					RelativeLayout rlDownload = (RelativeLayout)itemView.findViewById(R.id.rl_download);
					
					// An undownloaded product shows its cover without the download area and is not
					// bound to album state.
					if (product.downloaded) {
						rlDownload.setVisibility(View.VISIBLE);					
						bindAlbumView(itemView, album);
					}
					else {
						rlDownload.setVisibility(View.INVISIBLE);
					}
				}
			}
			index++;
		}
		
		// A short row ends with a store button in the next free slot; with three albums index is
		// 3, so it lands at x = 811.
		if (albumIds.size() < 4) {
			ImageView moreButton = new ImageView(activity);
			moreButton.setLayoutParams(activity.boxParams(208, 148, albumOffsets[index] + 23 + 88, 8));
			moreButton.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), context.getResources(), R.drawable.btn_more, false, true));
			relLayout.addView(moreButton);
			moreButton.setOnClickListener(new MoreAppsClickListener(activity, container, 
					new MoreAppsInfo("store")));
		}
		
		// This front layer is added after the tiles, so it is drawn over them, dimming the covers
		// of a full row.
		if (!product.fixed) {		
			ImageView bgImage = new ImageView(activity);
			if (albumIds.size() < 4) {
				bgImage.setLayoutParams(activity.boxParams(911, 152, 911-800, 4));
			}
			else {
				bgImage.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), context.getResources(), R.drawable.dim1_front, false, true));
				bgImage.setLayoutParams(activity.boxParams(911, 152, 911-800, 4));
			}
			bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
			relLayout.addView(bgImage);		
			
			// The category and name caption appears only when the row has exactly four albums.
			if (albumIds.size() == 4)
			{
				TextView descTextView = new TextView(activity);
				descTextView.setLayoutParams(activity.boxParams(276, 34, 276-129, 153-34));			
				descTextView.setTextColor(Color.WHITE);
				descTextView.setTypeface(Typeface.DEFAULT_BOLD);
				descTextView.setText(String.format("%s : %s", product.category, product.name));
				descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  22f * activity.getScale());
				relLayout.addView(descTextView);
			}
			
			relLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Downloaded products open. Package 3 with item3BlockOn tries the sale popup
					// and buys directly only if the popup could not be built. Any other product
					// goes straight to purchaseWithConfirm.
					if (product.downloaded) {
						openProduct(view, product);
					}
					else if (product.packageId == 3 && item3BlockOn) {						
						if (!showSalePopup())
							purchaseWithConfirm(view, product);
					}
					else {
						purchaseWithConfirm(view, product);
					}
				}});		
		}
	}

	@Override
	public void purchaseWithConfirm(View view, final ProductList.Product product) {
		if (AppState.getInstance().needsWarning(product)) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					requestPurchase(product);				
				}};
			String message = context.getString(R.string.package_item_include_other_item_warning);
			String yesButton = context.getString(R.string.yes);

			new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(yesButton, listener)
				.show();

		} else {
			requestPurchase(product);
		}
		// refresh runs at once, not after the dialog is answered or the purchase completes.
		refresh();
	}
	
	@Override
	public void purchaseAlbum(ProductList.Product product) {
		
		// Keeps a running float total in preferences: a stored 2.0 plus an add count of 1.5 saves
		// 3.5.
		float value = AppState.getInstance().getAddCount(product);
		value += Preferences.getFloat("album_add_cnt", 0.0f);
		Preferences.putFloat("album_add_cnt", value);
		
		AppState.getInstance().purchase(product);
		// State is saved once after the main product and again after its sub-items, so the main
		// purchase is stored before the loop runs.
		AppState.getInstance().save();

		// purchase related items (package)
		for (ProductList.Product item : AppState.getInstance().getSubItems()) {
			AppState.getInstance().purchase(item);
		}
		AppState.getInstance().save();

		activity.refreshAlbums();
	}
	
	@Override
	public void buildContent() {
		String item3Block = AppState.getInstance().remoteConfig.get("item3block");
		item3BlockOn = false;
		// Only the value "on", in any letter case, enables the block; a missing key or any other
		// value leaves it off.
		if (item3Block != null && item3Block.equalsIgnoreCase("on"))
			item3BlockOn = true;
		
		// The inflater and a fresh itemViews table must exist before addHeaderButtons and
		// addSection run, since both use them.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemViews = new Hashtable<Integer, View>();
		
		// Read before removeAllViews so the restored offset is the one the user had before the
		// rebuild.
		int oldScrollY = scrollLayout.getScrollY();		
		
		scrollLayout.removeAllViews();		
		contentLayout = new RelativeLayout(activity);
		contentLayout.setLayoutParams(activity.fullParams(0, 0));
		scrollLayout.addView(contentLayout);
		
		
		// banner
		setupBanner();
		ImageView img;
		img = new ImageView(activity);
		img.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), context.getResources(), R.drawable.banner_border, false, true));
		RelativeLayout.LayoutParams params = activity.boxParams(914, 160, 114-3, 12);
		img.setLayoutParams(params);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// The border is added after the pager, so it is drawn on top of the banner images.
		contentLayout.addView(img);
		
		// header
        addHeaderButtons();
        
		for (ProductList.Product product : AppState.getInstance().getProducts()) {
			// A product gets a row only if bit 0 of flags is set and its type is not 2.
			if ((product.flags & 1) > 0 && product.type != 2)
				addSection(product);
		}
		
		// footer
		addFooter();
		// Restored last, once all rows exist, so the saved offset can be reached again.
		scrollLayout.scrollTo(0, oldScrollY);
	}
	
	ViewPager bannerPager = null;	
	Handler bannerHandler = null;

	public void rotateBanner() {
		if (bannerPager != null && bannerPager.getAdapter() != null) {
			// This picks a random page, which may be the current one. The method reschedules
			// itself every 3000 ms on bannerHandler until bannerPager is null or has no adapter,
			// or stopBanner cancels it.
			bannerPager.setCurrentItem(new Random().nextInt(bannerPager.getAdapter().getCount()));
			
			bannerHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					rotateBanner();
				}
			}, 3000L);
		}
	}
	
	public void stopBanner() {
		// Passing null removes every pending callback, which ends the rotateBanner loop.
		// setupBanner calls this first so that repeated rebuilds do not start several loops at
		// once.
		if (bannerHandler != null)
			bannerHandler.removeCallbacksAndMessages(null);
	}

	public void setupBanner() {
		// Each call builds a new pager from the banner list in the patcher config.
		stopBanner();
		
		bannerPager = new ViewPager(activity);
		bannerPager.setLayoutParams(activity.boxParams(894, 140, 121, 20));		
		contentLayout.addView(bannerPager);

		BannerManager.getInstance().setBanners(PatcherConfig.getInstance().getConfig().bannerList);
		
		if (BannerManager.getInstance().getBanners() != null && 
				!BannerManager.getInstance().getBanners().isEmpty()) {
			SSBannerViewAdapter bannerAdapter = new SSBannerViewAdapter(context.getApplicationContext(), bannerPager, BannerManager.getInstance().getBanners());
			bannerAdapter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped banner is taken to be the pager's current page.
					int position = bannerPager.getCurrentItem();
					BannerManager.BannerItem banner = BannerManager.getInstance().getBanner(position);				
					if (banner.action == BannerManager.BannerAction.SSBannerActionBuy) {
						// purchase
						for (ProductList.Product product : AppState.getInstance().getProducts()) {
							// banner.value holds a package id as text; the first product with that
							// packageId is bought, whether or not it is fixed.
							if (product.packageId == Integer.parseInt(banner.value)) {
								purchaseWithConfirm(v, product);
								break;
							}
						}					
					}
					else if (banner.action == BannerManager.BannerAction.SSBannerActionCustom) {
						// Custom and link banners close the activity and return to the caller:
						// result code 20001 with no data, or 20002 with the banner value in the
						// "LINK_VALUE" extra.
						activity.setResult(20001, null);
						activity.finish();		
					}
					else if (banner.action == BannerManager.BannerAction.SSBannerActionLink) {
						Intent extras = new Intent();
						extras.putExtra("LINK_VALUE", banner.value);
						activity.setResult(20002, extras);
						activity.finish();							
					}
				}
			});
			bannerPager.setAdapter(bannerAdapter);		
			bannerPager.refreshDrawableState();
	
			// The first rotation comes 3000 ms after setup; rotateBanner then schedules each
			// following one.
			bannerHandler = new Handler();
			bannerHandler.postDelayed(new Runnable() { 
				@Override
				public void run() { rotateBanner();} 
			}, 3000L);
		}
		else {
			// With no banners the pager is removed and nulled, so rotateBanner does nothing if it
			// is called.
			contentLayout.removeView(bannerPager);		
			bannerPager = null;
		}
	}
    
    /**
     * Appends a 172-unit footer row with three logo images below the last product row.
     */
    public void addFooter() {
    	
    	RelativeLayout footerView = new RelativeLayout(activity);
    	footerView.setLayoutParams(activity.rowParams(172));
    	scrollLayout.addView(footerView);
    	footerView.setBackgroundDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), 
    			context.getResources(), R.drawable.footer, false, true));

		final ImageView millimagesLogo = new ImageView(activity);
		millimagesLogo.setLayoutParams(activity.marginParams(239-2, 52, 239, 98));
		millimagesLogo.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), 
    			context.getResources(), R.drawable.album_logo_millimages, false, true));
		footerView.addView(millimagesLogo);		

		final ImageView sysavanLogo = new ImageView(activity);
		sysavanLogo.setLayoutParams(activity.marginParams(130, 62, 64, 97));
		sysavanLogo.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), 
    			context.getResources(), R.drawable.album_logo_sysavan, false, true));
		footerView.addView(sysavanLogo);

		final ImageView cmarkLogo = new ImageView(activity);
		cmarkLogo.setLayoutParams(activity.boxParams(373, 14, 64, 127));
		cmarkLogo.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), 
    			context.getResources(), R.drawable.c_mark, false, true));
		footerView.addView(cmarkLogo);
    }
   	
    /**
     * Design x offsets 3, 235, 467 and 700 of the four tile slots; callers add 111, giving columns
     * 114, 346, 578 and 811.
     */
    private int[] albumOffsets = new int[] {3, 466-231, 935-468, 700};
    
    /**
     * Builds the top row: two play buttons in slots 0 and 1, then albums 1 and 2 in slots 2 and 3
     * as always-available tiles.
     */
    public void addHeaderButtons() {
		RelativeLayout headerLayout = new RelativeLayout(activity);
		headerLayout.setLayoutParams(activity.fullParams(0, 0));
		scrollLayout.addView(headerLayout);		
        
    	ImageView img = null;
    	
    	img = new ImageView(activity);        
    	img.setLayoutParams(activity.boxParams(208, 148, albumOffsets[0] + 23 + 88, 8));
    	img.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), 
    			context.getResources(), R.drawable.btn_music, false, true));
    	headerLayout.addView(img);
    	img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// log event begin --------------------------------------------
				try {
	                JSONObject eventJOB = new JSONObject();
	                eventJOB.put("event", "play_title_btn");
	                eventJOB.put("time", EventLogger.timestamp());
	                EventLogger.getInstance().log(eventJOB.toString());
	        	} catch (JSONException e) {
        			// ignore
	        	}				
				// log event end   --------------------------------------------
				play(-2);
			}
		});
        
        img = new ImageView(activity);
        img.setLayoutParams(activity.boxParams(208, 148, albumOffsets[1] + 23 + 88, 8));
        img.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), 
        		context.getResources(), R.drawable.btn_playall, false, true));
   	 	headerLayout.addView(img);
   	 	img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// log event begin --------------------------------------------
				try {
	                JSONObject eventJOB = new JSONObject();
	                eventJOB.put("event", "play_all_btn");
	                eventJOB.put("time", EventLogger.timestamp());
	                EventLogger.getInstance().log(eventJOB.toString());
	        	} catch (JSONException e) {
        			// ignore
	        	}				
				// log event end   --------------------------------------------
				play(-1);
			}
		});
        
        // free albums (1 and 2)
        
		AlbumLoader.load(context);
        
		View itemView;
		ImageView coverImageView;
		TextView idTextView;
        // Starts at 2 because slots 0 and 1 hold the play buttons; album 1 goes to x = 578 and
        // album 2 to x = 811.
        int index = 2;
        for (int i = 1; i <= 2; ++i) {
			final ProductList.Album album = AppState.getInstance().getAlbums().get(i);
			if (album != null) {
				itemView = inflater.inflate(R.layout.album_item_song, headerLayout, false);				
				itemView.setLayoutParams(activity.boxParams(208, 148, albumOffsets[index] + 23 + 88, 8));
							
				coverImageView = (ImageView)itemView.findViewById(R.id.iv_albumitem);
				coverImageView.setLayoutParams(activity.sizeParams(208, 148));
				coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				coverImageView.setImageDrawable(ImageUtil.loadImage(ResourceContext.getContext(), ContentPaths.getInstance().resolve(album.content.coverPath),
						true, true, 1, true));			
				
				idTextView = (TextView)itemView.findViewById(R.id.tv_id);			
				idTextView.setLayoutParams(activity.boxParams(27, 21, 27-14, 25-21));			
				idTextView.setTextColor(Color.WHITE);
				idTextView.setTypeface(Typeface.DEFAULT_BOLD);
				idTextView.setText(String.format("%d", album.id));
				idTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  15f * activity.getScale());
				idTextView.setGravity(Gravity.CENTER);
				
				ImageView shadow = (ImageView) itemView.findViewById(R.id.iv_download_shadow);
	            shadow.setImageDrawable(ImageUtil.loadDrawable(ResourceContext.getContext(), context.getResources(), R.drawable.bookicon_shadow, false, true));
	            shadow.setLayoutParams(activity.fullParams(0, 0));
	            
	            SSImgProgressBar pbDownload = (SSImgProgressBar)itemView.findViewById(R.id.pb_download);
	            pbDownload.setLayoutParams(activity.boxParams(150, 20, 29, 99));
	            pbDownload.setMax(100);
	            pbDownload.setProgress(0);
	            
				// Unlike product rows, these tiles always show the download area and are always
				// bound, and the gift icon is hidden.
				itemView.findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
				TintStateImageView gift = (TintStateImageView)itemView.findViewById(R.id.iv_kakao_gift_icon);
				gift.setVisibility(View.INVISIBLE);
				
	            bindAlbumView(itemView, album);
	        
				headerLayout.addView(itemView);
				itemView.setTag(album);
				itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						playAlbum(album);
					}});
				// Registered by album id like fixed-product tiles, so later lookups by id can find
				// them.
				itemViews.put(album.id, itemView);
			}
			index++;
	 	}
    }
}
