package com.alipay.mobile.framework.app;

/** Stand-in for mPaaS MicroApplication: the app a screen belongs to (only passed along here). */
public class MicroApplication {
}
