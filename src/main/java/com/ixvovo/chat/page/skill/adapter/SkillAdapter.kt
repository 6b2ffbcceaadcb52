/*
 * Binds a list of SkillBean entries to title rows. Each row shows the item's name with one of
 * fifteen fixed drawables at the end of the text. The icon is picked from the row's adapter
 * position, not from the item, so the same item can get a different icon if its position changes.
 */
package com.ixvovo.chat.page.skill.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixvovo.chat.R
import com.ixvovo.chat.bean.SkillBean

class SkillAdapter(data: ArrayList<SkillBean>) :
    BaseQuickAdapter<SkillBean, SkillAdapter.Holder>(R.layout.item_layout_ksill_title, data) {
    /**
     * Fifteen drawables indexed by row position; their order decides which row gets which icon.
     */
    val icon = arrayOf(
        R.drawable.ic_expression_1, R.drawable.ic_expression_2, R.drawable.ic_expression_3,
        R.drawable.ic_expression_4, R.drawable.ic_expression_5, R.drawable.ic_expression_6,
        R.drawable.ic_expression_7, R.drawable.ic_expression_8, R.drawable.ic_expression_9,
        R.drawable.ic_expression_10, R.drawable.ic_expression_11, R.drawable.ic_expression_12,
        R.drawable.ic_expression_13, R.drawable.ic_expression_14, R.drawable.ic_expression_15
    )

    override fun convert(helper: Holder, item: SkillBean) {


        helper.content.apply {
            text = item.name
            // Positions past the icon list wrap around once; anything still out of range falls back to the first icon
            val res = if (helper.adapterPosition >= icon.size) {
                // With 15 icons, position 17 gives 2 (the third icon), while position 31 gives 16,
                // fails the range check below and shows the first icon.
                helper.adapterPosition - icon.size
            } else helper.adapterPosition
            // The third slot is the end side, which follows layout direction; intrinsic bounds
            // keep the drawable at its own size.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                context.getDrawable(icon[if (res in 0 until icon.size) res else 0]),
                null
            )

        }
    }

    class Holder(view: View) : BaseViewHolder(view) {
        /**
         * Looked up once per holder so each bind reuses the view instead of searching the row
         * again.
         */
        val content: TextView = view.findViewById(R.id.tv_content)
    }
}
