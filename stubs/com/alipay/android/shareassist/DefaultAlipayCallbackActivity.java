// Stand-in for mPaaS share-assist's DefaultAlipayCallbackActivity (com.alipay.android.shareassist), the screen the
// Alipay app returns to after a share: no Alipay share channel exists here, so there is no result to hand on and
// the screen just closes.
package com.alipay.android.shareassist;

import android.app.Activity;
import android.os.Bundle;

public class DefaultAlipayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
