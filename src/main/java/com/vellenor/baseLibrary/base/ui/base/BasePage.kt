/*
 * Builds each page inside a shared activity_page shell. The subclass layout is inflated into the
 * shell's ll_root container, the status bar is made transparent with dark icons, and then
 * initView, initListener and initLiveData run in that order. A page can reveal the shell toolbar,
 * whose close icon calls onBackPressed, and can show or dismiss one reused loading dialog.
 */
package com.vellenor.baseLibrary.base.ui.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.vellenor.baseLibrary.R
import com.vellenor.baseLibrary.loading.LoadingDialog

abstract class BasePage: AppCompatActivity() {

    abstract fun setContentView(): Int
    abstract fun initActivity()
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page)
        // initActivity runs before the subclass layout is inflated, so views from setContentView()
        // cannot be found yet at this point.
        initActivity()
        // With attachToRoot set to true, the inflated layout is added straight into ll_root as a
        // child.
        LayoutInflater.from(this).inflate(setContentView(), findViewById(R.id.ll_root),true)
        immersiveStatus()
        initView()
        initListener()
           initLiveData()
    }

    /**
     * Copies the activity title into the shell's tv_title whenever the layout contains that view.
     */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        if(findViewById<TextView>(R.id.tv_title)!=null){
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    protected open fun initView() {

    }

    protected open fun initListener() {

    }

    protected open fun initLiveData() {

    }

    /**
     * Hides the soft keyboard before showing the dialog. The dialog is created on the first call
     * and reused after that.
     */
    protected fun showLoadingDialog() {
        KeyboardUtils.hideSoftInput(this)
        if (loadingDialog != null) {
            if (!loadingDialog!!.isShowing) {
                loadingDialog?.show()
            }
        } else {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
        }
    }

    protected fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        } else {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.dismiss()
        }
    }

    /**
     * The close icon acts like the back button. Each call also goes through immersiveStyle and
     * inserts one more status-bar spacer.
     */
    fun showToolbar(){
        findViewById<View>(R.id.layout_toolbar)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_base_close)!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        immersiveStyle()
    }

    /**
     * Both branches do the same work, so on API 23 and above a transparent view as tall as the
     * status bar goes in at index 0 of ll_root. That view pushes content below the status bar,
     * which LAYOUT_FULLSCREEN would otherwise cover. Below API 23 nothing changes.
     */
    protected fun immersiveStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val statusBarView = View(this)
            statusBarView.setBackgroundColor(Color.TRANSPARENT)
            statusBarView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight())
            findViewById<LinearLayoutCompat>(R.id.ll_root).addView(statusBarView,0)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val statusBarView = View(this)
            statusBarView.setBackgroundColor(Color.TRANSPARENT)
            statusBarView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight())
            findViewById<LinearLayoutCompat>(R.id.ll_root).addView(statusBarView,0)
        }}

    /**
     * From API 23, lets content draw under a transparent status bar and asks for dark status-bar
     * icons.
     */
    protected fun immersiveStatus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Looks up the platform status_bar_height dimen by name. It returns 0 below API 23 or when
     * getIdentifier finds nothing.
     */
    fun getStatusBarHeight():Int{
        var statusBarHeight = 0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            val resId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resId)
                return statusBarHeight
            }
        }

        return statusBarHeight
    }

}
