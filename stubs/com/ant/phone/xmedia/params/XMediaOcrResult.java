package com.ant.phone.xmedia.params;

/** Stand-in for XMedia's XMediaOcrResult: the text read and the images it was read from. */
public class XMediaOcrResult extends XMediaResult {
    public String ocrResult;
    public int thumbnailWidth, thumbnailHeight, roiWidth, roiHeight, cropRoiWidth, cropRoiHeight;
    public int[] argb, roiArgb, cropRoiArgb;
}
