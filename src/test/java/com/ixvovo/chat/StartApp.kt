/*
 * Starts the test server, builds MainActivity, waits until both Home lists have items and until
 * each attached row shows a bitmap, then prints each laid-out row's text and draws the window to a
 * PNG.
 */
package com.ixvovo.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvovo.chat.page.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: runs the app in its host (Robolectric) against the stand-in API server, prints what the
 * Home tab shows and writes a screenshot to target/home.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lists = listOf(R.id.rv_recommend, R.id.rv_tutorials).map { activity.findViewById<RecyclerView>(it) }
        // A null adapter counts as zero items, so the wait continues rather than failing.
        waitUntil { lists.all { (it.adapter?.itemCount ?: 0) > 0 } }
        // Only attached rows are checked, not every item; recommend rows hold iv_image, tutorial
        // rows iv_bg_icon.
        waitUntil {
            lists.all { list ->
                val image = if (list.id == R.id.rv_recommend) R.id.iv_image else R.id.iv_bg_icon
                (0 until list.childCount).all { list.getChildAt(it).findViewById<ImageView>(image).drawable is BitmapDrawable }
            }
        }
        lists.forEach { list ->
            println(activity.resources.getResourceEntryName(list.id) + ":")
            (0 until list.adapter!!.itemCount).forEach { i ->
                val item = list.layoutManager!!.findViewByPosition(i) ?: return@forEach
                println("  " + item.findViewById<TextView>(if (list.id == R.id.rv_recommend) R.id.tv_content else R.id.tv_title).text)
            }
        }
        val root: View = activity.window.decorView
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, whose target folder must exist; quality
        // is ignored for PNG.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/home.png")
    }
}
