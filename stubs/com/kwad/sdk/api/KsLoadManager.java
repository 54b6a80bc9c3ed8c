// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.kwad.sdk.api;

import com.adnetworks.standin.AdStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each load defers its work through AdStandIn.post and asks AdStandIn.failure about this network
 * and the app id from KsAdSDK.init; a non-null reason goes to onError with code 40003. Otherwise
 * onRequestResult(1) precedes one new ad, except draw loads, which skip it and give scene.adNum
 * ads (1 unless set).
 */
public class KsLoadManager {
    private static final int NO_AD = 40003;

    private static String failure() {
        return AdStandIn.failure("ks", KsAdSDK.appId);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        AdStandIn.post(() -> {
            if (failure() != null) {
                listener.onError(NO_AD, failure());
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(new KsDrawAd());
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (failure() != null) {
                listener.onError(NO_AD, failure());
                return;
            }
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdStandIn.post(() -> {
            if (failure() != null) {
                listener.onError(NO_AD, failure());
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (failure() != null) {
                listener.onError(NO_AD, failure());
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.post(() -> {
            if (failure() != null) {
                listener.onError(NO_AD, failure());
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public interface DrawAdListener {
        void onError(int code, String msg);
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
