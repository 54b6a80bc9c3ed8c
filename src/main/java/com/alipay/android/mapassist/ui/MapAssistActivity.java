package com.alipay.android.mapassist.ui;

import android.app.Activity;

/** The map-assist place picker screen that the map-assist adapters fill. */
public class MapAssistActivity extends Activity {
}
