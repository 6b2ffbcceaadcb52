/*
 * Robolectric tests of the home tab and its navigation, each run with the API server started in
 * @Before. Switching tabs keeps one HomeFragment, and the lists fill and refresh. Failures surface
 * as toasts, the agreement dialog stores consent, and taps open detail pages. rv waits until a
 * list has a child. tap builds the activity a click started from its recorded intent, so each page
 * runs as a real launch would.
 */
package com.ixvovo.chat

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvovo.chat.dialog.ProtocolDialog
import com.ixvovo.chat.page.MainActivity
import com.ixvovo.chat.page.home.HomeSkillListActivity
import com.ixvovo.chat.page.web.WebActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sun.net.httpserver.HttpServer
import com.vellenor.baseLibrary.loading.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Every test starts with the shared server running; the one test that stops it starts it again
     * in finally.
     */
    @Before
    fun server() = TestServer.start()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Waits for at least one child so reads by position never hit an empty list, up to the default
     * timeout.
     */
    private fun Activity.rv(id: Int) = findViewById<RecyclerView>(id).also { rv -> waitUntil { rv.childCount > 0 } }

    /**
     * getChildAt indexes laid-out children, which match adapter positions only while the list is
     * unscrolled.
     */
    private fun RecyclerView.text(pos: Int, id: Int) = getChildAt(pos).findViewById<TextView>(id).text.toString()

    /** Taps item [pos] of [rv] in [a] and returns the activity it started, built from its intent. */
    private inline fun <reified A : Activity> tap(a: Activity, rv: RecyclerView, pos: Int = 0): A {
        rv.getChildAt(pos).performClick()
        val intent = shadowOf(a).nextStartedActivity
        // A click that started nothing leaves a null intent and fails here.
        assertEquals(A::class.java.name, intent.component!!.className)
        // setup runs create through resume, so the page loads its data as in a real launch.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Switching tabs hides fragments rather than replacing them. HomeFragment stays the same
     * instance with the same first row. After recreation the three tagged fragments come back once
     * each, in order, with only the last chosen tab visible.
     */
    @Test
    fun tabsKeepHomeFragment() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        val home = a.supportFragmentManager.findFragmentByTag("HomeFragment")!!
        val first = a.rv(R.id.rv_recommend).text(0, R.id.tv_content)
        val nav = a.findViewById<BottomNavigationView>(R.id.nv_menu)
        for ((item, tag) in listOf(R.id.skill to "SkillFragment", R.id.mode to "ModeFragment")) {
            nav.selectedItemId = item
            // The chosen tab's fragment must become visible, and home must be hidden, not removed.
            waitUntil { a.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true }
            assertTrue(home.isHidden)
        }
        nav.selectedItemId = R.id.home
        waitUntil { home.isVisible }
        assertSame(home, a.supportFragmentManager.findFragmentByTag("HomeFragment"))
        assertTrue(listOf("SkillFragment", "ModeFragment").all { a.supportFragmentManager.findFragmentByTag(it)!!.isHidden })
        // The same first row shows the list was kept, not reloaded into a new view.
        assertEquals(first, a.findViewById<RecyclerView>(R.id.rv_recommend).text(0, R.id.tv_content))

        nav.selectedItemId = R.id.skill
        // recreate rebuilds the activity from its saved state, so the fragment manager restores
        // the fragments that were there.
        val fm = c.recreate().get().supportFragmentManager
        // mapNotNull drops untagged fragments, and the suffix filter drops the rest. Exactly three
        // tags must appear, so recreation must not add duplicates.
        assertEquals(listOf("HomeFragment", "SkillFragment", "ModeFragment"), fm.fragments.mapNotNull { it.tag }.filter { it.endsWith("Fragment") })
        assertEquals(listOf("SkillFragment"), fm.fragments.filter { it.isVisible }.map { it.tag })
    }

    /**
     * Clearing old toasts first makes the wait end on the toast this pull causes. Waiting for the
     * refresh to stop leaves the page idle for the next step.
     */
    private fun pullUntilToast(refresh: SmartRefreshLayout) {
        ShadowToast.reset()
        pull(refresh)
        waitUntil { ShadowToast.getTextOfLatestToast() != null && !refresh.isRefreshing }
    }

    /**
     * The first recommendation and tutorial show with their images, the tutorial icon at half
     * alpha. A pull with the server down toasts an error naming the host. A pull answered by a 500
     * with a JSON body toasts that body's message and keeps the three rows already shown.
     */
    @Test
    fun homeListsRefreshAndErrors() {
        val a = launch()
        val rec = a.rv(R.id.rv_recommend)
        assertEquals(listOf("第一次聊天怎样开口不尴尬", "1280"), listOf(rec.text(0, R.id.tv_content), rec.text(0, R.id.tv_browse)))
        waitUntil { rec.getChildAt(0).findViewById<ImageView>(R.id.iv_image).drawable is BitmapDrawable }
        val tut = a.rv(R.id.rv_tutorials)
        assertEquals(listOf("聊天入门：从打招呼开始", "入门"), listOf(tut.text(0, R.id.tv_title), tut.text(0, R.id.tv_label)))
        val icon = tut.getChildAt(0).findViewById<ImageView>(R.id.iv_bg_icon)
        waitUntil { icon.drawable is BitmapDrawable }
        // The tutorial background icon is drawn at half opacity.
        assertEquals(0.5f, icon.alpha)

        val refresh = a.findViewById<SmartRefreshLayout>(R.id.refresh)
        // With nothing listening on the port, the toast carries the failure text, which names the
        // host.
        TestServer.stop()
        pullUntilToast(refresh)
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("api.example"))
        // A minimal server on the same port answers every path with 500 and a JSON body, so the
        // message shown must come from the body.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0)
        http.createContext("/") { e ->
            val b = """{"code":500,"message":"服务器忙"}""".toByteArray()
            e.sendResponseHeaders(500, b.size.toLong())
            e.responseBody.use { it.write(b) }
        }
        http.start()
        try {
            pullUntilToast(refresh)
            assertEquals("服务器忙", ShadowToast.getTextOfLatestToast())
            // A failed refresh leaves the earlier three recommendations in place.
            assertEquals(3, rec.adapter!!.itemCount)
        } finally {
            // Stopping this server first frees port 80, so the shared server can bind again, even
            // when an assertion failed.
            http.stop(0)
            TestServer.start()
        }
    }

    /**
     * The agreement dialog shows at launch, and agreeing stores protocol as true in the Account
     * preferences. A second launch then opens no dialog, while tapping the protocol link opens a
     * new one.
     */
    @Test
    fun protocolDialogUntilAgreed() {
        val a = launch()
        val dialog = ShadowDialog.getLatestDialog() as ProtocolDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
        // Account is the preferences file that AppPreferences writes the flag to.
        assertTrue(a.getSharedPreferences("Account", 0).getBoolean("protocol", false))
        val b = launch()
        // The latest dialog is still the agreed one, so the second launch opened none.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        b.findViewById<TextView>(R.id.tv_protocol).performClick()
        // The link must open a new dialog instance, not show the closed one again.
        assertTrue(ShadowDialog.getLatestDialog().let { it is ProtocolDialog && it !== dialog && it.isShowing })
    }

    /**
     * The title must reach the toolbar's tv_title, and the WebView must have loaded the detail URL
     * with the given id.
     */
    private fun assertWeb(web: WebActivity, title: String, id: String) {
        assertEquals(title, web.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("http://loveapp.example/api/case/html/detail?id=$id", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /**
     * A recommendation and the second tutorial each open WebActivity with their own title and id,
     * e1 and t2. The close icon then finishes the page.
     */
    @Test
    fun homeItemsOpenDetail() {
        val a = launch()
        assertWeb(tap(a, a.rv(R.id.rv_recommend)), "第一次聊天怎样开口不尴尬", "e1")
        val web = tap<WebActivity>(a, a.rv(R.id.rv_tutorials), 1)
        assertWeb(web, a.rv(R.id.rv_tutorials).text(1, R.id.tv_title), "t2")
        web.findViewById<android.view.View>(R.id.iv_base_close).performClick()
        assertTrue(web.isFinishing)
    }

    /**
     * The advanced and ultimate entries each open HomeSkillListActivity with their title. Its
     * loading dialog shows from create until the list arrives. Both rows' titles start with the
     * page title, and the second row opens its own detail.
     */
    @Test
    fun advancedAndUltimateLists() {
        val a = launch()
        for ((view, title, ids) in listOf(Triple(R.id.tv_advanced, "高级", "1111,1112"), Triple(R.id.tv_ultimate, "终极", "1121,1122"))) {
            a.findViewById<TextView>(view).performClick()
            // Only create runs here, so the dialog shown while loading is caught before the rest
            // of the lifecycle.
            val c = Robolectric.buildActivity(HomeSkillListActivity::class.java, shadowOf(a).nextStartedActivity).create()
            val loading: Dialog = ShadowDialog.getLatestDialog()
            assertTrue(loading is LoadingDialog && loading.isShowing)
            val list = c.start().resume().visible().get()
            assertEquals(title, list.findViewById<TextView>(R.id.tv_title).text)
            val rv = list.rv(R.id.rv_content)
            // The list has arrived, so the loading dialog must be closed.
            assertFalse(loading.isShowing)
            val titles = (0 until rv.childCount).map { rv.text(it, R.id.tv_title) }
            assertTrue(titles.toString(), titles.size == 2 && titles.all { it.startsWith(title) })
            // substringAfter takes the second id of the pair, for example 1112 from 1111,1112.
            assertWeb(tap(list, rv, 1), titles[1], ids.substringAfter(','))
        }
    }
}
