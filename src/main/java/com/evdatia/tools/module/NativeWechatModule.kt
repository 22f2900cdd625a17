package com.evdatia.tools.module

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Hands WeChat's results, delivered to the wxapi activities, on to the module's caller.
 */
object NativeWechatModule : IWXAPIEventHandler {
    /** Created once at the app start. */
    lateinit var api: IWXAPI

    /** Set by the caller: gets each response (type, errCode and what it carries). */
    var onResponse: ((BaseResp) -> Unit)? = null

    fun handleIntent(intent: Intent) {
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        onResponse?.invoke(resp)
    }
}
