package com.ant.phone.xmedia.ocr;

/** What the native OCR returns: the code, the text read and the images it was read from. */
public class OcrResult {
    public int retCode;
    public String recognizeResult;
    public int thumbnailWidth, thumbnailHeight, roiWidth, roiHeight, cropRoiWidth, cropRoiHeight;
    public int[] argb, roiargb, cropRoiArgb;
}
