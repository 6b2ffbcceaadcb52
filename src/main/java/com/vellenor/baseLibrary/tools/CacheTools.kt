/*
 * inti must run before getString or putString. Both use the preferences it assigns, and reading
 * the lateinit field earlier throws.
 */
package com.vellenor.baseLibrary.tools

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key-value cache kept in the app's "cache" preferences file.
 */
object CacheTools {
    private lateinit var preferences: SharedPreferences

    fun inti(context: Context) {
        preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE)
    }

    /**
     * A stored null also falls back to defaultValue, so the result is never null.
     */
    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        // apply updates memory at once and writes the file in the background.
        preferences.edit().putString(key, value).apply()
    }
}
