/*
 * Binds ModeContentBean.DataBean items to item_mode rows: each Holder finds the image and two text
 * views once, and convert fills them from the item.
 */
package com.ixvovo.chat.page.mode.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellenor.baseLibrary.tools.load
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.ModeContentBean

class ModeAdapter(data: List<ModeContentBean.DataBean>) :
    BaseQuickAdapter<ModeContentBean.DataBean, ModeAdapter.Holder>(R.layout.item_mode, data) {
    class Holder(view: View) : BaseViewHolder(view) {
        val img = view.findViewById<ImageView>(R.id.iv_image)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val tvRead = view.findViewById<TextView>(R.id.tv_read)
    }

    override fun convert(helper: Holder, item: ModeContentBean.DataBean) {
        helper.img.load(item.picUrl)
        helper.title.text = item.title
        // toString is needed because text takes a CharSequence, so the read value is shown in its
        // string form.
        helper.tvRead.text = item.read.toString()
    }
}
