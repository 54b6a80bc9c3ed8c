/*
 * Beautifies one image file and writes the result as a PNG. beautyImage runs fixed steps: prepare
 * an empty output file, read only the image bounds, reject a size limit above the supported
 * texture size, fill the result, then decode with a power-of-two sample size, rotate per EXIF, run
 * PhotoBeautify and compress to the output. Failures throw BeautyRuntimeException with a negative
 * code (-1 limit too large, -2 bad input, -3 output file, -4 out of memory, -6 empty beauty
 * result, -7 save, -8 decode), or IllegalArgumentException for missing files. The only shared
 * state is the lazily cached maximum supported size.
 */
package com.alipay.android.multimediaext.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.multimediaext.AppUtils;
import com.alipay.android.multimediaext.filter.exception.BeautyRuntimeException;
import com.alipay.android.phone.falcon.falconlooks.PhotoBeautify;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageBeautyFilter {

    private static final String BEAUTY_TAG = "ImageBeautyFilter";

    /**
     * Created once from AppUtils.getMaxTextureSize (2048) and only read afterwards.
     */
    private static AtomicInteger maxSupportSize;

    public ImageBeautyFilter() {
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * 对图片进行美颜处理
     *
     * @param input       输入文件
     * @param outputFile  输出文件
     * @param beautyOpion 传入参数
     */
    public ImageBeautyFilter$APFilterResult beautyImage(File input, File outputFile,
                                                        ImageBeautyFilter$APBeautyOptions beautyOpion) {
        long now = System.currentTimeMillis();

        // With no output given, a temp PNG is created; if that fails, outputFile stays null and
        // checkArgs throws IllegalArgumentException.
        if (outputFile == null) {
            try {
                outputFile = File.createTempFile("mm_beauty_filter_", ".png");
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "create outputFile failed");
            }
        }
        // Runs before any decoding: it deletes an existing output and creates an empty one, so the
        // file exists while later steps run.
        checkArgs(input, outputFile);

        if (beautyOpion == null) {
            beautyOpion = new ImageBeautyFilter$APBeautyOptions();
        }

        Options op = new Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; the same
        // Options object is reused for the real decode.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input.getAbsolutePath(), op);
        // With the defaults the limit is 1280, under 2048, so any pixel size passes;
        // SCALE_TYPE_NONE on a 3000-pixel image gives 3000 > 2048 and LIMIT_CEIL with 1280 gives
        // 2560, both throwing -1.
        checkMaxSize(op, beautyOpion);

        // create result output information
        ImageBeautyFilter$APFilterResult result = new ImageBeautyFilter$APFilterResult();
        fillResult(result, input, outputFile, beautyOpion, op);

        // apply the beauty algorithm of face.
        applyBeauty(result, input, outputFile, beautyOpion, op);

        // set the cost time
        setCostTime(result, now);

        LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "beautyImage result: " + result);
        return result;
    }

    /**
     * Decodes, beautifies and saves; a null from PhotoBeautify counts as failure (-6), otherwise
     * the holder carries the bitmap to saveResponse after width and height are recorded.
     */
    private void applyBeauty(ImageBeautyFilter$APFilterResult result, File input, File output,
                             ImageBeautyFilter$APBeautyOptions beautyOpions, Options op) {
        // decode the file to bitmap
        Bitmap bitmap = decodeBitmap(input, beautyOpions, op);

        ImageBeautyFilter$ResponseHolder<Bitmap> holder = new ImageBeautyFilter$ResponseHolder<>(this);
        Bitmap response = new PhotoBeautify().getBeautifiedPhoto(bitmap);
        if (response != null) {
            holder.success = true;
            holder.response = response;
            result.width = response.getWidth();
            result.height = response.getHeight();

            saveResponse(output, holder);
        } else {
            LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "processBeauty beauty process error: " + input);
            throw new BeautyRuntimeException(-6);
        }
    }


    /**
     * Example: a 4000x3000 image with default options gets limit 1280 and sample size 4 (4000/2 =
     * 2000 > 1280, 4000/4 = 1000), so it decodes at about 1000x750.
     */
    private static Bitmap decodeBitmap(File input, ImageBeautyFilter$APBeautyOptions beautyOpions, Options op) {

        int maxSize = computeMaxSize(op, beautyOpions);
        int scale = computeSampleSize(maxSize, op);

        // decode image to bitmap memory
        Bitmap bitmap = null;
        // Left on from the bounds pass, inJustDecodeBounds would make decodeFile return no bitmap
        // again.
        op.inJustDecodeBounds = false;
        op.inDither = true;
        op.inSampleSize = scale;
        try {
            bitmap = BitmapFactory.decodeFile(input.getAbsolutePath(), op);
            // A null bitmap from decodeFile passes through fixOrientation unchanged.
            bitmap = fixOrientation(bitmap, input);
        } catch (OutOfMemoryError e) {
            LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "decodeBitmap oom: " + input);
            throw new BeautyRuntimeException(-4);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "decodeBitmap error: " + input + ", exp: " + e);
            throw new BeautyRuntimeException(-8);
        }


        return bitmap;
    }

    /**
     * Writes a PNG. A failed close clears holder.success and throws.
     */
    private static void saveResponse(File output, ImageBeautyFilter$ResponseHolder<Bitmap> holder) {
        BufferedOutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(output));
            // A false return is thrown as -7 inside the try, then caught below and thrown again as
            // a new -7 after logging; PNG is lossless, so the quality value has no effect.
            if (!holder.response.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new BeautyRuntimeException(-7);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "saveResponse error: " + output + ", exp: " + e);
            throw new BeautyRuntimeException(-7);
        } finally {
            // Runs after success or failure; an exception from close replaces any exception
            // already leaving the try block.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    holder.success = false;
                    LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "saveResponse close error: " + output + ", exp: " + e);
                    throw new BeautyRuntimeException(-7);
                }
            }
        }
    }

    private static Bitmap fixOrientation(Bitmap bitmap, File input) {
        Bitmap fixedBitmap = bitmap;

        // A null bitmap or file is returned as it is, with no EXIF read.
        if (bitmap == null || input == null) {
            return fixedBitmap;
        }

        int degree = readOrientation(input);
        LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "fixBitmapOrientation input: "
                + input + ", orientation: " + degree);


        // Only 90, 180 and 270 rotate; 0 and the fallback 1 from readOrientation leave the bitmap
        // as is, and the source is recycled only after a rotated copy exists.
        switch (degree) {
            case 90:
            case 180:
            case 270:
                fixedBitmap = rotateBitmap(degree, bitmap);
                bitmap.recycle();
                break;
        }
        return fixedBitmap;
    }

    private static Bitmap rotateBitmap(int degree, Bitmap origin) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix swaps width and height for 90 and 270; filtering smooths the resampled
        // pixels.
        Bitmap rotatedBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    private static int readOrientation(File input) {
        // stays 1 when the EXIF data cannot be read
        int rotationDegrees = 1;
        try {
            ExifInterface exifInterface = new ExifInterface(input.getAbsolutePath());
            // A missing tag reads as NORMAL and gives 0; mirrored or transposed values fall to
            // default and also give 0.
            int orientationEXIF = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientationEXIF) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotationDegrees = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
                default:
                    rotationDegrees = 0;
                    break;
            }
        } catch (IOException e) {
        }
        return rotationDegrees;
    }

    private static void setCostTime(ImageBeautyFilter$APFilterResult result, long now) {
        result.costTime = System.currentTimeMillis() - now;
    }

    private static void fillResult(ImageBeautyFilter$APFilterResult result, File input, File output,
                                   ImageBeautyFilter$APBeautyOptions beautyOpion, Options op) {
        result.inputFile = input;
        result.outputFile = output;
        result.options = beautyOpion;
        // Taken from the bounds pass, so they describe the file before sampling and rotation.
        result.originalWidth = op.outWidth;
        result.originalHeight = op.outHeight;
    }

    private static void checkMaxSize(Options op, ImageBeautyFilter$APBeautyOptions options) {
        int max = getMaxSupportSize();
        int maxSize = computeMaxSize(op, options);
        if (maxSize > max) {
            throw new BeautyRuntimeException(-1);
        }
    }

    /**
     * Gives the allowed longer side for the scale type; with outMaxSide 1280, NONE yields the
     * image's longer side, LIMIT_FLOOR 1280, LIMIT_CEIL 1280 << 1 = 2560, and any other type 1280.
     */
    private static int computeMaxSize(Options op, ImageBeautyFilter$APBeautyOptions beautyOpion) {
        int maxSize = 0;
        int maxSide = Math.max(op.outWidth, op.outHeight);
        switch (beautyOpion.scaleType) {
            case ImageBeautyFilter$APBeautyOptions.SCALE_TYPE_NONE:
                maxSize = maxSide;
                break;
            case ImageBeautyFilter$APBeautyOptions.SCALE_TYPE_LIMIT_FLOOR:
                maxSize = beautyOpion.outMaxSide;
                break;
            case ImageBeautyFilter$APBeautyOptions.SCALE_TYPE_LIMIT_CEIL:
                maxSize = beautyOpion.outMaxSide << 1;
                break;
            default:
                maxSize = beautyOpion.outMaxSide;
        }
        LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "getMaxSize o: " + op + ", options: " + beautyOpion + ", maxSize: " + maxSize);
        return maxSize;
    }

    private static void checkArgs(File input, File output) {
        if (input == null || output == null) {
            throw new IllegalArgumentException("input or output is null");
        }

        // The input must exist, be a regular file and be non-empty, or the call fails with -2.
        if (!input.exists() || !input.isFile() || input.length() <= 0) {
            LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "checkArgs input: " + input + ", file?: "
                    + input.isFile() + ", length: " + input.length());
            throw new BeautyRuntimeException(-2);
        }

        // Delete then create makes the output a new empty file; a failed delete, a failed create
        // or an IOException all end as -3, since the inner throws are caught and thrown again
        // below.
        try {
            if (output.exists()) {
                if (!output.delete()) {
                    LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "checkArgs ERR_CODE_OUTPUT_FILE_CREATE_FAIL");
                    throw new BeautyRuntimeException(-3);
                }
            }

            if (!output.createNewFile()) {
                LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "checkArgs ERR_CODE_OUTPUT_FILE_CREATE_FAIL");
                throw new BeautyRuntimeException(-3);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "checkArgs 22 ERR_CODE_OUTPUT_FILE_CREATE_FAIL");
            throw new BeautyRuntimeException(-3);
        }
    }

    /**
     * computation the sample size.
     */
    private static int computeSampleSize(int maxSide, Options op) {
        // Doubles from 1 until the longer side divided by it fits maxSide, so the result is a
        // power of two; example 3000 and 1280: 2 gives 1500 > 1280, 4 gives 750, result 4.
        int sampleSize = 1;
        int size = Math.max(op.outWidth, op.outHeight);


        if (size > maxSide) {
            do {
                sampleSize = sampleSize << 1;
            } while (size / sampleSize > maxSide);
        }

        LoggerFactory.getTraceLogger().debug(BEAUTY_TAG, "computeSampleSize maxSide: " + maxSide + ", sampleSize: " + sampleSize);

        return sampleSize;
    }


    private static int getMaxSupportSize() {
        // The class lock ensures concurrent first callers create only one cached value.
        synchronized (ImageBeautyFilter.class) {
            if (maxSupportSize == null) {
                maxSupportSize = new AtomicInteger(AppUtils.getMaxTextureSize());
            }
        }
        return maxSupportSize.get();
    }
}
