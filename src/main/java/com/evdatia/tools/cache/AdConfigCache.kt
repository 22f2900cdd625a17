package com.evdatia.tools.cache

/** The ad configuration flags, as last cached; read on each call. */
object AdConfigCache {
    var isCompliant = false
    var isAudit = false
}
