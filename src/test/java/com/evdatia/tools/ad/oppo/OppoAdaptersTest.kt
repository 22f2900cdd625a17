/*
 * Drives the three OPPO adapters from the mediation side and checks, in order, the reports each
 * adds to its loader's list. Network callbacks arrive posted to the main looper, so checks idle
 * the looper and poll; click and close, which the network would fire, are fed to a new listener on
 * the same adapter. The tests follow ready status through load, show and destroy, which Context
 * each adapter needs, failure codes, and bid results reaching the OPPO ad.
 */
package com.evdatia.tools.ad.oppo

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.BaseAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Drives each adapter as the mediation SDK does, on an Activity. */
@RunWith(RobolectricTestRunner::class)
class OppoAdaptersTest {
    /**
     * A set-up Activity for loads and shows; app is the Application Context, used where an
     * Activity is missing.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val app = RuntimeEnvironment.getApplication()
    private val slot = MediationCustomServiceConfig("oppo-slot")

    /** Runs the main looper until the check holds. */
    private fun awaitUntil(check: () -> Boolean) {
        // Up to 300 rounds with 10 ms sleeps, roughly three seconds, before the test fails.
        repeat(300) {
            // Idling runs what was posted to the main looper, such as the ad's ready or failure
            // callback.
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Waits until the adapter has made as many reports as expected, then compares them in order. */
    private fun MediationCustomLoader.awaitReports(vararg expected: String) {
        // Only the count is awaited; the full-list equality then also rejects extra or reordered
        // reports.
        awaitUntil { reports.size >= expected.size }
        assertEquals(expected.toList(), reports)
    }

    /** A won bid, then a lost one: the OPPO ad gets the settlement price and the outcome. */
    private fun MediationCustomLoader.bidAndCheck(ad: BaseAd) {
        receiveBidResult(true, 12.0, 0, null)
        assertEquals(12, ad.settlementPrice)
        assertEquals(true, ad.won)
        // The lost bid overwrites the won one on the same ad: settlement 15, won false, reason 2.
        receiveBidResult(false, 15.0, 2, null)
        assertEquals(15, ad.settlementPrice)
        assertEquals(false, ad.won)
        assertEquals(2, ad.loseReason)
    }

    @Test
    fun interstitialLoadsShowsBidsAndIsDestroyed() {
        // biddingType 1 makes success carry the ad's ecpm as its price.
        val adapter = OppoCustomInterstitialAdapter().apply { biddingType = 1 }
        adapter.load(activity, AdSlot(), slot)
        // The network prices the ad before it reports ready on the main looper.
        repeat(300) { if (adapter.interstitialAd == null) Thread.sleep(10) }
        adapter.interstitialAd!!.ecpm = 25
        adapter.awaitReports("loadSuccess 25.0")
        assertEquals(AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition())

        adapter.showAd(activity)
        adapter.awaitReports("loadSuccess 25.0", "show")
        // Any listener bound to this adapter lands its reports on it.
        InterstitialAdListener(adapter).run { onAdClick(); onAdClose() }
        adapter.awaitReports("loadSuccess 25.0", "show", "click", "closed")
        adapter.bidAndCheck(adapter.interstitialAd!!)

        adapter.onDestroy()
        assertNull(adapter.interstitialAd)
        assertEquals(AdIsReadyStatus.AD_IS_EXPIRED, adapter.isReadyCondition())
    }

    @Test
    fun interstitialNeedsAnActivityOnceAndReportsLoadFailures() {
        val adapter = OppoCustomInterstitialAdapter()
        // A plain Context with no earlier Activity is expected to fail with -1.
        adapter.load(app, AdSlot(), slot)
        adapter.awaitReports("loadFail -1 activity is null")
        assertEquals(AdIsReadyStatus.AD_IS_EXPIRED, adapter.isReadyCondition())

        // Now the network refuses the slot, and its 10001 failure is relayed.
        adapter.load(activity, AdSlot(), MediationCustomServiceConfig(""))
        adapter.awaitReports("loadFail -1 activity is null", "loadFail 10001 unknown ad unit id")
        // The Activity of the earlier load serves a load from another Context.
        adapter.load(app, AdSlot(), slot)
        adapter.awaitReports("loadFail -1 activity is null", "loadFail 10001 unknown ad unit id", "loadSuccess")
    }

    @Test
    fun rewardVideoLoadsOnAnyContextAndShowsOnlyWhenReady() {
        val adapter = OppoCustomRewardVideoAdapter()
        // Only the network's 10001 failure is expected, so this adapter takes the Application
        // Context.
        adapter.load(app, AdSlot(), MediationCustomServiceConfig(""))
        adapter.awaitReports("loadFail 10001 unknown ad unit id")
        // Nothing is ready, so no report is made; only a log line under the video tag shows it.
        adapter.showAd(activity)
        awaitUntil { ShadowLog.getLogsForTag("EvdaTia.Tools.Init.AdLoad.Video").any { it.msg.endsWith("ad not ready") } }

        adapter.load(app, AdSlot(), slot)
        adapter.awaitReports("loadFail 10001 unknown ad unit id", "loadSuccess")
        assertEquals(AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition())
        adapter.showAd(activity)
        adapter.awaitReports("loadFail 10001 unknown ad unit id", "loadSuccess", "show", "rewarded")
        RewardVideoAdListener(adapter).run { onAdClick(); onAdClose() }
        adapter.awaitReports("loadFail 10001 unknown ad unit id", "loadSuccess", "show", "rewarded", "click", "closed")
        // After a show the ad is not ready again, and destroy leaves that status rather than
        // expired.
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, adapter.isReadyCondition())
        adapter.bidAndCheck(adapter.rewardVideoAd!!)

        adapter.onDestroy()
        assertNull(adapter.rewardVideoAd)
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, adapter.isReadyCondition())
    }

    @Test
    fun splashReportsReadyOnceWithItsPriceAndShowsOnTheLoadsActivity() {
        val adapter = OppoCustomSplashAdapter().apply { biddingType = 1 }
        adapter.load(activity, AdSlot(), slot)
        adapter.awaitReports("loadSuccess 0.0")
        // A second ready signal must add no success report: the later list holds loadSuccess once.
        adapter.reportReady()
        assertEquals(AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition())

        adapter.showAd(FrameLayout(activity))
        HotSplashListener(adapter).run { onAdClick(); onAdClose() }
        adapter.awaitReports("loadSuccess 0.0", "show", "click", "closed")
        // Only the win is checked, through the log line OppoBiddingHelper.notifyWin writes.
        adapter.receiveBidResult(true, 9.0, 0, null)
        assertTrue(ShadowLog.getLogsForTag("EvdaTia.Tools.Init.AdLoad.Splash").any { it.msg.endsWith("notify win price=9.0") })

        adapter.onDestroy()
        assertEquals(AdIsReadyStatus.AD_IS_EXPIRED, adapter.isReadyCondition())
    }

    @Test
    fun splashNeedsAnActivityEachLoad() {
        val adapter = OppoCustomSplashAdapter()
        adapter.load(app, AdSlot(), slot)
        adapter.awaitReports("loadFail -1 activity is null")
        assertEquals(AdIsReadyStatus.AD_IS_EXPIRED, adapter.isReadyCondition())
    }
}
