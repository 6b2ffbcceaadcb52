/*
 * Robolectric tests of the shared library helpers: activity launch and result helpers, permission
 * requests, activity tracking, the device id, image loading, night mode, preferences, RxBus, the
 * Rx subscribe helpers tied to a ViewModel, error beans, and a client bound to another base URL.
 * Each instance launches MainActivity, whose shadow records started intents. Tests that call the
 * network start the local API server first.
 */
package com.ixvovo.chat

import android.Manifest.permission.*
import android.content.Intent
import android.graphics.drawable.*
import android.os.*
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.Observable
import androidx.lifecycle.*
import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.network.client.NetClient
import cn.welrefen.demo.network.intercepter.HttpError
import cn.welrefen.demo.rx.*
import cn.welrefen.demo.utils.preferences.AppPreferences
import com.blankj.utilcode.util.DeviceUtils
import com.ixvovo.chat.page.MainActivity
import com.ixvovo.chat.page.web.WebActivity
import com.vellenor.baseLibrary.BR
import com.vellenor.baseLibrary.base.dataBean.BaseBean
import com.vellenor.baseLibrary.tools.*
import com.vellenor.baseLibrary.tools.SettingsMode.NightModeType.MODE_DEFAULT
import com.vellenor.baseLibrary.tools.SettingsMode.NightModeType.MODE_NIGHT
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import okhttp3.ResponseBody
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.*
import server.ApiServer
import java.io.IOException
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * Subclass whose bean passes a failure to getErrorBean and reads the result as a BaseBean.
     */
    class VM : BaseViewModel() {
        fun bean(t: Throwable) = getErrorBean(t, BaseBean::class.java)
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val main = start()
    /**
     * The first fragment in the manager serves as the fragment host for the fragment-based
     * helpers.
     */
    private val home = main.supportFragmentManager.fragments[0]
    private val shadow = shadowOf(main)

    /**
     * Each launch helper, from activity or fragment, starts the target with its extras or bundle.
     * Each result helper hands the request code, result code and data to the callback.
     */
    @Test
    fun launchHelpersStartWithExtrasAndDeliverResults() {
        startActivity<WebActivity>("title" to "t", "n" to 3)
        shadow.nextStartedActivity.let { assertEquals(WebActivity::class.java.name, it.component!!.className); assertEquals("t" to 3, it.getStringExtra("title") to it.getIntExtra("n", 0)) }
        val b = Bundle().apply { putString("title", "b") }
        val view = main.findViewById<ViewGroup>(R.id.nv_menu).apply { transitionName = "menu" }
        // Three launchers share one bundle, and each must pass its title on.
        for (go in listOf({ main.launchActivity<WebActivity>(b) }, { home.launchActivity<WebActivity>(b) }, { main.launchTransitionActivity<WebActivity>(view, b) })) {
            go(); assertEquals("b", shadow.nextStartedActivity.getStringExtra("title"))
        }
        var got: Triple<Int, Int, Intent?>? = null
        val cb = { rc: Int, res: Int, d: Intent? -> got = Triple(rc, res, d) }
        // Each pair holds the request code the launcher must use: 1000 for the two helpers given
        // no code, and the passed code for the others.
        listOf(1000 to { startActivityResult<WebActivity>(main, "n" to 1, result = cb) }, 1000 to { startFragmentResult<WebActivity>(home, result = cb) },
            7 to { main.launchActivityForResult<WebActivity>(b, 7, cb) }, 8 to { home.launchActivityForResult<WebActivity>(b, 8, cb) },
            9 to { main.launchActivityForResult(Intent(main, WebActivity::class.java), 9) { res, d -> cb(9, res, d) } }
        ).forEach { (code, go) ->
            go()
            val data = Intent().putExtra("r", code)
            // Answers the request just made with a result code one higher and new data. Example:
            // code 7 must come back as 7, 8 and that intent.
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, code + 1, data)
            assertEquals(Triple(code, code + 1, data), got)
        }
    }

    /**
     * Activity and fragment requests pass only when every permission is granted: grants [0, -1]
     * give false and [0, 0] give true.
     */
    @Test
    fun requestPermissionPassesOnlyWhenAllGranted() {
        val perms = arrayOf(CAMERA, RECORD_AUDIO)
        for (inFragment in listOf(false, true)) for ((grants, all) in listOf(intArrayOf(0, -1) to false, intArrayOf(0, 0) to true)) {
            val act = start() // a new activity: one request at a time
            var pass: Boolean? = null
            if (inFragment) requestPermission(act.supportFragmentManager.fragments[0], perms) { pass = it } else requestPermission(act, perms) { pass = it }
            // The answer goes to the activity with the recorded request code, which lets the
            // activity hand it to the requesting fragment.
            act.onRequestPermissionsResult(shadowOf(act).lastRequestedPermission.requestCode, perms, grants)
            assertEquals(all, pass)
        }
    }

    /**
     * ActivityTools finishes each tracked activity, and sizeNotNull runs only for non-empty lists.
     * The device id is the uppercase hex MD5 of ANDROID_ID plus the MAC address. load fills an
     * ImageView from a URL, and a null URL sets the default background color.
     */
    @Test
    fun toolsFinishSizeDeviceLogoAndLoad() {
        TestServer.start()
        val other = start()
        ActivityTools.addActivity(other); ActivityTools.addActivity(main); ActivityTools.clearActivity()
        assertTrue(other.isFinishing && main.isFinishing)
        val seen = ArrayList<List<Int>>()
        // Of the three lists, only [1, 2] reaches the block; the empty one and null are skipped.
        listOf(1, 2).sizeNotNull { seen += it }; emptyList<Int>().sizeNotNull { seen += it }; (null as List<Int>?).sizeNotNull { seen += it }
        assertEquals(listOf(listOf(1, 2)), seen)
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // Example: a1b2 joined with the MAC string is hashed, and each of the 16 bytes becomes two
        // uppercase hex digits, 32 characters in all.
        val md5 = MessageDigest.getInstance("MD5").digest(("a1b2" + DeviceUtils.getMacAddress()).toByteArray())
        assertEquals(md5.joinToString("") { "%02X".format(it) }, GetDeviceId.deviceLogo())
        // Both views get a fixed 20 by 20 size before loading.
        val (img, none) = List(2) { ImageView(main).apply { layoutParams = ViewGroup.LayoutParams(20, 20) } }
        img.load("http://api.example/img/1.png"); none.load(null)
        waitUntil { img.drawable is BitmapDrawable }
        assertEquals(main.getColor(R.color.colorBgDefault), (none.drawable as ColorDrawable).color)
    }

    /**
     * Night mode starts at default, and a change notifies bound callbacks with the nightModeChange
     * id and the new value. AppPreferences reads back what it saves. RxBus delivers only posts
     * made after subscribing, and only of the requested type.
     */
    @Test
    fun nightModePreferencesAndBus() {
        assertEquals(MODE_DEFAULT, SettingsMode.getNightModeChange())
        var told: Pair<Int, String>? = null
        val cb = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, id: Int) { told = id to SettingsMode.getNightModeChange() }
        }
        SettingsMode.addOnPropertyChangedCallback(cb); SettingsMode.setNightModeChange(MODE_NIGHT); SettingsMode.removeOnPropertyChangedCallback(cb)
        assertEquals(BR.nightModeChange to MODE_NIGHT, told)
        AppPreferences().saveString("name", "v"); AppPreferences().saveBoolean("flag", true)
        assertEquals("v" to true, AppPreferences().inquiryString("name") to AppPreferences().inquiryBoolean("flag"))
        val got = ArrayList<String>()
        RxBus.post("early")
        val d = RxBus.receive(String::class.java).subscribe { got += it }
        // 1 is an Int, so the String receiver skips it, and dispose stops further delivery.
        RxBus.post(1); RxBus.post("late"); d.dispose()
        assertEquals(listOf("late"), got)
    }

    /**
     * The Rx helpers deliver success and error on the main thread and send errors without a
     * consumer to HttpError. Nothing reaches the global handler, and clearing the ViewModel
     * disposes the subscriptions.
     */
    @Test
    fun rxHelpersDeliverOnMainAndEndWithViewModel() {
        TestServer.start()
        val lost = ArrayList<Throwable>()
        // Any error that escapes a subscriber lands here, so an empty list at the end shows none
        // escaped.
        RxJavaPlugins.setErrorHandler { lost += it }
        val store = ViewModelStore()
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(VM::class.java)
        val api = NetClient.serverApi
        val onMain = { Looper.getMainLooper().isCurrentThread }
        var ok = false; var err: Throwable? = null; var done = false; var n = 0
        rxHttpSubscribe(vm, api.getHomeData(), Consumer { ok = onMain() })
        // Page 0 gets a 400, which exercises the error consumer.
        rxHttpSubscribe(vm, api.getModeContent(0, 20, "101"), Consumer {}, Consumer { if (onMain()) err = it })
        rxHttpSubscribe(vm, api.getModeContent(0, 20, "101").doFinally { done = true }, Consumer {}) // to HttpError.execute
        val s = PublishSubject.create<Int>()
        rxSubscribe(vm, s, Consumer { if (onMain()) n = it })
        // s.hasObservers confirms rxSubscribe has subscribed before the value is pushed.
        waitUntil { ok && err != null && done && s.hasObservers() }
        s.onNext(5)
        waitUntil { n == 5 }
        // An HTTP failure yields its status code, and any other failure yields the fallback
        // errorCode.
        assertEquals(400 to HttpError.errorCode, HttpError.getErrCode(err!!) to HttpError.getErrCode(IOException()))
        assertTrue(lost.toString(), lost.isEmpty())
        // Clearing the store clears the ViewModel, which must dispose the subject's subscription.
        store.clear()
        assertFalse(s.hasObservers())
        // Restores the default error handler so later tests are unaffected.
        RxJavaPlugins.reset()
    }

    /**
     * getErrorBean reads code and message from a JSON error body. A failure that is not HTTP gives
     * errorCode with the exception message. A body that is not JSON, or is empty, gives the status
     * code and Retrofit's message.
     */
    @Test
    fun errorBeanFromHttpAndOtherFailures() {
        TestServer.start()
        val http = runCatching { NetClient.serverApi.getModeContent(0, 20, "101").blockingFirst() }.exceptionOrNull()!!
        val plain = HttpException(Response.error<Any>(502, ResponseBody.create(null, "<html>Bad Gateway</html>")))
        val empty = HttpException(Response.error<Any>(500, ResponseBody.create(null, "")))
        val beans = listOf(http, IOException("boom"), plain, empty).map { VM().bean(it).let { b -> b.code to b.message } }
        // Example: the page 0 request gives 400 with the server's message, and IOException("boom")
        // gives errorCode with boom.
        assertEquals(listOf(400 to "参数错误：page 和 pageSize 必须是正整数", HttpError.errorCode to "boom", 502 to plain.message(), 500 to empty.message()), beans)
    }

    /**
     * A client built for another base URL reaches the server there, and once that server stops the
     * call fails with an IOException as its cause.
     */
    @Test
    fun assignedBaseCallsThatServer() {
        val srv = ApiServer.start(8089)
        val api = NetClient.getRetrofitAssignBase("http://127.0.0.1:8089/")
        assertEquals("第一次聊天怎样开口不尴尬", api.getHomeData().blockingFirst().data.excellences!![0].title)
        srv.stop(0)
        // The cause, not the thrown error itself, is the IOException, so the call layer wraps the
        // failure.
        assertTrue(runCatching { api.getHomeData().blockingFirst() }.exceptionOrNull()?.cause is IOException)
    }
}
