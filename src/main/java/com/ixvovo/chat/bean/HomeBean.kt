/*
 * Home response. data starts as an empty holder rather than null, and its two lists stay null
 * unless set.
 */
package com.ixvovo.chat.bean

import com.vellenor.baseLibrary.base.dataBean.BaseBean

class HomeBean : BaseBean() {
    var data = DataBean()

    class DataBean {
        var excellences: List<RecommendBean>? = null
        var cases: List<TutorialsBean>? = null
    }
}
