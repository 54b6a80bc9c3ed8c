/*
 * Holds a header banner: a ViewFlipper on a banner_big background fills the layout and, when
 * tapped, opens the link of the ad at the displayed position through an ACTION_VIEW intent. Both
 * initAd overloads build the flipper once, guarded by isInited, and the XML constructor already
 * does so. addAds rebuilds the children as one blank ImageView per ad, recycles any held bitmap
 * and starts flipping. show() restarts rotation when ads and children exist, and the animation
 * helpers slide horizontally.
 */
package com.fenvolin.busride.busline.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.Ad;

import java.util.ArrayList;
import java.util.List;

public class HeadAdView extends RelativeLayout{
	private Context mContext;
	private ViewFlipper flipper;
	private List<Ad> adList = new ArrayList<Ad>();
	private boolean isInited = false;
	/**
	 * Bitmap held by this view: addAds recycles it and clears the field before building new
	 * children, so callers must not keep drawing it afterwards.
	 */
	public Bitmap img;

	public HeadAdView(Context context) {
		super(context);
		mContext = context;
	}
	
	public HeadAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initAd();
	}

	public void initAd(){
		if(isInited){
			return;
		}
		isInited = true;
		initView();
	}

	/**
	 * Ignores its database arguments; it does the same as initAd() and never queries ads.
	 */
	public void initAd(DatabaseHelper helper, String type, String local){
		if(isInited){
			return;
		}
		isInited = true;
		initView();
	}

	public void loadAd(DatabaseHelper dbHelper, String type){
	}

	private void addAds(List<Ad> list){
		// A null or empty list leaves the current ads, children and flipping untouched.
		if (list == null || list.size() == 0){
			return;
		}
		if (adList!=null){
			adList.clear();
		}
		flipper.removeAllViews();
		if (img!=null&&!img.isRecycled()){
			img.recycle();
			img = null;
		}
		adList.addAll(list);
		// One child per ad keeps flipper positions equal to adList positions, which the click
		// listener relies on.
		for (int i=0;i<adList.size();i++) {
			if (adList!=null&&adList.size()>0) {
				ImageView iv = new ImageView(mContext);
				iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				flipper.addView(iv);
			}
		}
		flipper.startFlipping();
	}

	private void initView(){
		flipper = new ViewFlipper(mContext);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		flipper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (adList!=null&&adList.size()>0) {
					final Ad ad = adList.get(flipper.getDisplayedChild());
					toBrowser(ad);
				}
			}
		});

		flipper.setBackgroundResource(R.drawable.banner_big);
		addView(flipper,p);

	}
	public Animation getDefaultInAnimation(){
		// Enters from one parent width to the right (X delta 1.0 to 0.0) over 1000 ms; the out
		// animation leaves by one width to the left.
		Animation in = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,Animation.RELATIVE_TO_PARENT, 0.0f ,
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		in.setDuration(1000);
		return in;
	}
	
	public Animation getDefaultOutAnimation(){
		Animation out = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,-1.0f ,
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,0.0f);
		out.setDuration(1000);
		return out;
	}
	
	public ImageView createImageView(Bitmap bitmap){
		ImageView iv = new ImageView(mContext);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(p);
		iv.setImageBitmap(bitmap);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;
	}
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public void setInAnimation(Animation animation) {
		flipper.setInAnimation(animation);
	}
	public void setOutAnimation(Animation animation) {
		flipper.setOutAnimation(animation);
	}

	public void show(){
		if(adList!=null && adList.size() > 0 && !flipper.isFlipping() && flipper.getChildCount() > 0){
			setVisibility(VISIBLE);
			flipper.startFlipping();
		}
	}

	public int getDisplayedChild(){
		return flipper.getDisplayedChild();
	}
	
	public void toBrowser(Ad ad) {
		// Any exception from parsing the link or starting the activity, such as no app handling
		// the URI, is swallowed, so a tap never crashes the view.
		try {
			Uri uri = Uri.parse(ad.getLink());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(it);
		}catch (Exception ex){
		}
	}
	
	public boolean isShowing(){
		return getVisibility()!=View.GONE;
	}
}
