/*
 * Shows mode content in a list under a row of tabs built from Data.modeTabData. initView fills the
 * tabs and requests the first tab's content. initListener reloads the content when a tab is
 * selected and opens a tapped item in WebActivity. initLiveData swaps the list contents when a
 * successful response arrives.
 */
package com.ixvovo.chat.page.mode

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import cn.welrefen.demo.network.config.HttpCode

import com.google.android.material.tabs.TabLayout
import com.vellenor.baseLibrary.base.ui.ArchFragment
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.ModeContentBean
import com.ixvovo.chat.net.Data
import com.ixvovo.chat.page.mode.adapter.ModeAdapter
import com.ixvovo.chat.page.mode.vm.ModeVM
import com.ixvovo.chat.page.web.WebActivity

class ModeFragment : ArchFragment<ModeVM>() {
    override fun setContentLayout(): Int {
        return R.layout.fragment_mode
    }

    private val data = arrayListOf<ModeContentBean.DataBean>()
    /**
     * The adapter is given this same list. Refilling data and calling notifyDataSetChanged updates
     * the rows without a new adapter.
     */
    private val adapter = ModeAdapter(data)


    companion object {
        fun getInstance(): ModeFragment {
            return ModeFragment()
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = adapter

        // Each tab stores its entry id as its tag; onTabSelected reads it back to request that
        // tab's content.
        Data.modeTabData.forEach { builder ->
            requireView().findViewById<TabLayout>(R.id.tab).addTab(
                requireView().findViewById<TabLayout>(R.id.tab).newTab().setText(builder.name)
                    .setTag(builder.id)
            )
        }
        // The first tab's content is requested directly, with no loading dialog; this throws if
        // modeTabData is empty.
        viewModel.getModeContent(Data.modeTabData[0].id)
    }

    override fun initListener() {
        // i is the adapter position and indexes data directly, which holds because the adapter
        // shows this same list. The item id picks the detail page, and the item title becomes the
        // page title.
        adapter.setOnItemClickListener { _, _, i ->
            WebActivity.loadUrl(
                activity as AppCompatActivity, data[i].title,
                "http://content.example/api/case/html/detail?id=" + data[i].id
            )
        }

        requireView().findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                Log.i("打印", "onTabSelected: title=${tab.text}  id=${tab.tag}")
                // The tag is turned into its string form before the request. The dialog shown next
                // is dismissed by the modeContentData observer, whatever the result.
                viewModel.getModeContent(tab.tag.toString())
                showLoadingDialog()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    override fun initLiveData() {
        viewModel.modeContentData.observe(this, Observer {
            dismissLoadingDialog()

            // Only a success code replaces the list. Any other code keeps the previous tab's items
            // on screen.
            when (it.code) {
                HttpCode.SUCCESS.code -> {

                    // Clearing first makes a newly selected tab replace the old items rather than
                    // append to them.
                    data.clear()
                    data.addAll(it.data)

                    adapter.notifyDataSetChanged()

                }
            }

        })
    }
}
