package com.ant.phone.xmedia.api.utils;

/** Stand-in for XMedia's FrameCapture (only held here). */
public class FrameCapture {
}
