/*
 * Checks that WeChat results arriving at the app's wxapi activities reach
 * NativeWechatModule.onResponse. Each test builds the intent WeChat would send through the SDK's
 * MMessageActV2, starts the activity the manifest resolves it to, and reads what the listener
 * collected. An intent not built that way must deliver nothing.
 */
package com.obravio.bzy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.evdatia.tools.module.NativeWechatModule
import com.obravio.bzy.wxapi.WXEntryActivity
import com.obravio.bzy.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WechatResultTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val responses = mutableListOf<BaseResp>()

    @Before
    fun listen() {
        // JUnit makes a fresh instance per test, so responses starts empty each time.
        NativeWechatModule.onResponse = { responses.add(it) }
    }

    /** The intent WeChat sends back with the response, to the activity of that class name. */
    private fun resultIntent(resp: BaseResp, className: String): Intent {
        // Robolectric records the started activity rather than running it; the response is
        // serialized into the bundle.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = "${app.packageName}.wxapi.$className"
            bundle = Bundle().also { resp.toBundle(it) }
        })
        return Intent(shadowOf(app).nextStartedActivity)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
    }

    /** Starts the activity that the manifest resolves the intent to; it finishes at once. */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).create().get()
        // Each wxapi activity must finish within onCreate, having handed the intent on.
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun loginResultsReachTheCallerThroughWXEntryActivity() {
        val login = resultIntent(SendAuth.Resp().apply { code = "auth-code"; state = "s1" }, "WXEntryActivity")
        val cancelled = resultIntent(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }, "WXEntryActivity")
        assertTrue(start(login) is WXEntryActivity)
        start(cancelled)

        // Results arrive in start order: the login first, then the cancel.
        val (ok, cancel) = responses.map { it as SendAuth.Resp }
        assertEquals(BaseResp.ErrCode.ERR_OK, ok.errCode)
        assertEquals("auth-code", ok.code)
        assertEquals("s1", ok.state)
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, cancel.errCode)
    }

    @Test
    fun payResultReachesTheCallerThroughWXPayEntryActivity() {
        val pay = PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM; prepayId = "wx-prepay"; extData = "order-7" }
        assertTrue(start(resultIntent(pay, "WXPayEntryActivity")) is WXPayEntryActivity)

        val resp = responses.single() as PayResp
        // The type is not set by the test, so this shows the response was rebuilt as a PayResp.
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, resp.type)
        assertEquals(BaseResp.ErrCode.ERR_COMM, resp.errCode)
        assertEquals("wx-prepay", resp.prepayId)
        assertEquals("order-7", resp.extData)
    }

    @Test
    fun aForeignIntentDeliversNothing() {
        // Only a loose error-code extra, without WeChat's serialized response, so no result must
        // reach the listener.
        start(Intent().setClassName(app, WXEntryActivity::class.java.name).putExtra("_wxapi_baseresp_errcode", 0))
        assertEquals(emptyList<BaseResp>(), responses)
    }
}
