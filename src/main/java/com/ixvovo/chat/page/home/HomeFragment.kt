/*
 * Home tab with two lists, recommended items and tutorials, both filled from HomeVM. The refresh
 * layout's listener calls viewModel.getHome(), and each homeData response ends the refresh
 * animation and, on success, refills both lists through handler. Tapping an item opens a web
 * detail page built from that item's id. Other buttons open the search screen, a skill list with a
 * fixed title and type id, or the protocol dialog. Each adapter holds the same ArrayList this
 * fragment mutates, so changes reach the screen only through the notifyDataSetChanged calls in
 * handler.
 */
package com.ixvovo.chat.page.home

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.welrefen.demo.network.config.HttpCode
import cn.welrefen.demo.utils.preferences.AppPreferences
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vellenor.baseLibrary.base.ui.ArchFragment
import com.vellenor.baseLibrary.ui.T
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.HomeBean
import com.ixvovo.chat.bean.RecommendBean
import com.ixvovo.chat.bean.TutorialsBean
import com.ixvovo.chat.dialog.ProtocolDialog
import com.ixvovo.chat.page.home.adapter.RecommendAdapter
import com.ixvovo.chat.page.home.adapter.TutorialsAdapter
import com.ixvovo.chat.page.home.vm.HomeVM
import com.ixvovo.chat.page.search.SearchActivity
import com.ixvovo.chat.page.web.WebActivity
import android.widget.TextView

/**
 * 首页
 */
class HomeFragment : ArchFragment<HomeVM>() {

    /**
     * Shared by reference with adapterRecommend; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current items.
     */
    private val dataRecommend = ArrayList<RecommendBean>()
    private val adapterRecommend = RecommendAdapter(dataRecommend)

    private val dataTutorials = ArrayList<TutorialsBean>()
    private val adapterTutorials = TutorialsAdapter(dataTutorials)


    override fun setContentLayout(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_recommend).run {
            adapter = adapterRecommend
        }

        requireView().findViewById<RecyclerView>(R.id.rv_tutorials).run {
            adapter = adapterTutorials
        }

        // Starts a refresh when the view is built, which ends in the refresh listener calling
        // getHome(), so the first load and a manual pull take the same path.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()

        // The dialog appears whenever the stored "protocol" flag is not true, so it comes back
        // each time this fragment is created until that flag is set.
        if (!AppPreferences.getInstance().inquiryBoolean("protocol")) {
            ProtocolDialog(activity as AppCompatActivity).show()
        }
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            viewModel.getHome()
        }

        adapterRecommend.setOnItemClickListener { adapter, view, position ->
            val url = "http://loveapp.example/api/case/html/detail?id=${dataRecommend[position].id}"
            WebActivity.loadUrl(
                activity as AppCompatActivity,
                dataRecommend[position].title,
                url
            )
        }

        adapterTutorials.setOnItemClickListener { adapter, view, position ->
            val url = "http://loveapp.example/api/case/html/detail?id=${dataTutorials[position].id}"
            WebActivity.loadUrl(
                activity as AppCompatActivity,
                dataTutorials[position].title,
                url
            )
        }

        requireView().findViewById<TextView>(R.id.tv_advanced).setOnClickListener {
            // The title string becomes the list screen's title, and the number is passed on
            // unchanged as its typeId.
            HomeSkillListActivity.start(activity as AppCompatActivity, "高级", 111)
        }

        requireView().findViewById<TextView>(R.id.tv_ultimate).setOnClickListener {
            HomeSkillListActivity.start(activity as AppCompatActivity, "终极", 112)
        }

        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            requireContext().startActivity(
                Intent(
                    requireContext(),
                    SearchActivity::class.java
                )
            )
        }

        requireView().findViewById<TextView>(R.id.tv_protocol).setOnClickListener {
            ProtocolDialog(activity as AppCompatActivity).show()
        }

    }

    override fun initLiveData() {
        viewModel.run {
            homeData.observe(this@HomeFragment, Observer {
                // The animation is closed on every response, failed or not, after an 800 ms delay.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(800)
                if (it.code == HttpCode.SUCCESS.code) {
                    handler(it)
                } else {
                    // On failure both lists keep their previous contents and only the response's
                    // message is passed to T.showText.
                    T.showText(it.message)
                }
            })
        }
    }

    private fun handler(dataBean: HomeBean) {
        // A null section leaves that list as it was, while an empty one clears it.
        dataBean.data.excellences?.run {
            dataRecommend.clear()
            dataRecommend.addAll(this)
            adapterRecommend.notifyDataSetChanged()
        }

        dataBean.data.cases?.run {
            dataTutorials.clear()
            dataTutorials.addAll(this)
            adapterTutorials.notifyDataSetChanged()
        }
    }

    companion object {
        fun getInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
