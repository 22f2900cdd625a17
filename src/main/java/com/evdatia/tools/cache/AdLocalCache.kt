package com.evdatia.tools.cache

/** Device values cached locally for the ad SDK. */
object AdLocalCache {
    var oaid: String? = null
}
