package com.alipay.android.phone.mobilecommon.multimedia.api.data;

/** Stand-in for mPaaS APMultimediaTaskModel: a load task (only passed along here). */
public class APMultimediaTaskModel {
}
