package com.ixvovo.chat

import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

/** The stand-in API server on port 80 (api.example resolves to it through stubs/hosts), started once. */
object TestServer {
    private var server: HttpServer? = null

    fun start() {
        // Starts only when none is running, so tests may call start() repeatedly.
        if (server == null) server = ApiServer.start(80)
    }

    /** Stops it so that requests fail; start() brings it back. */
    fun stop() {
        server?.stop(0)
        server = null
    }
}

/** Runs the main looper (and its delayed tasks) until [done] holds, while network threads work. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        // Idling in 50 ms steps runs posted and delayed main-thread work, and the sleep gives
        // network threads time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    // A final second of idling lets follow-up tasks run even when done already held.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Fires what a finished pull fires: SwipeRefreshLayout's listener (its spinner animation doesn't run here). */
fun pull(refresh: SwipeRefreshLayout) {
    // Set first so the layout reports refreshing before the listener runs, as a real pull would.
    refresh.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
