/*
 * Base for typed key-value storage in which a subclass supplies the SharedPreferences and each
 * protected getter and setter fetches it again per call. Every setter uses commit, which writes to
 * disk synchronously and blocks the calling thread.
 */
package cn.welrefen.demo.utils.preferences

import android.content.SharedPreferences

/**
 * 偏好设置类
 */
abstract class Preferences {

    /**
     * Called on every read and write; Context.getSharedPreferences hands back the same cached
     * object for a given name.
     */
    abstract fun getPreference(): SharedPreferences

    /**
     * A key stored under a different type makes these platform getters throw ClassCastException
     * instead of returning the default.
     */
    protected fun getInt(key: String, defaultValue: Int): Int = getPreference().getInt(key, defaultValue)

    protected fun setInt(key: String, value: Int) {
        getPreference().edit().putInt(key, value).commit()
    }

    protected fun getLong(key: String, defaultValue: Long): Long = getPreference().getLong(key, defaultValue)

    protected fun setLong(key: String, value: Long) {
        getPreference().edit().putLong(key, value).commit()
    }

    protected fun getString(key: String, defaultValue: String): String = getPreference().getString(key, defaultValue)!!

    protected fun setString(key: String, value: String) {
        getPreference().edit().putString(key, value).commit()
    }

    protected fun getBoolean(key: String, defaultValue: Boolean): Boolean = getPreference().getBoolean(key, defaultValue)

    protected fun setBoolean(key: String, value: Boolean) {
        getPreference().edit().putBoolean(key, value).commit()
    }
}
