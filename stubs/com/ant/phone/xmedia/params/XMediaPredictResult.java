package com.ant.phone.xmedia.params;

/** Stand-in for XMedia's XMediaPredictResult: the model's output. */
public class XMediaPredictResult extends XMediaResult {
    public float[] result;
}
