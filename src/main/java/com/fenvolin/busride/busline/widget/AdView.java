/*
 * Shows a rotating banner of ads: each Ad becomes one full-width ImageView in a ViewFlipper, its
 * picture loaded by Glide, and a tap opens the link of the displayed ad with an ACTION_VIEW
 * intent. An initAd overload must run first, because every load method writes into the flipper it
 * creates. isInited lets only the first initAd call build views, and the XML constructor already
 * makes that call. Ads come from AdDB queries through addAds or from a ready AdCatelog through
 * addAds1, and show() starts rotation only once children exist.
 */
package com.fenvolin.busride.busline.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.AdDB;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.Ad;
import com.fenvolin.busride.busline.model.AdCatelog;

import java.util.ArrayList;
import java.util.List;

public class AdView extends RelativeLayout{
	private Context mContext;
	private ViewFlipper flipper;
	private Button closeBtn;
	private boolean closeable = true;
	private static int AD_HEIGHT = 60;
	private List<Ad> adList = new ArrayList<Ad>();
	private boolean hasColsed = false;
	private boolean isInited = false;
	
	/**
	 * Created in code, the view starts GONE and without a flipper, so an initAd overload must be
	 * called before any load or show().
	 */
	public AdView(Context context) {
		super(context);
		mContext = context;
		setVisibility(View.GONE);
	}
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflated from XML, this takes the plain setup, after which initAd(dbHelper, type, local)
		// returns at once because isInited is already true.
		initAd();
	}

	public void initAd(){
		if(isInited){
			return;
		}
		isInited = true;
		initView1();
	}

	/**
	 * Builds the flipper with the close button and fills it from the AdDB query; when the query
	 * yields no ads the flipper stays empty and show() does nothing.
	 */
	public void initAd(DatabaseHelper dbHelper, String type, String local){
		if(isInited){
			return;
		}
		isInited = true;
		initView();
		AdCatelog catelog = AdDB.queryAd(dbHelper, type, local);
		if(catelog.getAdlist().size()>0){
			addAds(catelog);
		}
	}
	
	/**
	 * Falls back to the type "1" catalog for defaultLocal when the requested query is empty; if
	 * both are empty the current ads stay. It does not check isInited, so a flipper must already
	 * exist.
	 */
	public void loadAd(DatabaseHelper dbHelper, String type, String local, String defaultLocal){
		AdCatelog catelog = AdDB.queryAd(dbHelper, type, local);
		if(catelog.getAdlist().size()>0){
			addAds(catelog);
		}else{
			catelog = AdDB.queryAd(dbHelper, "1", defaultLocal);
			if(catelog.getAdlist().size()>0){
				addAds(catelog);
			}
		}
	}

	public void loadNearByItemAd(AdCatelog catelog) {
		flipper.setBackgroundResource(R.drawable.banner_small);
		// Replaces any listener set earlier and guards against an empty list, since
		// getDisplayedChild indexes adList directly.
		flipper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adList!=null&&adList.size()>0){
					final Ad ad = adList.get(flipper.getDisplayedChild());
					toBrowser(ad);
				}
			}
		});
		addAds1(catelog);
	}

	private void initView1() {
		flipper = new ViewFlipper(mContext);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(flipper,p);
	}
	
	/**
	 * Copies the catalog's ads into adList, so a null catalog leaves the banner empty; old images
	 * are removed first to keep flipper children and list entries aligned one to one.
	 */
	private void addAds1(AdCatelog catelog){
		if (adList!=null){
			adList.clear();
		}
		flipper.removeAllViews();
		if (catelog!=null){
			adList.addAll(catelog.getAdlist());
		}
		for (Ad ad : adList) {
			flipper.addView(createAdImageView(ad));
		}
	}
	
	private void initView(){
		flipper = new ViewFlipper(mContext);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		closeBtn = new Button(mContext);
		LayoutParams p2 = new LayoutParams(dip2px(30), dip2px(30));
		p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		p2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		closeBtn.setBackgroundResource(R.drawable.delete);
		closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hide();
			}
		});
		flipper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Ad ad = adList.get(flipper.getDisplayedChild());
				toBrowser(ad);
			}
		});
		flipper.setFlipInterval(5000);
		addView(flipper,p);
		addView(closeBtn,p2);

	}
	
	private void addAds(AdCatelog catelog){
		// Keeps the catalog's own list rather than a copy, so clicks index whatever that list
		// holds.
		adList = catelog.getAdlist();
		closeable = "Y".equals(catelog.getCloseable());
		if(!closeable){
			hideCloseBtn();
		}
		// One image per ad, so flipper positions match adList positions for the click lookup.
		flipper.removeAllViews();
		for (Ad ad : adList) {
			flipper.addView(createAdImageView(ad));
		}
		
		// With a single ad nothing flips, so slide animations are set only for two or more.
		if(adList.size() > 1){
			setInAnimation(getDefaultInAnimation());
			setOutAnimation(getDefaultOutAnimation());
		}
	}
	
	public Animation getDefaultInAnimation(){
		// Slides in from one parent height below (Y delta 1.0 to 0.0) over 1000 ms, while the out
		// animation lifts the old image by one parent height.
		Animation in = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f ,
				Animation.RELATIVE_TO_PARENT, 1.0f,Animation.RELATIVE_TO_PARENT, 0.0f);  
		in.setDuration(1000);
		return in;
	}
	
	public Animation getDefaultOutAnimation(){
		Animation out = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,0.0f ,
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,-1.0f);
		out.setDuration(1000);
		return out;
	}
	
	public ImageView createImageView(Bitmap bitmap){
		ImageView iv = new ImageView(mContext);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(AD_HEIGHT));
		iv.setLayoutParams(p);
		iv.setImageBitmap(bitmap);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;
	}
	private ImageView createAdImageView(Ad ad){
		ImageView iv = createImageView(null);
		// The ImageView is returned empty and filled asynchronously by Glide, so its height comes
		// from AD_HEIGHT, not from the image.
		Glide.with(mContext).load(ad.getPic()).into(iv);
		return iv;
	}
	public TextView createTextView(String text){
		TextView tv = new TextView(mContext);
		int height = AD_HEIGHT;
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(height));
		tv.setLayoutParams(p);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setText(text);
		return tv;
	}
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 60 dp at density 1.5 gives
		// 90.5, hence 90.
		return (int) (dpValue * scale + 0.5f);
	}
	public void setInAnimation(Animation animation) {
		flipper.setInAnimation(animation);
	}
	public void setOutAnimation(Animation animation) {
		flipper.setOutAnimation(animation);
	}
	
	public void hide(){
		hasColsed = true;
		setVisibility(GONE);
		if(flipper != null){
			flipper.stopFlipping();
		}
		
	}
	
	public void hideCloseBtn(){
		if(closeBtn != null){
			closeBtn.setVisibility(GONE);
		}
	}
	
	public void show(){
		// Requiring that the flipper is not already flipping avoids restarting the 5000 ms
		// interval; with no ads or children the visibility is left unchanged.
		if(adList!=null && adList.size() > 0 && !flipper.isFlipping() && flipper.getChildCount() > 0){
			hasColsed = false;
			setVisibility(VISIBLE);
			flipper.startFlipping();
		}
	}

	public int getDisplayedChild(){
		return flipper.getDisplayedChild();
	}
	
	public void toBrowser(Ad ad) {
		Uri uri = Uri.parse(ad.getLink());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(it);
	}
	
	public boolean isShowing(){
		return getVisibility()!=View.GONE;
	}
}
