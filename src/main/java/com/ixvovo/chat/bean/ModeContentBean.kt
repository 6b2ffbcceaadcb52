/*
 * One page of articles, each with id, title, optional picture and read count. data starts as an
 * empty list.
 */
package com.ixvovo.chat.bean

import com.vellenor.baseLibrary.base.dataBean.BaseBean

class ModeContentBean : BaseBean() {
    var data: List<DataBean> = emptyList()

    class DataBean {
        var id = ""
        var title = ""
        var picUrl: String? = null
        var read = 0
    }
}
