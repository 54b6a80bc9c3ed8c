package com.alipay.mobile.base.config;

/** Stand-in for mPaaS ConfigService (remote switches); none is registered here, so code takes its built-in defaults. */
public abstract class ConfigService {
    public abstract String getConfig(String key);
}
