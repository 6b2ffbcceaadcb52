package com.vellenor.baseLibrary.network.config

/**
 *External server interface address
 */
object ServerUrl {
    /**
     * 服务器地址
     */
    const val serverIP = ""

    /**
     * Relative API paths such as chatList are meant to be joined to a base address.
     */
    const val webUrl = ""

    const val chatList = "api/word/list"
}
