/*
 * Forwards its launching intent to NativeWechatModule.handleIntent, the same handler
 * WXEntryActivity calls, then finishes right away.
 */
package com.obravio.bzy.wxapi

import android.app.Activity
import android.os.Bundle
import com.evdatia.tools.module.NativeWechatModule

class WXPayEntryActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    NativeWechatModule.handleIntent(intent)
    finish()
  }
}
