/*
 * Category response. data, when present, holds the categories, and each category's child skills
 * default to an empty list.
 */
package com.ixvovo.chat.bean

import com.vellenor.baseLibrary.base.dataBean.BaseBean

class SkillCategoryBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var categorys: List<CategoryBean>? = null
    }

    class CategoryBean {
        var childs: List<SkillBean> = emptyList()
    }
}
