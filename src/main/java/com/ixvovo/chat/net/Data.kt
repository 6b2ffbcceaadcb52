/*
 * Holds the current token, which is empty until set, and the three fixed mode tabs in display
 * order with their ids.
 */
package com.ixvovo.chat.net

import com.ixvovo.chat.bean.SkillBean

object Data {
    var token = ""

    val modeTabData = listOf(
        SkillBean("聊天开场", "101"),
        SkillBean("约会邀约", "102"),
        SkillBean("情感升温", "103")
    )
}
