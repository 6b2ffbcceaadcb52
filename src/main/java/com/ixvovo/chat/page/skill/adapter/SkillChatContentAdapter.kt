/*
 * Renders a list of SkillChatBean.DataBean groups, giving each row a nested RecyclerView filled by
 * a new SkillChatAdapter over that group's contents.
 */
package com.ixvovo.chat.page.skill.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.SkillChatBean

class SkillChatContentAdapter(data: List<SkillChatBean.DataBean>) :
    BaseQuickAdapter<SkillChatBean.DataBean, SkillChatContentAdapter.Holder>(
        R.layout.item_layout_skill_rv,
        data
    ) {

    override fun convert(helper: Holder, item: SkillChatBean.DataBean) {
        // A new adapter is built on every bind, so a recycled row drops the previous group's
        // bubbles.
        helper.rvContent.adapter = SkillChatAdapter(item.contents)
    }

    class Holder(view: View) : BaseViewHolder(view) {
        val rvContent: RecyclerView = view.findViewById(R.id.rv_skill_item_content)
    }
}
