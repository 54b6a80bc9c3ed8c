package com.brabevel.yesdk.utils

/** The SDK's one store "ye_ad_config": initSDK writes the ids through this name, the loaders read them through SpUtils. */
typealias UESpUtils = SpUtils
