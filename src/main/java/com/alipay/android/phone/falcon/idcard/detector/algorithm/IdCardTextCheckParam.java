/*
 * A mutable bag of public doubles and one string that IdCardTextCheck hands to the native init. It
 * describes the image, face and emblem regions, plus the sharpness and stability thresholds for
 * each card side and for other documents.
 */
package com.alipay.android.phone.falcon.idcard.detector.algorithm;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class IdCardTextCheckParam {
    public double img_x;
    public double img_y;
    public double img_h;
    public double img_w;
    public double face_x;
    public double face_y;
    public double face_h;
    public double face_w;
    public double emblem_x;
    public double emblem_y;
    public double emblem_h;
    public double emblem_w;
    public double face_sharpness_threshold;
    public double verso_sharpness_threshold;
    public double face_stability_threshold;
    public double verso_stability_threshold;
    public double papers_sharpness_threshold;
    public double papers_stability_threshold;
    public String idcard_params;

    /**
     * The twelve region fields start at zero; algorithmInit replaces all of them before init.
     * Thresholds default to a sharpness of 40 for all three kinds, a stability of 0.9 for the face
     * and verso sides, and a stricter 0.95 for papers.
     */
    public IdCardTextCheckParam() {
        super();
        img_x = 0.0;
        img_y = 0.0;
        img_h = 0.0;
        img_w = 0.0;
        face_x = 0.0;
        face_y = 0.0;
        face_h = 0.0;
        face_w = 0.0;
        emblem_x = 0.0;
        emblem_y = 0.0;
        emblem_h = 0.0;
        emblem_w = 0.0;
        face_sharpness_threshold = 40.0;
        verso_sharpness_threshold = 40.0;
        face_stability_threshold = 0.9;
        verso_stability_threshold = 0.9;
        papers_sharpness_threshold = 40.0;
        papers_stability_threshold = 0.95;
        idcard_params = "";
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
