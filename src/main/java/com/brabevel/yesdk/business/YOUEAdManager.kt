package com.brabevel.yesdk.business

/**
 * SDK 配置：appId 是广告平台分配给应用的 key
 */
class YOUEAdManager(val appId: String)
