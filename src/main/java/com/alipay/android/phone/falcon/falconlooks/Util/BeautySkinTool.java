/*
 * Maps slider progress to blur settings in steps of 16. getBeautyLevel gives a level from 1 to 7,
 * and getBeautyRadius reads a radius from a seven-entry table.
 */
package com.alipay.android.phone.falcon.falconlooks.Util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class BeautySkinTool {

    private static final int[] mBlurRadius2Level =
            { 1, 1, 2, 3, 3, 3, 4 }; //模糊半径和level等级对应档位

    public BeautySkinTool() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public static int getBeautyRadius(int progress) {
        // For example, 50 gives index 3 and radius 3, while 200 is capped at index 6 and gives
        // radius 4. Progress of -16 or less gives a negative index and throws.
        int level = progress / 16 <= 6 ? progress / 16 : 6;
        return mBlurRadius2Level[level];
    }

    public static int getBeautyLevel(int progress) {
        // 每16档为一级，限制在1~7
        int nLevel = progress / 16 + 1;
        // For example, -20 gives -1 + 1 = 0, which is raised to 1.
        if (nLevel <= 0) {
            nLevel = 1;
        }
        if (nLevel > 7) {
            nLevel = 7;
        }
        return nLevel;
    }
}
