/*
 * Open Application base whose onCreate hands the application to Utils.init, T.init and
 * CacheTools.inti, in that order, when the process starts.
 */
package com.vellenor.baseLibrary.base

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.vellenor.baseLibrary.tools.CacheTools
import com.vellenor.baseLibrary.ui.T

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)//Utils Init
        T.init(this);
        CacheTools.inti(this)
    }
}
