/*
 * Declares an activity in this package whose behavior all comes from
 * DefaultAlipayCallbackActivity.
 */
package com.fenvolin.apshare;

import com.alipay.android.shareassist.DefaultAlipayCallbackActivity;

public class ShareEntryActivity extends DefaultAlipayCallbackActivity {

}
