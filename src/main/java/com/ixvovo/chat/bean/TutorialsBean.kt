/*
 * One tutorial entry of the home response, with a type string beside id, title and optional
 * picture.
 */
package com.ixvovo.chat.bean

class TutorialsBean {
    var id = ""
    var title = ""
    var picUrl: String? = null
    var type = ""
}
