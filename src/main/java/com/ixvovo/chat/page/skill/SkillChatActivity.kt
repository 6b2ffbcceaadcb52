/*
 * Shows a paged list of chat entries for one skill category, opened through start with a title and
 * category id in the intent extras. initView attaches the adapter and starts an automatic refresh.
 * The refresh and load-more listeners then ask the view model for data. Each listener sets isFirst
 * before its request, and the single observer reads that flag to decide whether a result replaces
 * the list or is appended to it.
 */
package com.ixvovo.chat.page.skill

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import cn.welrefen.demo.network.config.HttpCode
import com.vellenor.baseLibrary.base.ui.ArchActivity
import com.vellenor.baseLibrary.ui.T
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.SkillChatBean
import com.ixvovo.chat.page.search.SearchActivity
import com.ixvovo.chat.page.skill.adapter.SkillChatContentAdapter
import com.ixvovo.chat.page.skill.vm.SkillVM
import kotlinx.android.synthetic.main.activity_ski.*

class SkillChatActivity : ArchActivity<SkillVM>() {
    companion object {
        /**
         * Packs the title and category id into extras under the same keys that initView reads
         * back.
         */
        fun start(activity: AppCompatActivity, title: String, categoryId: String) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("categoryId", categoryId)
            activity.startActivity(
                Intent(activity, SkillChatActivity::class.java)
                    .putExtras(bundle)
            )
        }
    }

    // Backing list shared with the adapter; it is mutated in place and the adapter is then
    // notified.
    private val data = arrayListOf<SkillChatBean.DataBean>()
    private val adapter = SkillChatContentAdapter(data)
    override fun setContentView(): Int {
        return R.layout.activity_ski
    }

    private var categoryId = ""
    override fun initView() {
        showToolbar()
        setTitle(intent.extras?.getString("title"))
        categoryId = intent.extras?.getString("categoryId").toString()
        rv_content.adapter = adapter
        // Triggers the refresh listener from initListener, so the first page goes through the same
        // request path as a pull to refresh.
        refresh.autoRefresh()
    }

    private var isFirst = true
    override fun initListener() {
        refresh.setOnRefreshListener {
            // Marks the coming result as a first page, so the observer clears old items before
            // adding.
            isFirst = true
            viewModel.getSkillChat(categoryId, isFirst)
        }
        refresh.setOnLoadMoreListener {
            isFirst = false
            viewModel.getSkillChat(categoryId, isFirst)
        }
        tv_search.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
    }

    override fun initLiveData() {
        viewModel.skillChatData.observe(this, Observer { bean ->
            refresh.finishRefresh()
            refresh.finishLoadMore()
            if (bean.code == HttpCode.SUCCESS.code) {
                if (bean.data.isNotEmpty()) {
                    // Only a non-empty first page clears the list. An empty page, even after a
                    // refresh, leaves the current items in place.
                    if (isFirst) data.clear()
                    data.addAll(bean.data)
                    adapter.notifyDataSetChanged()
                } else {
                    // Ends loading after 500 ms, marked as successful with no more data, so
                    // further load-more is disabled.
                    refresh.finishLoadMore(500, true, true)
                    T.showText("\u5df2\u52a0\u8f7d\u5168\u90e8\u4e86")
                }
            } else {
                // On a non-success code the list is left unchanged and only the server message is
                // shown.
                T.showText(bean.message.toString())
            }
        })
    }
}
