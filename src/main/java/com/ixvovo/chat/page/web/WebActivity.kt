/*
 * Entry goes through loadUrl, which packs the title and url into the intent. initView reads both
 * back after showing the toolbar.
 */
package com.ixvovo.chat.page.web

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.ixvovo.chat.R
import com.vellenor.baseLibrary.base.ui.base.BasePage

/**
 * Shows a detail page: the toolbar carries the title, the WebView loads the url.
 */
class WebActivity : BasePage() {
    override fun setContentView(): Int = R.layout.activity_web

    override fun initActivity() {
    }

    override fun initView() {
        showToolbar()
        title = intent.getStringExtra("title")
        // A missing url extra loads an empty string instead of passing null to loadUrl.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        /**
         * The extra keys here must stay equal to the ones initView reads, or the page opens blank
         * and untitled.
         */
        fun loadUrl(activity: AppCompatActivity, title: String, url: String) {
            activity.startActivity(
                Intent(activity, WebActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("url", url)
            )
        }
    }
}
