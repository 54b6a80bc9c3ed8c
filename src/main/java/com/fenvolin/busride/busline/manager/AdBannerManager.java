/*
 * Runs a vertically paging ad banner inside an activity's layout. The constructor looks up the
 * pager, close button and banner container and wires the close button to hide the banner. startAd
 * reads a cached GetAdResponse from SharePrefUtils, picks the stop or line-detail ad list by the
 * ad type string, inflates one clickable page per ad and installs a pager adapter over those
 * views. A Timer then fires every five seconds, and its Handler flips the pager between pages 0
 * and 1 using currentIndex, which the page-change listener keeps current, until terminate cancels
 * the timer and drops the context.
 */
package com.fenvolin.busride.busline.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.core.net.bean.GetAdResponse;
import com.fenvolin.busride.busline.core.net.bean.XiaomaBaseAd;
import com.fenvolin.busride.busline.model.Ad;
import com.fenvolin.busride.busline.model.AdResult;
import com.fenvolin.busride.busline.utils.SharePrefUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdBannerManager {
    private VerticalViewPager verticalViewPager;
    private ArrayList<View> listViews;
    private Context context;
    private ImageView closeImage;
    /**
     * Written by onPageSelected and read by the handler to choose the next page.
     */
    private int currentIndex = 0;
    /**
     * Page count reported by AdPagerAdapter; it stays 0 unless handleADResponse finds ads.
     */
    private int adNum = 0;
    private RelativeLayout banner;

    /**
     * "3" selects the stop ads and "2" the line-detail ads; any other value yields no pages.
     */
    private String mAdType;
    private String AdTag;
    private double lng;
    private double lat;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public AdBannerManager(Activity activity, String AdType, String mAdTag) {
        verticalViewPager = activity.findViewById(R.id.verticalViewPager);
        closeImage = activity.findViewById(R.id.ad_close);
        banner = activity.findViewById(R.id.ad_banner);
        // Only the application context is kept, so launching an ad link from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        context = activity.getApplicationContext();
        mAdType = AdType;
        AdTag = mAdTag;
        listViews = new ArrayList<View>();
        init();
    }

    void init() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner.setVisibility(View.GONE);
            }
        });

    }

    private void handleADResponse(GetAdResponse mAdResponse) {


        List<XiaomaBaseAd> mAd = null;
        if (TextUtils.equals(mAdType, "3")) {
            mAd = mAdResponse.getStopAds();
        }else if (TextUtils.equals(mAdType, "2")) {
            mAd = mAdResponse.getLineDetailAds();
        }

        // With no ads the close button is hidden and no pages are built.
        if (mAd != null && mAd.size() > 0) {
            adNum = mAd.size();
            for (final XiaomaBaseAd ad : mAd) {
                // Inflated with no parent; the pager attaches the view later in instantiateItem.
                View view = LayoutInflater.from(context).inflate(R.layout.ad_banner_adapter, null);
                ImageView imageView = view.findViewById(R.id.ad_image_item);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own ad, so every page opens that ad's detail
                        // URL.
                        jumpToAdDetail(ad.getDetailUrl());
                    }
                });

                listViews.add(view);
            }
        } else {
            closeImage.setVisibility(View.GONE);
        }

    }

    private List<Ad> getADList(AdResult mAdResult) {
        return mAdResult.getAd();
    }

    private void jumpToAdDetail(String link) {
        // After terminate the context is null and clicks do nothing.
        if(context == null){
            return;
        }
        // A null or unusable link, or an intent that no activity can handle, throws inside the try
        // and is only printed.
        try {
            Uri uri = null;
            uri = Uri.parse(link);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Call at most once and before terminate: the same TimerTask cannot be scheduled a second
     * time.
     */
    public void startAd() {
        GetAdResponse adResponse = SharePrefUtils.getXiaomaAd(context);
        if (adResponse != null) {
            handleADResponse(adResponse);
        } else {
            closeImage.setVisibility(View.GONE);
        }
        // The adapter is set even with no ads, in which case it reports zero pages.
        verticalViewPager.setAdapter(new AdPagerAdapter());
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // First tick after 5000 ms, then every 5000 ms on the Timer's own thread; the tick only
        // posts a message so the pager is changed through the handler.
        timer.schedule(task, 5000, 5000);
    }

    /**
     * Pages are the views built in handleADResponse: instantiateItem adds the stored view and
     * returns it as the page key, isViewFromObject compares by identity, and destroyItem only
     * detaches the view so it can be added again.
     */
    private class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return adNum;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(listViews.get(position));
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The handler ignores what, so every message is treated as a flip request.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Handler() binds to the looper of the thread that constructs the manager, so setCurrentItem
     * runs there. Page 0 moves to page 1 and any other page, such as 1 or 2, moves back to 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentIndex == 0) {
                verticalViewPager.setCurrentItem(1);
            } else {
                verticalViewPager.setCurrentItem(0);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The null checks make repeated calls do nothing further; a flip message already queued is
     * still delivered.
     */
    public void terminate(){
        if(task != null){
            task.cancel();
            task = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(context != null){
            context = null;
        }
    }

}
