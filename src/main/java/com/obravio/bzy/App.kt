/*
 * At start-up, initialises the ad SDK with an AdPermission privacy controller and creates the
 * WeChat API object that NativeWechatModule uses to read results.
 */
package com.obravio.bzy

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evdatia.tools.ad.AdPermission
import com.evdatia.tools.module.NativeWechatModule
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class App : Application() {
  override fun onCreate() {
    super.onCreate()
    TTAdSdk.init(this, TTAdConfig.Builder().customController(AdPermission()).build())
    // Reading WeChat's results needs no app id.
    NativeWechatModule.api = WXAPIFactory.createWXAPI(this, null)
  }
}
