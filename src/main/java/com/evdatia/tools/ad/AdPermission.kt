/*
 * Configures what the ad SDK may collect: it grants fixed access to device data, passes on the
 * locally cached OAID, and allows app-list reading only when the config cache reports neither
 * compliant mode nor audit.
 */
package com.evdatia.tools.ad

import com.bytedance.sdk.openadsdk.TTCustomController
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache

/**
 * The SDK reads these overrides; all six permission checks return a constant true, and only alist
 * depends on runtime config.
 */
class AdPermission : TTCustomController() {

    //是否允许sdk主动使用地理位置信息
    override fun isCanUseLocation() = true

    //是否允许SDK主动使用手机硬件参数，如：imei
    override fun isCanUsePhoneState() = true

    //是否允许SDK主动使用ACCESS_WIFI_STATE权限
    override fun isCanUseWifiState() = true

    //是否允许SDK主动使用WRITE_EXTERNAL_STORAGE权限
    override fun isCanUseWriteExternal() = true

    //向穿山甲sdk提供本地缓存的oaid信息
    override fun getDevOaid() = AdLocalCache.oaid

    //是否允许SDK主动使用RECORD_AUDIO权限
    override fun isCanUsePermissionRecordAudio() = true

    //是否允许SDK主动使用ANDROID_ID权限
    override fun isCanUseAndroidId() = true

    //仅在非合规模式且非审核状态时允许SDK读取应用列表
    override fun alist () = !AdConfigCache.isCompliant && !AdConfigCache.isAudit

}
