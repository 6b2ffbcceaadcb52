/*
 * Shows skill categories in a two-column grid and opens SkillChatActivity for the tapped one.
 * initLiveData sends the first request and shows the spinner, and pull to refresh sends the same
 * request again. The observer flattens the child entries of every category into one list that the
 * adapter displays.
 */
package com.ixvovo.chat.page.skill

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.welrefen.demo.network.config.HttpCode
import com.vellenor.baseLibrary.base.ui.ArchFragment
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.SkillBean
import com.ixvovo.chat.page.search.SearchActivity
import com.ixvovo.chat.page.skill.adapter.SkillAdapter
import com.ixvovo.chat.page.skill.vm.SkillVM
import kotlinx.android.synthetic.main.fragment_skill.*

class SkillFragment : ArchFragment<SkillVM>() {
    companion object {
        /**
         * The getter builds a new fragment on every access rather than caching one.
         */
        val instance: SkillFragment
            get() = SkillFragment()
    }

    private val data = arrayListOf<SkillBean>()
    private val adapter = SkillAdapter(data)
    override fun initView() {
        rv_skill_content.layoutManager = GridLayoutManager(context, 2)
        rv_skill_content.adapter = adapter
    }

    override fun initListener() {
        // The position indexes the same list the adapter displays, so the name and id match the
        // tapped cell.
        adapter.setOnItemClickListener { _, _, position ->
            SkillChatActivity.start(
                activity as AppCompatActivity,
                data[position].name,
                data[position].id
            )
        }
        refresh.setOnRefreshListener {
            viewModel.getSkillCategory()
        }
        tv_search.setOnClickListener {
            activity?.let { it.startActivity(Intent(it, SearchActivity::class.java)) }
        }
    }

    override fun initLiveData() {
        viewModel.getSkillCategory()
        // The spinner is shown by hand here because this first request does not come from a pull
        // gesture.
        refresh.isRefreshing = true
        viewModel.skillCategoryData.observe(this, Observer { bean ->
            refresh.isRefreshing = false
            if (bean.code == HttpCode.SUCCESS.code) {
                // The list is replaced only on success. On failure the old items stay and only the
                // spinner stops.
                data.clear()
                // If data or categorys is null, the list stays empty after the clear.
                bean.data?.categorys?.forEach {
                    data.addAll(it.childs)
                }
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun setContentLayout(): Int {
        return R.layout.fragment_skill
    }
}
