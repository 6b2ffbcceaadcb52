/*
 * Shows tutorial rows: BaseQuickAdapter inflates item_layout_tutorials for each row and builds a
 * Holder that finds the title, label and background image once. It then calls convert for each
 * position, which fills those views from the matching TutorialsBean.
 */
package com.ixvovo.chat.page.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellenor.baseLibrary.tools.load
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.TutorialsBean

class TutorialsAdapter(data: List<TutorialsBean>) :
    BaseQuickAdapter<TutorialsBean, TutorialsAdapter.Holder>(
        R.layout.item_layout_tutorials, data
    ) {
    override fun convert(helper: Holder, item: TutorialsBean) {
        helper.title.text = item.title
        helper.bgIcon.load(item.picUrl)
        // Alpha is set on every bind because holders are reused, so each row draws its image at
        // the same half opacity.
        helper.bgIcon.alpha = 0.5f
        helper.label.text = item.type
    }

    class Holder(view: View) : BaseViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val label: TextView = view.findViewById(R.id.tv_label)
        val bgIcon: ImageView = view.findViewById(R.id.iv_bg_icon)
    }
}
