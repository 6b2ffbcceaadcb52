/*
 * Application subclass that exposes the running instance through its companion for code that has
 * no Context.
 */
package com.vellenor.baseLibrary

import com.vellenor.baseLibrary.base.BaseApplication
import com.blankj.utilcode.util.Utils
import com.vellenor.baseLibrary.ui.T
import kotlin.properties.Delegates

class App : BaseApplication() {


    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)//Utils Init
        T.init(this)

    }

    companion object {
        /**
         * Throws IllegalStateException if read before onCreate assigns it.
         */
        var instance: App by Delegates.notNull()

    }
}
