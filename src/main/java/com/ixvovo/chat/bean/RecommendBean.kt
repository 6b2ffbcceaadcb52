/*
 * One entry of the home response's excellences list. Only picUrl may be null.
 */
package com.ixvovo.chat.bean

class RecommendBean {
    var id = ""
    var title = ""
    var picUrl: String? = null
    var read = 0
}
