/*
 * Shows one conversation's lines as chat bubbles. Each item goes to the left or right container
 * according to its sex field, and the other container is hidden. Tapping a visible bubble passes
 * that line's text to copy, which puts it on the system clipboard.
 */
package com.ixvovo.chat.page.skill.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellenor.baseLibrary.App
import com.vellenor.baseLibrary.ui.T
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.SkillChatBean

class SkillChatAdapter(data: List<SkillChatBean.DataBean.ContentsBean>) :
    BaseQuickAdapter<SkillChatBean.DataBean.ContentsBean, SkillChatAdapter.Holder>(
        R.layout.item_skill_chat_content,
        data
    ) {

    override fun convert(helper: Holder, item: SkillChatBean.DataBean.ContentsBean) {
        // Only 0 (left) and 1 (right) are handled, and each branch sets the visibility of both
        // sides so a recycled row does not keep the previous item's layout.
        when (item.sex) {
            0 -> {
                helper.llLeft.visibility = View.VISIBLE
                helper.llRight.visibility = View.GONE
                helper.textLeft.text = item.content
                // The lambda captures this item's content, so rebinding a recycled row replaces
                // the listener with one for the new text.
                helper.llLeft.setOnClickListener { copy(item.content) }

            }
            1 -> {
                helper.llLeft.visibility = View.GONE
                helper.llRight.visibility = View.VISIBLE
                helper.textRight.text = item.content
                helper.llRight.setOnClickListener { copy(item.content) }
            }
        }
    }

    private fun copy(text: String) {
        // The service is cast as nullable and used through ?., so if it is missing the copy is
        // skipped instead of throwing, while the call after it still runs.
        val cbm: ClipboardManager? =
            App.instance.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        val mClipData: ClipData = ClipData.newPlainText(
            "Label", text
        )
        cbm?.setPrimaryClip(mClipData)
        T.showText("已复制「$text」")
    }

    /**
     * Holds both bubble containers and their text views so convert can switch sides without
     * repeated lookups.
     */
    class Holder(view: View) : BaseViewHolder(view) {
        val llLeft: LinearLayout = view.findViewById(R.id.ll_left)
        val textLeft: TextView = view.findViewById(R.id.tv_left)
        val llRight: LinearLayout = view.findViewById(R.id.ll_right)
        val textRight: TextView = view.findViewById(R.id.tv_right)
    }
}
