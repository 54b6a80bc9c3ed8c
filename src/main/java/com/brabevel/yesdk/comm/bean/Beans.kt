package com.brabevel.yesdk.comm.bean

/** The ids of each ad network for this app (the server's field for CSJ is "cjs"). */
data class InitCheckMode(
    val cjs: String? = null, val gdt: String? = null, val bd: String? = null, val mtg: String? = null,
    val mtgKey: String? = null, val ow: String? = null, val imb: String? = null, val ks: String? = null
)

/** The whole {code, msg, data} reply of ad/api/customAd. */
data class CustomAdMode(val code: Int = -1, val msg: String? = null, val data: Data? = null) {
    data class Data(val ad_file: String = "", val ad_link: String? = null, val jump_way: Int = 0)
}

data class UEDeviceTag(val DID: String = "")
