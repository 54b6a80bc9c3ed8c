package com.alipay.mobile.common.transport;

/** Stand-in for mPaaS transport Request (only passed along here). */
public class Request {
}
