package com.ant.phone.xmedia.params;

/** Stand-in for XMedia's XMediaResult: base of the results of one run. */
public class XMediaResult {
}
