/*
 * Robolectric tests of the chat pages against the local API server: search, the skill tab, the
 * skill chat list and the mode tab. Each test starts the server, builds MainActivity or a page
 * from a real intent, and drives views directly. waitUntil pumps the main looper while responses
 * arrive on network threads. Paging is exercised by scrolling far past the list's end, and the
 * toast saying everything has loaded marks the last page. Started pages are checked through the
 * intent recorded on the starting activity.
 */
package com.ixvovo.chat

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.ixvovo.chat.page.MainActivity
import com.ixvovo.chat.page.search.SearchActivity
import com.ixvovo.chat.page.skill.SkillChatActivity
import com.ixvovo.chat.page.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Switches the bottom navigation to the requested tab. waitUntil { true } skips its loop and
     * only idles the main looper for one second, which lets that tab's fragment finish appearing
     * before views are looked up.
     */
    private fun main(tab: Int): MainActivity {
        TestServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nv_menu).selectedItemId = tab
        waitUntil { true }
        return main
    }

    /**
     * Pops the next intent the activity started and checks its target class. A page that started
     * nothing fails on the null intent.
     */
    private fun started(from: Activity, cls: Class<*>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    /**
     * findViewByPosition returns null for rows not laid out, so only rows on screen can be read.
     */
    private fun RecyclerView.row(i: Int): View = layoutManager!!.findViewByPosition(i)!!
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Lets a request that may have gone out come back. */
    private fun settle() {
        // The fixed sleep gives any request already sent time to answer, and the idle then runs
        // its callback. It is used where the test checks that nothing further happened.
        Thread.sleep(1000)
        waitUntil { true }
    }

    /**
     * An empty keyword gives a prompt toast through both the keyboard action and the button, and a
     * pull loads nothing. A real keyword lists five dialogues. Scrolling past the end toasts the
     * end of data and stops paging at page 2. A new search resets to page 1, and an unmatched
     * keyword ends on an empty first page.
     */
    @Test
    fun searchListsMatchesAsBubblesAndEndsOnEmptyPage() {
        val main = main(R.id.home)
        main.findViewById<View>(R.id.tv_search).performClick()
        val s = Robolectric.buildActivity(SearchActivity::class.java, started(main, SearchActivity::class.java)).setup().get()
        val input = s.findViewById<EditText>(R.id.et_input)
        val rv = s.findViewById<RecyclerView>(R.id.rv_content)
        // The keyboard action and the button are separate paths, so both are checked for the
        // empty-input prompt.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入搜索关键字~", toast())
        // Clearing the toast keeps the button check from passing on the keyboard's toast.
        ShadowToast.reset()
        s.findViewById<View>(R.id.btn_search).performClick()
        assertEquals("请输入搜索关键字~", toast())
        // A pull with no keyword must also leave the list empty.
        pull(rv.parent as SwipeRefreshLayout)
        settle()
        assertEquals(0, rv.adapter!!.itemCount)

        input.setText("周末")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // This keyword yields five dialogues on the first page.
        waitUntil { rv.adapter!!.itemCount == 5 }
        val bubbles = rv.row(0).findViewById<RecyclerView>(R.id.rv_skill_item_content)
        // The first line of row 0 shows the left bubble; the second hides it and fills the right
        // one.
        assertEquals(View.VISIBLE, bubbles.row(0).findViewById<View>(R.id.ll_left).visibility)
        assertEquals("周末有什么安排？", bubbles.row(0).text(R.id.tv_left))
        assertEquals(View.GONE, bubbles.row(1).findViewById<View>(R.id.ll_left).visibility)
        assertEquals("还没想好，你呢", bubbles.row(1).text(R.id.tv_right))

        // Scrolling far past the end asks for page 2, which is empty for this keyword, so the end
        // toast appears and the count stays 5.
        rv.scrollBy(0, 100000)
        waitUntil { toast() == "已加载全部了" }
        assertEquals(5, rv.adapter!!.itemCount)
        // Scrolling up and back down after the end must not request again: page stays 2.
        rv.scrollBy(0, -100)
        rv.scrollBy(0, 100000)
        assertEquals(2, s.viewModel.page)
        // A new search restarts at page 1, refills the same five rows, and must stop the refresh
        // spinner.
        s.findViewById<View>(R.id.btn_search).performClick()
        waitUntil { s.viewModel.page == 1 && rv.adapter!!.itemCount == 5 && !(rv.parent as SwipeRefreshLayout).isRefreshing }
        ShadowToast.reset()
        // A keyword with no match ends on an empty first page with the same end toast and no rows.
        input.setText("无此话题")
        s.findViewById<View>(R.id.btn_search).performClick()
        waitUntil { toast() == "已加载全部了" }
        assertEquals(0, rv.adapter!!.itemCount)
    }

    /**
     * The skill tab lists seven children in a two-column grid, and a pull reloads the same seven.
     * Tapping the second child opens the skill chat with its title and category id 12. The tab's
     * search box opens search.
     */
    @Test
    fun skillTabListsChildrenRefreshesAndOpensSkillChat() {
        val main = main(R.id.skill)
        val rv = main.findViewById<RecyclerView>(R.id.rv_skill_content)
        waitUntil { rv.adapter?.itemCount == 7 }
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        val item = rv.row(1).findViewById<TextView>(R.id.tv_content)
        assertEquals("幽默回复", item.text.toString())
        // Index 2 of the relative compound drawables is the end one; createdFromResId tells which
        // resource it was made from.
        assertEquals(R.drawable.ic_expression_2, shadowOf(item.compoundDrawablesRelative[2]).createdFromResId)

        val refresh = rv.parent as SwipeRefreshLayout
        pull(refresh)
        // The spinner stopping marks the reload as finished.
        waitUntil { !refresh.isRefreshing }
        assertEquals(7, rv.adapter!!.itemCount)

        rv.row(1).performClick()
        val chat = started(main, SkillChatActivity::class.java)
        assertEquals("幽默回复", chat.getStringExtra("title"))
        // 12 is the id the server gives this child, passed on as categoryId.
        assertEquals("12", chat.getStringExtra("categoryId"))
        (refresh.parent as View).findViewById<View>(R.id.tv_search).performClick()
        started(main, SearchActivity::class.java)
    }

    /**
     * The skill chat page shows its title and a first page of 20 dialogues. Tapping a left bubble
     * copies its text. A failed page is retried by scrolling again and adds three dialogues. An
     * empty page ends paging, after which scrolling sends nothing.
     */
    @Test
    fun skillChatPagesCopiesBubbleAndEndsOnEmptyPage() {
        TestServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SkillChatActivity::class.java).putExtra("title", "开场白").putExtra("categoryId", "11")
        // The intent is built directly with the two extras the page reads, in place of navigating
        // from the skill tab.
        val a = Robolectric.buildActivity(SkillChatActivity::class.java, intent).setup().get()
        assertEquals("开场白", a.title)
        val rv = a.findViewById<RecyclerView>(R.id.rv_content)
        waitUntil { rv.adapter!!.itemCount == 20 }

        // The left bubble of the first line of the first dialogue, whose text the server sets as
        // 你好呀.
        rv.row(0).findViewById<RecyclerView>(R.id.rv_skill_item_content).row(0)
            .findViewById<View>(R.id.ll_left).performClick()
        // The tap must both fill the clipboard and toast the copied text.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("你好呀", clip.getItemAt(0).text)
        assertEquals("已复制「你好呀」", toast())

        ShadowToast.reset()
        // With the server down, the next-page request fails and some error toast appears; its text
        // depends on the failure, so only its presence is checked.
        TestServer.stop()
        rv.scrollBy(0, 100000)
        waitUntil { toast() != null }
        // After restart, scrolling up and back down retries the failed page, which adds three
        // rows: 20 + 3 = 23.
        TestServer.start()
        rv.scrollBy(0, -100)
        rv.scrollBy(0, 100000)
        waitUntil { rv.adapter!!.itemCount == 23 }
        // The following page is empty, which gives the end toast.
        rv.scrollBy(0, 100000)
        waitUntil { toast() == "已加载全部了" }
        ShadowToast.reset()
        // Once the end is reached, scrolling again sends nothing: no toast within settle, and the
        // count stays 23.
        rv.scrollBy(0, -100)
        rv.scrollBy(0, 100000)
        settle()
        assertNull(toast())
        assertEquals(23, rv.adapter!!.itemCount)

        a.findViewById<View>(R.id.tv_search).performClick()
        started(a, SearchActivity::class.java)
    }

    /**
     * The mode tab shows the three fixed tabs and loads three articles for the first one.
     * Switching to the second tab shows a loading dialog until its two articles arrive. Tapping an
     * article opens the web page with its title and a detail URL built from its id.
     */
    @Test
    fun modeTabListsFirstTabThenSelectedTabAndOpensWeb() {
        val main = main(R.id.mode)
        val tab = main.findViewById<TabLayout>(R.id.tab)
        // Tab texts follow Data.modeTabData in order.
        assertEquals(listOf("聊天开场", "约会邀约", "情感升温"), (0 until tab.tabCount).map { tab.getTabAt(it)!!.text })
        val rv = (tab.parent as View).findViewById<RecyclerView>(R.id.rv_content)
        // Waiting for the bitmap as well makes sure the image load for row 0 finished.
        waitUntil { rv.adapter?.itemCount == 3 && rv.row(0).findViewById<ImageView>(R.id.iv_image).drawable is BitmapDrawable }
        assertEquals("用共同爱好打开话题", rv.row(0).text(R.id.tv_title))
        assertEquals("512", rv.row(0).text(R.id.tv_read))

        tab.getTabAt(1)!!.select()
        // Read right after select, so it is the dialog that the tab switch opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        waitUntil { rv.adapter!!.itemCount == 2 }
        // The dialog must close once the second tab's list has arrived.
        assertFalse(dialog.isShowing)
        assertEquals("被拒绝后怎么接话", rv.row(1).text(R.id.tv_title))

        rv.row(0).performClick()
        val web = started(main, WebActivity::class.java)
        assertEquals("自然地提出周末见面", web.getStringExtra("title"))
        // The detail URL carries the article id, here 1021, as the id query.
        assertEquals("http://content.example/api/case/html/detail?id=1021", web.getStringExtra("url"))
    }
}
