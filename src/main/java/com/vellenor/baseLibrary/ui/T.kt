package com.vellenor.baseLibrary.ui

import android.content.Context
import android.widget.Toast

/**
 * Toasts from anywhere, through the application context given to init.
 */
object T {
    /**
     * Must be set by init before showText, or the lateinit property throws.
     */
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun showText(text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
