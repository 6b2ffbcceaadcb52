/*
 * Runs a keyword search over chat items with pull-to-refresh paging. The keyboard search action
 * and the button both store the keyword and start a refresh, whose listener asks SearchVM for page
 * one, while load-more asks for the next page. Replies arrive on searchData, where isFirst decides
 * whether the list is replaced or extended.
 */
package com.ixvovo.chat.page.search

import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer

import cn.welrefen.demo.network.config.HttpCode

import com.blankj.utilcode.util.KeyboardUtils
import com.vellenor.baseLibrary.base.ui.ArchActivity
import com.vellenor.baseLibrary.ui.T
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.SkillChatBean
import com.ixvovo.chat.page.skill.adapter.SkillChatContentAdapter

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : ArchActivity<SearchVM>() {
    private val data = ArrayList<SkillChatBean.DataBean>()
    // The adapter holds this same list, so changing data and calling notifyDataSetChanged is how
    // results appear.
    private val adapter = SkillChatContentAdapter(data)
    // Last submitted keyword; while it is empty, refresh and load-more just stop their indicators
    // and send nothing.
    private var word = ""
    private var isFirst = true

    override fun setContentView(): Int = R.layout.activity_search

    override fun initView() {
        showToolbar()
        setTitle("搜索")
        // Focus and the soft keyboard are delayed by 500 ms after initView.
        et_input.postDelayed({
            et_input.requestFocus()
            KeyboardUtils.showSoftInput(this)
        }, 500)
        rv_content.adapter = adapter
    }

    override fun initListener() {
        //点击软键盘上的
        et_input.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val str = textView.text.toString()
                if (str.isNotEmpty()) {
                    word = str
                    // autoRefresh fires the refresh listener, so the button and the keyboard share
                    // its request path.
                    refresh.autoRefresh()
                } else {
                    T.showText("请输入搜索关键字~")
                    return@setOnEditorActionListener true
                }
            }
            // Returning true consumes every editor action, not only search.
            return@setOnEditorActionListener true
        }
        btn_search.setOnClickListener {
            val str = et_input.text.toString()
            if (str.isNotEmpty()) {
                word = str
                refresh.autoRefresh()
            } else {
                T.showText("请输入搜索关键字~")
            }
        }

        refresh.setOnRefreshListener { refreshLayout ->
            if (word.isEmpty()) {
                refresh.finishRefresh()
                return@setOnRefreshListener
            }
            KeyboardUtils.hideSoftInput(this)
            // The observer reads isFirst when the reply comes, so it must be set before each
            // request.
            isFirst = true
            viewModel.search(word, isFirst)
        }
        refresh.setOnLoadMoreListener {
            if (word.isEmpty()) {
                refresh.finishLoadMore()
                return@setOnLoadMoreListener
            }
            isFirst = false
            viewModel.search(word, isFirst)
        }
    }

    override fun initLiveData() {
        viewModel.searchData.observe(this, Observer {
            // Both indicators are stopped on each reply, since either one may have started the
            // request.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            if (it.code == HttpCode.SUCCESS.code) {
                if (it.data.isNotEmpty()) {
                    if (isFirst)
                        data.clear()
                    data.addAll(it.data)
                    adapter.notifyDataSetChanged()
                } else {
                    // An empty page is taken as the end: load more is closed with no more data
                    // after 500 ms. A new search with no results clears the old ones.
                    if (isFirst) {
                        data.clear()
                        adapter.notifyDataSetChanged()
                    }
                    refresh.finishLoadMore(500, true, true)
                    T.showText("已加载全部了")
                }
            } else
                T.showText("${it.message}")

        })
    }


}
