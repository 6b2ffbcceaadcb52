package com.vellenor.baseLibrary.network.config

/**
 * 统一接口方法管理
 */
interface ServerApi
