package com.brabevel.yesdk.business;

import com.bytedance.sdk.openadsdk.TTAdConstant;

/**
 * What the app asks of one ad slot (size in dp, skip, carousel, time-out, count, video and reward
 * options). Java, so the adapters read it both as fields of a Kotlin property (width) and by getter.
 */
public class AdPlacement {
    private float width;
    private float height;
    private boolean customSkip;
    private boolean carousel;
    private int adTimeOut = 3000;
    private int adCount = 1;
    private boolean canPause;
    private boolean vertical = true;
    private int orientation;
    private String userID;
    private String customData;
    private String msg;
    private int minVideoDuration;
    private int maxVideoDuration;
    private Scenes scenes = new Scenes(null);

    /** The reward scene handed to the network with a reward video. */
    public static class Scenes {
        public final TTAdConstant.RitScenes mScenes;

        public Scenes(TTAdConstant.RitScenes scenes) {
            mScenes = scenes;
        }
    }

    public AdPlacement(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public boolean isCustomSkip() { return customSkip; }
    public boolean isCarousel() { return carousel; }
    public int getAdTimeOut() { return adTimeOut; }
    public int getAdCount() { return adCount; }
    public boolean getCanPause() { return canPause; }
    public boolean getVertical() { return vertical; }
    public int getOrientation() { return orientation; }
    public String getUserID() { return userID; }
    public String getCustomData() { return customData; }
    public String getMsg() { return msg; }
    public int getMinVideoDuration() { return minVideoDuration; }
    public int getMaxVideoDuration() { return maxVideoDuration; }
    public Scenes getScenes() { return scenes; }

    public AdPlacement setCustomSkip(boolean customSkip) { this.customSkip = customSkip; return this; }
    public AdPlacement setCarousel(boolean carousel) { this.carousel = carousel; return this; }
    public AdPlacement setAdTimeOut(int adTimeOut) { this.adTimeOut = adTimeOut; return this; }
}
