/*
 * Reports one beautyImage run: the files used, the options applied, the source size read from the
 * file header, the size of the beautified bitmap, and the elapsed milliseconds. Files, options and
 * original size are filled before decoding. Width and height are set once the beauty step returns
 * a bitmap. costTime is set last.
 */
package com.alipay.android.multimediaext.filter;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.io.File;

/**
     * filter result
     */
    public class ImageBeautyFilter$APFilterResult {
        public File inputFile;
        public File outputFile;
        public ImageBeautyFilter$APBeautyOptions options;
        /**
         * Size of the beautified bitmap, which can differ from the original because the input is
         * decoded with a sample size and may be rotated.
         */
        public int width;
        public int height;
        public int originalWidth;
        public int originalHeight;
        /**
         * Milliseconds between the start of beautyImage and the end of saving, measured with
         * System.currentTimeMillis.
         */
        public long costTime;

        public ImageBeautyFilter$APFilterResult() {
            // never true; only keeps a reference to ClassVerifier
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }

        @Override
        public String toString() {
            return "APFilterResult{" +
                    "inputFile=" + inputFile +
                    ", outputFile=" + outputFile +
                    ", options=" + options +
                    ", width=" + width +
                    ", height=" + height +
                    ", originalWidth=" + originalWidth +
                    ", originalHeight=" + originalHeight +
                    ", costTime=" + costTime +
                    '}';
        }
    }
