/*
 * Typed read and write wrappers over a private SharedPreferences file named "Account", reached
 * through one lazily created shared instance; absent keys read back as an empty string or false.
 */
package cn.welrefen.demo.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import com.vellenor.baseLibrary.App

class AppPreferences : Preferences() {


    override fun getPreference(): SharedPreferences {
       // Looked up on every call, and it needs App.onCreate to have run first, since App.instance
       // throws until it is assigned.
       return App.instance.getSharedPreferences("Account", Context.MODE_PRIVATE)
    }


    fun saveString(key: String, value: String) {
        super.setString(key, value)
    }

    fun inquiryString(key: String): String {
        return super.getString(key, "")
    }

    fun saveBoolean(key: String, value: Boolean) {
        super.setBoolean(key, value)
    }

    fun inquiryBoolean(key: String): Boolean {
        // A missing key yields false.
        return super.getBoolean(key, false)
    }

    companion object {

        private var instance: AppPreferences? = null

        fun getInstance(): AppPreferences {
            if (instance == null)
                instance = AppPreferences()
            return instance!!
        }
    }
}
