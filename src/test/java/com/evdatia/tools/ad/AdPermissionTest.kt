/*
 * Checks, under Robolectric, that starting App hands the ad SDK an AdPermission controller whose
 * six permission queries all return true and whose answers come from the caches at call time. The
 * OAID is read from AdLocalCache, and alist is traced over all four compliant and audit pairs.
 */
package com.evdatia.tools.ad

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache
import com.obravio.bzy.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdPermissionTest {
    @Test
    fun theAppStartHandsTheSdkAControllerThatReadsTheCaches() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val controller = TTAdSdk.getConfig().customController
        assertTrue(controller is AdPermission)
        assertTrue(controller.isCanUseLocation && controller.isCanUsePhoneState && controller.isCanUseWifiState &&
                controller.isCanUseWriteExternal && controller.isCanUsePermissionRecordAudio && controller.isCanUseAndroidId)

        AdLocalCache.oaid = "oaid-1"
        assertEquals("oaid-1", controller.devOaid)

        for (compliant in listOf(false, true)) {
            for (audit in listOf(false, true)) {
                AdConfigCache.isCompliant = compliant
                AdConfigCache.isAudit = audit
                // Only the pair false and false should give true; compliant=true with audit=false,
                // for example, must give false.
                assertEquals("compliant=$compliant audit=$audit", !compliant && !audit, controller.alist())
            }
        }
    }
}
