/*
 * Chat-list response. Each entry holds a dialogue as a list of lines, and each line has an integer
 * sex and its text.
 */
package com.ixvovo.chat.bean

import com.vellenor.baseLibrary.base.dataBean.BaseBean

class SkillChatBean : BaseBean() {
    var data: List<DataBean> = emptyList()

    class DataBean {
        var contents: List<ContentsBean> = emptyList()

        class ContentsBean {
            var sex = 0
            var content = ""
        }
    }
}
