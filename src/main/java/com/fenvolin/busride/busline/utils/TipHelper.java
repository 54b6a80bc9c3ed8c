/*
 * Plays the reminder sound and drives the vibrator for alerts. play takes the sound location from
 * the stored reminder ring setting and falls back to the bundled raw sound when none is set or
 * preparing it fails. Each player releases itself when playback completes.
 */
package com.fenvolin.busride.busline.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;

import com.fenvolin.busride.busline.R;

import java.io.IOException;

public class TipHelper {
    public static long milliseconds = 300;
    /**
     * Vibrator timing in milliseconds, alternating off and on: wait 30, vibrate 200, pause 50,
     * vibrate 300.
     */
    public static long[] pattern = new long[]{30, 200, 50, 300};

    public synchronized static void play(Context context) {
        MediaPlayer mp = null;
        if (!TextUtils.isEmpty(SharePrefUtils.getRemindRing(context))) {
            mp = new MediaPlayer();
            try {
                // The stored ring is split on commas, and the second field is used as the playable
                // location for the player.
                mp.setDataSource(SharePrefUtils.getRemindRing(context).split(",")[1]);// remind
                mp.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // The failed player is released before being replaced by MediaPlayer.create, which
                // prepares the bundled sound and returns null if it cannot.
                mp.release();
                mp = MediaPlayer.create(context, R.raw.ms);
            }
        } else {
            mp = MediaPlayer.create(context, R.raw.ms);
        }
        if (mp == null) {
            return;
        }
        // The listener releases the player once playback ends, because no reference to it is kept
        // after play returns.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    public synchronized static void vibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void vibrator(Context context, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // For Vibrator.vibrate with a pattern, -1 plays it once, while 1 loops from index 1 of the
        // pattern until the vibration is cancelled.
        int count = 1;
        if (!repeat) {
            count = -1;
        }
        vibrator.vibrate(pattern, count);
    }
}
