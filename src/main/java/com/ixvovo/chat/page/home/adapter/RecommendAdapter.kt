/*
 * Shows recommended cards in a list: BaseQuickAdapter inflates item_home_card for each row and
 * builds a Holder that looks up the image, title and read-count views once, then calls convert for
 * each position to fill them from that position's RecommendBean.
 */
package com.ixvovo.chat.page.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellenor.baseLibrary.tools.load
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.RecommendBean

class RecommendAdapter(data: List<RecommendBean>) :
    BaseQuickAdapter<RecommendBean, RecommendAdapter.Holder>(
        R.layout.item_home_card, data
    ) {
    override fun convert(helper: Holder, item: RecommendBean) {
        helper.img.load(item.picUrl)
        helper.content.text = item.title
        // The read count goes through toString so the TextView always receives text.
        helper.browse.text = item.read.toString()
    }

    class Holder(view: View) : BaseViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.iv_image)
        val content: TextView = view.findViewById(R.id.tv_content)
        val browse: TextView = view.findViewById(R.id.tv_browse)
    }


}
