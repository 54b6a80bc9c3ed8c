package com.ant.phone.xmedia.params;

import java.util.List;

/** Stand-in for XMedia's XMediaResponse: the results of one run, its mode and error. */
public class XMediaResponse {
    public List<XMediaResult> mResult;
    public int mMode;
    public ErrorInfo mErrInfo;
}
