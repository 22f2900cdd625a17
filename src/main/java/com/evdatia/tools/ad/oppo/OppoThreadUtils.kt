/*
 * Moves work off or onto the main thread: one shared cached pool runs blocks and returns their
 * Future, and the UI helpers post to the main looper, one of them first hopping through the pool.
 */
package com.evdatia.tools.ad.oppo

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

object OppoThreadUtils {
    private val threadPool = Executors.newCachedThreadPool()

    fun <T> runOnThreadPool(block: () -> T): Future<T> = threadPool.submit(Callable(block))

    fun runOnUIThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun runOnUIThreadByThreadPool(block: () -> Unit) {
        threadPool.execute { runOnUIThread(block) }
    }
}
