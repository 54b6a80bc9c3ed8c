package com.alipay.mobile.common.transport;

/** Stand-in for mPaaS transport Response (only passed along here). */
public class Response {
}
