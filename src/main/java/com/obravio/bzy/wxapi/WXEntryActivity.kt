/*
 * Hands the launching intent to NativeWechatModule.handleIntent, then finishes within onCreate,
 * leaving no screen of its own open.
 */
package com.obravio.bzy.wxapi

import android.app.Activity
import android.os.Bundle
import com.evdatia.tools.module.NativeWechatModule

class WXEntryActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    NativeWechatModule.handleIntent(intent)
    finish() // 处理完回调后立即关闭页面
  }
}
