/*
 * Shows one skill list, chosen by the typeId and title extras that start() packs into the launch
 * intent. initLiveData reads typeId, asks HomeVM for the list and observes homeSkillData. A
 * successful response replaces the list shown through ModeAdapter, and tapping an item opens its
 * detail page in WebActivity.
 */
package com.ixvovo.chat.page.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.welrefen.demo.network.config.HttpCode
import com.vellenor.baseLibrary.base.ui.ArchActivity
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.ModeContentBean
import com.ixvovo.chat.page.home.vm.HomeVM
import com.ixvovo.chat.page.mode.adapter.ModeAdapter
import com.ixvovo.chat.page.web.WebActivity

/**
 * 高级，终极 技能列表
 */
class HomeSkillListActivity : ArchActivity<HomeVM>() {
    private val data = ArrayList<ModeContentBean.DataBean>()
    private val adapter = ModeAdapter(data)
    override fun setContentView(): Int {
        return R.layout.activity_home_skill_list
    }

    override fun initView() {
        showToolbar()
        // Without extras the title is left null.
        title = intent.extras?.getString("title")
        // The dialog stays up until the first homeSkillData response, which dismisses it whether
        // or not the request succeeded.
        showLoadingDialog()

        findViewById<RecyclerView>(R.id.rv_content).run {
            adapter = this@HomeSkillListActivity.adapter
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter, view, position ->
            WebActivity.loadUrl(
                this,
                data[position].title,
                "http://loveapp.example/api/case/html/detail?id=${data[position].id}"
            )
        }
    }

    override fun initLiveData() {
        // No extras at all gives null, extras without the key give 0, and either value is passed
        // on unchanged.
        val typeId = intent.extras?.getInt("typeId", 0)
        viewModel.getHomeSkillList(typeId)
        viewModel.run {
            homeSkillData.observe(this@HomeSkillListActivity, Observer {
                dismissLoadingDialog()
                if (it.code == HttpCode.SUCCESS.code) {
                    // A failed response leaves the list as it was and shows no message.
                    data.clear()
                    data.addAll(it.data)
                    adapter.notifyDataSetChanged()
                }
            })
        }
    }

    companion object {
        fun start(a: AppCompatActivity, title: String, typeId: Int) {
            val b = Bundle()
            b.putInt("typeId", typeId)
            b.putString("title", title)

            a.startActivity(Intent(a, HomeSkillListActivity::class.java).apply {
                putExtras(b)
            })
        }
    }
}
